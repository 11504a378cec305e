/*
 * Shows a centered popup listing chat room members who can be made room managers, and sends an
 * add-manager request when a row's add button is tapped. initData fetches online normal members,
 * then guest members inside the first callback. It splits both into muted and unmuted lists and
 * drops the owner and existing managers. It then orders the result with the compere first and
 * muted members last. It reads baseInfoBean and rvMember, which are set in onViewCreated, so it
 * must run after the view exists. A successful add removes the row and notifies the optional
 * AddManageHouse listener.
 */
package com.dd373.game.audioroom.weight.pop;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.HouseManagePopRvAdapter;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.httpapi.AddRoomManagerApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.SubscribeOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.NewProgressSubscriber;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import retrofit2.Retrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomAddHouseManagePop extends BasePopupWindow {
    private RecyclerView rvMember;

    private ImageView ivClose;
    private RoomBaseInfoBean baseInfoBean;
    private String roomId;
    private String ownerId;
    private String compereId;
    /**
     * Holds the compere found among unmuted members on the latest fetch; it is reset to null
     * before each scan so a stale compere is never re-inserted.
     */
    private ChatRoomMember chatRoomCompereMember;
    HouseManagePopRvAdapter houseManagePopRvAdapter;
    AddRoomManagerApi addRoomManagerApi = new AddRoomManagerApi();
    /**
     * One map is reused for every request; both keys are overwritten on each call, so no value
     * from an earlier add leaks into the next.
     */
    Map<String, Object> map = new HashMap<>();
    private RxAppCompatActivity appCompatActivity;

    public ChatRoomAddHouseManagePop(RxAppCompatActivity context) {
        super(context);
        this.appCompatActivity = context;
        setContentView(R.layout.layout_chatroom_house_manage);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Caches the shared room info once, when the view is built; later calls to initData read this
     * snapshot rather than fetching it again.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        rvMember = view.findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(appCompatActivity));
        ivClose = view.findViewById(R.id.iv_close);
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        initEvent();
    }

    private void initEvent() {
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * When show is false the list is rebuilt without opening the popup; when true the popup opens
     * only if at least one candidate remains.
     */
    public void initData(boolean show) {
        roomId = baseInfoBean.getWyRoomId();
        ownerId = baseInfoBean.getOwnerId();
        compereId = baseInfoBean.getCompereId();
        // Requests online normal members with a limit of 200; the guest query is nested inside
        // this callback so both result sets are in hand before filtering.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> normalMembers, Throwable exception) {
                List<ChatRoomMember> roomMembers = new ArrayList<>();
                List<ChatRoomMember> chatRoomMembers = new ArrayList<>();
                // A null or empty result leaves both lists empty, but the guest fetch below still
                // runs.
                if (normalMembers != null && normalMembers.size() > 0) {
                    for (int i = 0; i < normalMembers.size(); i++) {
                        if (normalMembers.get(i).isMuted()) {
                            chatRoomMembers.add(normalMembers.get(i));
                        }else {
                            roomMembers.add(normalMembers.get(i));
                        }
                    }
                }
                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> guestMembers, Throwable exception) {
                        if (guestMembers != null) {
                            for (int i = 0; i < guestMembers.size(); i++) {
                                if (guestMembers.get(i).isMuted()) {
                                    chatRoomMembers.add(guestMembers.get(i));
                                }else {
                                    roomMembers.add(guestMembers.get(i));
                                }
                            }
                        }
                        // Example: unmuted [A, B, C] where C is the compere becomes [C, B, A]
                        // after the reverse. The loop then yields haveMembers [B, A], and
                        // inserting the compere gives [C, B, A]. A muted M is appended, for [C, B,
                        // A, M].
                        List<ChatRoomMember> haveMembers = new ArrayList<>();
                        chatRoomCompereMember = null;
                        Collections.reverse(roomMembers);
                        for (int i = 0; i < roomMembers.size(); i++) {
                            String userId = roomMembers.get(i).getAccount();
                            // Unmuted members go through this owner and existing-manager
                            // check; muted members get the same check below.
                            if (!userId.equals(ownerId) && !baseInfoBean.getManagerList().contains(userId)) {
                                // The compere is held aside instead of added in order, so it can
                                // be placed at index 0 afterwards; a muted compere is not moved to
                                // the front.
                                if (userId.equals(compereId)) {
                                    chatRoomCompereMember = roomMembers.get(i);
                                } else {
                                    haveMembers.add(roomMembers.get(i));
                                }
                            }
                        }
                        if (!TextUtil.isEmpty(chatRoomCompereMember)) {
                            haveMembers.add(0, chatRoomCompereMember);
                        }
                        for (ChatRoomMember member : chatRoomMembers) {
                            String userId = member.getAccount();
                            if (!userId.equals(ownerId) && !baseInfoBean.getManagerList().contains(userId)) {
                                haveMembers.add(member);
                            }
                        }
                        // A new adapter is built on every call, replacing any earlier list and its
                        // click listener.
                        houseManagePopRvAdapter = new HouseManagePopRvAdapter(R.layout.item_chatroom_house_manage_pop, haveMembers);
                        rvMember.setAdapter(houseManagePopRvAdapter);
                        // Only taps on the tv_add view inside a row reach the child click listener
                        // below.
                        houseManagePopRvAdapter.addChildClickViewIds(R.id.tv_add);

                        houseManagePopRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                                // The position indexes the adapter's current data, so the account
                                // sent is the one shown in the tapped row.
                                ChatRoomMember chatRoomMember = (ChatRoomMember) houseManagePopRvAdapter.getData().get(position);
                                String account = chatRoomMember.getAccount();
                                addChatRoomManage(account, position);
                            }
                        });
                        if (show) {
                            if (haveMembers.size() > 0) {
                                showPopupWindow();
                            } else {
                                IToast.show("没有可添加的用户。");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * RoomId is taken from getId(), the server-side room id, not the NIM room id that initData
     * uses for member queries.
     */
    private void addChatRoomManage(String managerId, int pos) {
        map.put("RoomId", baseInfoBean.getId());
        map.put("ManagerId", managerId);
        addRoomManagerApi.setMap(map);
        Retrofit retrofit = HttpManager.getBaseRetrofit(addRoomManagerApi);
        // Errors are mapped by ExceptionFunc, the subscription ends with the activity lifecycle,
        // the request runs on the io scheduler, and the result is delivered on the main thread.
        addRoomManagerApi.getObservable(retrofit).onErrorResumeNext(new ExceptionFunc())
                .compose(appCompatActivity.bindToLifecycle())
                .compose(appCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewProgressSubscriber(appCompatActivity, new SubscribeOnNextListener() {
                    @Override
                    public void onNext(String response) {
                        // The listener is told about the new manager before the row is removed
                        // from the list.
                        if (addManageHouse != null) {
                            addManageHouse.addManageHouse();
                        }
                        if (houseManagePopRvAdapter != null) {
                            // Removes the row at the index captured when it was tapped, then
                            // redraws the whole list.
                            houseManagePopRvAdapter.getData().remove(pos);
                            houseManagePopRvAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }));
    }


    /**
     * The popup appears with a scale animation centered on itself.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }


    public AddManageHouse getAddManageHouse() {
        return addManageHouse;
    }

    public void setAddManageHouse(AddManageHouse addManageHouse) {
        this.addManageHouse = addManageHouse;
    }

    private AddManageHouse addManageHouse;

    /**
     * Callback invoked once for each manager added successfully through this popup.
     */
    public interface AddManageHouse {
        void addManageHouse();
    }


}
