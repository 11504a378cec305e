package com.dd373.game.audioroom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.audioroom.bean.ChatRoomDTOBean;
import com.dd373.game.audioroom.custom.ChatRoomManagerUtils;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.audioroom.manage.GxMlDialog;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.adapter.ChatRoomMessageAdapter;
import com.netease.nim.uikit.adapter.PeopleListAdapter;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.UserChatRoomInfoApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.weight.EnsureDialog;
import com.netease.nim.uikit.weight.PeopleDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.DialogProgressUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat room screen. It loads room info from the room extension map, shows the message list, and
 * lets users open the member list to mute or kick members.
 */
public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    private ImmersionBar immersionBar;

    private ChatRoomService chatRoomService;
    private String compereId;
    private String ownerId;

    private String categoryName = null;

    private ImageView background_img;
    ChatRoomMessageAdapter chatRoomMessageAdapter;
    private HttpManager httpManager;
    String id;
    private EditText inputMessageText;
    LinearLayoutManager linearLayoutManager;
    private LinearLayout llEmoji;
    private PeopleListAdapter peopleListAdapter;
    private TextView tvCategory;
    private TextView tvCount;
    private TextView tvNotice;
    private TextView tvPeople;
    private TextView tvRoomId;
    MikePlaceBean userSelfPlaceBean;
    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    private String roomTitle = "";
    List<SimpleMessage> simpleMessageList = new ArrayList<>();
    private String roomIdcode = "";
    UserChatRoomInfoApi infoApi = new UserChatRoomInfoApi();
    Map<String, Object> map = new HashMap<>();
    /**
     * Defaults to 3, the ordinary-user mode, until room info has been fetched.
     */
    private int isShowType = 3;
    private String backgroundPath = null;
    private String urlPrefix = null;
    private String welcome = null;
    private String welcomeColor = null;
    private String isPublic = null;

    /**
     * The shared map is cleared first, so only personId is sent. Two calls in a row overwrite each
     * other's parameters, and the result comes back through this class's HttpOnNextListener
     * methods.
     */
    private void getPlayMasterSkills(String personId) {
        map.clear();
        map.put("personId", personId);
        infoApi.setMap(map);
        httpManager.doHttpDeal(infoApi);
    }

    private ChatRoomDTOBean chatRoomDTOBean;

    /**
     * The message is built for the room given by support. The local list and the shared message
     * store are updated only after the send succeeds, so a failed greeting never appears locally.
     */
    private void sendGreetMessage(String support) {
        GreetAttachment giftAttachment = new GreetAttachment();
        giftAttachment.setMember(userInfo);
        giftAttachment.setType(2);
        giftAttachment.setContent("");
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(support, giftAttachment);
        chatRoomService.sendMessage(message, false).setCallback(new MyChatRequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                SimpleMessage simpleMessage = new SimpleMessage(userInfo.getUserId(), userInfo.getAvatar(), userInfo.getNickName(), 2);
                ChatRoomManagerUtils.getChatRoomManagerUtils().addMsgInfo(simpleMessage);
                simpleMessageList.add(simpleMessage);
                // The item was just appended, so its index is size - 1.
                chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                scrollToBottom();
            }
        });
    }

    protected void scrollToBottom() {
        // This guard avoids scrolling to position -1 when the list is empty.
        if (chatRoomMessageAdapter.getItemCount() > 0)
            linearLayoutManager.scrollToPosition(chatRoomMessageAdapter.getItemCount() - 1);
    }

    private void updateRoomInfo() {
        chatRoomService.fetchRoomInfo(roomId).setCallback(new MyChatRequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                chatRoomInfo.getCreator();
                chatRoomInfo.isMute();
                // With no extension map, nothing in this callback runs: no title, mode, welcome or
                // click handlers.
                if (chatRoomInfo.getExtension() == null)
                    return;
                String neatCount = "";
                // Only the keys listed here are read, and each value is cast to String. These are
                // fields, so a key missing from this fetch keeps the value from the last fetch.
                // The heat count is local and shows blank when absent.
                for (Map.Entry<String, Object> entry : chatRoomInfo.getExtension().entrySet()) {
                    //获取key
                    if (entry.getKey().equals("backgroundPath")) {
                        backgroundPath = (String) entry.getValue();
                    } else if (entry.getKey().equals("urlPrefix")) {
                        urlPrefix = (String) entry.getValue();
                    } else if (entry.getKey().equals("welcome")) {
                        welcome = (String) entry.getValue();
                    } else if (entry.getKey().equals("categoryName")) {
                        categoryName = (String) entry.getValue();
                    } else if (entry.getKey().equals("roomIdcode")) {
                        roomIdcode = (String) entry.getValue();
                    } else if (entry.getKey().equals("compereId")) {
                        compereId = (String) entry.getValue();
                    } else if (entry.getKey().equals("ownerId")) {
                        ownerId = (String) entry.getValue();
                    } else if (entry.getKey().equals("isPublic")) {
                        isPublic = (String) entry.getValue();
                    } else if (entry.getKey().equals("welcomeColor")) {
                        welcomeColor = (String) entry.getValue();
                    } else if (entry.getKey().equals("heatValue")) {
                        neatCount = (String) entry.getValue();
                    }
                }
                // Shows an empty heat value when the extension has no heatValue key.
                tvCount.setText("热度：" + neatCount);
                tvCategory.setText(categoryName);
                chatRoomDTOBean.setRoomType(categoryName);
                tvRoomId.setText("ID: " + roomIdcode);
                // The image URL is the prefix joined directly to the path, so a null prefix puts
                // the text "null" in the URL.
                if (!TextUtils.isEmpty(backgroundPath))
                    GlideUtils.loadImageView(App.getInstance(), urlPrefix + backgroundPath, background_img);
                // Display mode is 1 for the owner, 2 for a user who holds seat "0", and 3 for
                // everyone else, including anyone with no seat or an empty seat.
                if (userInfo.getUserId().equals(ownerId)) {
                    isShowType = 1;//房主
                } else {
                    if (userSelfPlaceBean == null || userSelfPlaceBean.getUser() == null || !userSelfPlaceBean.getMicSeat().equals("0"))
                        isShowType = 3;
                    else
                        isShowType = 2;//麦上用户
                }
                // Index 0 holds the welcome line as a type 1 message. If it is already there it is
                // replaced rather than added again, so repeated room-info fetches never stack
                // duplicate welcome lines.
                if (chatRoomMessageAdapter.getData().size() > 0) {
                    if (!TextUtil.isEmpty(welcome)) {
                        if (chatRoomMessageAdapter.getData().get(0).getType() != 1)
                            chatRoomMessageAdapter.addData(0, new SimpleMessage(welcome, welcomeColor));
                        else
                            chatRoomMessageAdapter.setData(0, new SimpleMessage(welcome, welcomeColor));
                    }
                } else {
                    if (!TextUtil.isEmpty(welcome))
                        chatRoomMessageAdapter.addData(0, new SimpleMessage(welcome, welcomeColor));
                }
                roomTitle = chatRoomInfo.getName();
                setToolbarTitle(chatRoomInfo.getName());
                chatRoomDTOBean.setRoomName(roomTitle);
                RoomBaseInfoBean roomBaseInfoBean = new RoomBaseInfoBean();
                roomBaseInfoBean.setBackgroundPath(backgroundPath);
                roomBaseInfoBean.setWelcome(welcome);
                roomBaseInfoBean.setRoomName(chatRoomInfo.getName());
                roomBaseInfoBean.setIsPublic(isPublic);
                roomBaseInfoBean.setNotice(chatRoomInfo.getAnnouncement());
                roomBaseInfoBean.setRoomIdcode(roomIdcode);
                roomBaseInfoBean.setWelcomeColor(welcomeColor);
                upDataView(isShowType, roomBaseInfoBean);
                // This runs on every successful fetch. Each setter replaces the previous listener,
                // so the handlers always capture the latest notice.
                initRoomEvent(chatRoomInfo.getAnnouncement());
            }
        });
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        // Clears the shared static progress-dialog reference so it no longer points at a dialog
        // from this screen.
        DialogProgressUtils.pd = null;
        if (immersionBar != null)
            ImmersionBar.destroy(this, null);
        // Observers are unregistered before super.onDestroy so no room callbacks arrive on this
        // finishing activity.
        registerObserver(false);
        super.onDestroy();
    }

    private void initRoomEvent(String notice) {
        tvPeople.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0L, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        List<ChatRoomMember> members = new ArrayList<>();
                        List<ChatRoomMember> members3 = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).isMuted())
                                members3.add(result.get(i));
                            else
                                members.add(result.get(i));
                        }
                        // Guests are fetched only inside the first callback, so the dialog is
                        // built once, after both lists are filled. Each query asks for at most 200
                        // members starting from time 0.
                        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST, 0L, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                for (int i = 0; i < result.size(); i++) {
                                    if (result.get(i).isMuted())
                                        members3.add(result.get(i));
                                    else
                                        members.add(result.get(i));
                                }
                                // muted members are listed after the others
                                members.addAll(members3);
                                // Non-muted members from both queries come first and muted ones
                                // last. The click handler indexes this same list by adapter
                                // position, so its order must stay identical to what the adapter
                                // shows.
                                peopleListAdapter = new PeopleListAdapter(R.layout.item_room_list_layout, members, compereId, ownerId);

                                PeopleDialog dialog = new PeopleDialog(ChatRoomActivity.this, R.style.Dialog_Fullscreen);
                                dialog.show();
                                SystemUtil.showdialogRight(dialog, ChatRoomActivity.this);
                                dialog.getRecyclerView().setLayoutManager(new LinearLayoutManager(ChatRoomActivity.this));
                                dialog.getRecyclerView().setAdapter(peopleListAdapter);
                                // Clicks reach the listener below only for these child ids.
                                peopleListAdapter.addChildClickViewIds(R.id.tv_ban_mai, R.id.tv_kicked);
                                peopleListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        int viewId = view.getId();
                                        if (viewId == R.id.tv_ban_mai) {
                                            // Tapping this button toggles the member's current
                                            // mute flag. The local flag and row change only after
                                            // the server confirms.
                                            if (members.get(position).isMuted()) {
                                                chatRoomService.markChatRoomMutedList(false, new MemberOption(roomId, members.get(position).getAccount())).setCallback(new MyChatRequestCallback<ChatRoomMember>() {
                                                    @Override
                                                    public void onSuccess(ChatRoomMember result) {
                                                        members.get(position).setMuted(false);
                                                        peopleListAdapter.notifyItemChanged(position);
                                                    }
                                                });
                                            } else {
                                                chatRoomService.markChatRoomMutedList(true, new MemberOption(roomId, members.get(position).getAccount())).setCallback(new MyChatRequestCallback<ChatRoomMember>() {
                                                    @Override
                                                    public void onSuccess(ChatRoomMember result) {
                                                        members.get(position).setMuted(true);
                                                        peopleListAdapter.notifyItemChanged(position);
                                                    }
                                                });
                                            }
                                        } else if (viewId == R.id.tv_kicked) {
                                            // Only a member currently placed on a mic seat needs
                                            // the seat cleared before the kick.
                                            MikePlaceBean mikePlaceBean = getIsContainUserPlace(members.get(position).getAccount());
                                            if (mikePlaceBean != null) {
                                                // Before the seat entry is written back, a status of
                                                // 5 becomes 6 and any other status becomes 0, and
                                                // the user is cleared. The whole bean is then stored
                                                // as JSON under its mic seat key.
                                                if (mikePlaceBean.getMicStatus() == 5)
                                                    mikePlaceBean.setMicStatus(6);
                                                else
                                                    mikePlaceBean.setMicStatus(0);
                                                mikePlaceBean.setUser(null);
                                                // The kick goes ahead whether the seat update
                                                // succeeds, fails or throws, so freeing the seat is
                                                // best effort and never blocks removing the member.
                                                chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
                                                    @Override
                                                    public void onSuccess(Void param) {
                                                        requestKickMember(position, members);
                                                    }

                                                    @Override
                                                    public void onFailed(int code) {
                                                        requestKickMember(position, members);
                                                    }

                                                    @Override
                                                    public void onException(Throwable exception) {
                                                        requestKickMember(position, members);
                                                    }
                                                });
                                            } else
                                                requestKickMember(position, members);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // INVISIBLE rather than GONE keeps the notice's space in the layout when there is no
        // announcement.
        if (TextUtil.isEmpty(notice))
            tvNotice.setVisibility(View.INVISIBLE);
        else
            tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EnsureDialog ensureDialog = new EnsureDialog(ChatRoomActivity.this, R.style.dialog, "房间公告", notice);
                ensureDialog.setPositiveButton("我知道了");
                ensureDialog.show();
                CheckUtils.showdialog(ensureDialog, ChatRoomActivity.this);
            }
        });
        findViewById(R.id.room_list).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                GxMlDialog.showDialog(getSupportFragmentManager(), roomIdcode);
            }
        });
        findViewById(R.id.look_audio).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hideKeyboard(ChatRoomActivity.this);
                // Toggles the emoji panel and hides the soft keyboard first, so the two are never
                // shown together.
                if (llEmoji.getVisibility() == View.VISIBLE) {
                    llEmoji.setVisibility(View.GONE);
                } else {
                    llEmoji.setVisibility(View.VISIBLE);
                }
            }
        });
        // 监听回车
        inputMessageText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Input is trimmed, so whitespace-only text is
                // dropped silently, and nothing is sent while the network is unavailable.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = inputMessageText.getText().toString().trim();
                    if (!TextUtils.isEmpty(msg)) {
                        if (NetworkUtil.isNetAvailable(App.getInstance())) {
                            sendTextMessage(msg);
                        } else {
                            IToast.show("当前网络不可用");
                        }
                    }
                }
                // Returning true consumes every editor action, including non-send ones, so the IME
                // never falls back to its default behaviour here.
                return true;
            }
        });
    }

    /**
     * The reason map is sent along with the kick request as extra data.
     */
    private void requestKickMember(int position, List<ChatRoomMember> members) {
        Map<String, Object> map = new HashMap<>();
        map.put("reason", "kick");
        chatRoomService.kickMember(roomId, members.get(position).getAccount(), map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The row is dropped by position only on success. A failed or thrown kick leaves
                // the list unchanged and shows nothing to the user.
                members.remove(position);
                peopleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to hide the keyboard from, so
            // nothing is done.
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

}
