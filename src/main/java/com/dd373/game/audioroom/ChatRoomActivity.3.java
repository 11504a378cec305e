package com.dd373.game.audioroom;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.netease.nim.uikit.adapter.GiftNumberAdapter;
import com.netease.nim.uikit.adapter.QueueMaiWeiListAdapter;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.NumberDes;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.ChatRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.ChatRoomGetGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomGiftApi;
import com.netease.nim.uikit.pagemenulayout.PageMenuLayout;
import com.netease.nim.uikit.weight.PageIndicatorView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gift-giving popup and mic-queue logic for a chat room. As the HttpOnNextListener, it receives
 * the results of every request sent through httpManager.
 */
public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    TextView crystalBalance;
    String id;
    private MikePlaceBean managerPlaceBean;
    //打赏PopupWindow
    private PopupWindow window;
    private TextView tvAllMai;
    private EditText etGiftNumber;
    private LinearLayout number_layout;
    private TextView tvBackpack;
    private TextView tvAll;
    private GiftNumberAdapter giftNumberAdapter;
    private TextView tvRecharge;
    private TextView btZengSong;
    private RelativeLayout rlClose;
    private HttpManager httpManager;
    private QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    /**
     * State of the quick-number list: 1 means it is hidden, 2 means it is open. The pup_number
     * toggle and the preset click both rely on this value.
     */
    private int type = 1;
    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    private TextView tvGiftNum;
    private RecyclerView number_recyclerView;//数字推荐
    PageIndicatorView indicator;
    private ImageView ivGift;
    private ImageView up_down;
    private RecyclerView giftRecyclerView;
    private RecyclerView recyclerView;
    private Gift gift;
    private int selectNum = 0;
    ArrayList<MikePlaceBean> queueAllInfoList = new ArrayList<>();
    private PageMenuLayout pagemenu;
    ChatRoomGetGiftApi giftListApi = new ChatRoomGetGiftApi();
    ChatRoomBackpackGiftApi chatRoomBackpackGiftApi = new ChatRoomBackpackGiftApi();
    private String roomIdcode = "";
    /**
     * Which gift tab is showing: 1 for all gifts, 2 for the backpack. The send button uses it to
     * choose between giveRoomGiftApi and giveRoomBackpackGiftApi.
     */
    private int giftType = 1;
    GiveRoomGiftApi giveRoomGiftApi = new GiveRoomGiftApi();
    GiveRoomBackpackGiftApi giveRoomBackpackGiftApi = new GiveRoomBackpackGiftApi();
    /**
     * Tracks the tvAllMai toggle so the next tap flips it and its background.
     */
    private boolean isAllMai = false;
    private Map<String, Object> give_map = new HashMap<>();
    private Map<String, Object> givePackMap = new HashMap<>();

    private ChatRoomService chatRoomService;

    /**
     * Builds the gift popup once and wires all of its listeners. ivGift must already be assigned
     * before this runs, because its click listener is set here. This must also run before the
     * first ivGift tap, since that tap calls window.showAtLocation.
     */
    private void initGiveGiftWindow() {
        //打赏的PopupWindow
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_da_shang_gift_layout, null);
        // The constructor passes focusable false, but setFocusable(true) below overrides it so the
        // number EditText can take input.
        window = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false);
        //当触摸窗口之外的时候则收起窗口
        window.setOutsideTouchable(true);
        //需要获取焦点
        window.setFocusable(true);
        //设置动画
        window.setAnimationStyle(R.style.popwin_anim_style);
        //设置一个透明的背景，不然无法实现点击弹窗外区域关闭弹窗的功能
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //计算出来的高度是内容的高度，并不包含顶部标题栏的高度
        window.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        pagemenu = view.findViewById(R.id.pagemenu);
        indicator = view.findViewById(R.id.indicator);
        giftRecyclerView = view.findViewById(R.id.recyclerView);
        crystalBalance = view.findViewById(R.id.crystalBalance);
        tvAllMai = view.findViewById(R.id.tv_all_mai);
        btZengSong = view.findViewById(R.id.zeng_song);
        tvRecharge = view.findViewById(R.id.chong_zhi);
        rlClose = view.findViewById(R.id.rl_close);
        tvAll = view.findViewById(R.id.tv_all);
        tvBackpack = view.findViewById(R.id.tv_backpack);
        tvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                giftListApi.setShowProgress(false);
                // Switching tabs fetches the list again each time, with no progress dialog. The
                // result arrives through this activity's HttpOnNextListener.
                httpManager.doHttpDeal(giftListApi);
            }
        });
        tvBackpack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvBackpack.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 2;
                chatRoomBackpackGiftApi.setShowProgress(false);
                httpManager.doHttpDeal(chatRoomBackpackGiftApi);
            }
        });
        queueMaiWeiListAdapter = new QueueMaiWeiListAdapter(R.layout.item_mai_wei_layout, queueAllInfoList);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftRecyclerView.setAdapter(queueMaiWeiListAdapter);
        queueMaiWeiListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Flips only the tapped seat's selection; the other seats keep their state.
                boolean isSelect = queueAllInfoList.get(position).isSelect();
                if (isSelect) {
                    queueAllInfoList.get(position).setSelect(false);
                } else {
                    queueAllInfoList.get(position).setSelect(true);
                }
                for (int i = 0; i < queueAllInfoList.size(); i++) {
                    if (!queueAllInfoList.get(i).isSelect()) {
                        selectNum++;
                    }
                }
                if (selectNum == queueAllInfoList.size()) {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(true);
                }
                queueMaiWeiListAdapter.notifyItemChanged(position);
                getSetQuanMai(queueAllInfoList);
            }
        });

        number_layout = view.findViewById(R.id.number_layout);
        up_down = view.findViewById(R.id.up_down);
        etGiftNumber = view.findViewById(R.id.et_gift_number);
        tvGiftNum = view.findViewById(R.id.tv_num);
        number_recyclerView = view.findViewById(R.id.number_recyclerView);
        // The adapter starts with no data. The preset counts are appended in display order.
        giftNumberAdapter = new GiftNumberAdapter(R.layout.item_gift_number_layout, null);
        number_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        giftNumberAdapter.addData(new NumberDes(1, "一心一意"));
        giftNumberAdapter.addData(new NumberDes(10, "十全十美"));
        giftNumberAdapter.addData(new NumberDes(66, "一切顺利"));
        giftNumberAdapter.addData(new NumberDes(99, "长长久久"));
        giftNumberAdapter.addData(new NumberDes(188, "要抱抱"));
        giftNumberAdapter.addData(new NumberDes(520, "我爱你"));
        giftNumberAdapter.addData(new NumberDes(1314, "一生一世"));
        etGiftNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the shown count between 1 and 9999. For example, "" shows 1, "0" shows 1,
                // "12000" shows 9999, and "66" shows 66. The value sent as "num" is read from
                // tvGiftNum, so this clamp is what limits it.
                if (s.toString().equals("")) {
                    tvGiftNum.setText("1");
                } else {
                    if (Long.valueOf(s.toString()) > 9999) {
                        tvGiftNum.setText("9999");
                    } else if (Long.valueOf(s.toString()) < 1) {
                        tvGiftNum.setText("1");
                    } else {
                        tvGiftNum.setText(s.toString());
                    }
                }
            }
        });
        number_recyclerView.setAdapter(giftNumberAdapter);
        giftNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                up_down.setImageResource(R.mipmap.gift_number_up);
                number_layout.setVisibility(View.GONE);
                // Resetting to 1 keeps the next pup_number tap opening the list rather than
                // closing it.
                type = 1;
                // A preset writes straight to tvGiftNum, so the EditText watcher does not run. All
                // presets are already between 1 and 9999.
                tvGiftNum.setText(giftNumberAdapter.getData().get(position).getNumber() + "");
            }
        });
        view.findViewById(R.id.pup_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    up_down.setImageResource(R.mipmap.gift_number_down);
                    number_layout.setVisibility(View.VISIBLE);
                    type = 2;
                } else {
                    up_down.setImageResource(R.mipmap.gift_number_up);
                    number_layout.setVisibility(View.GONE);
                    type = 1;
                }
            }
        });
        tvAllMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllMai) {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(true);
                } else {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                    isAllMai = false;
                    queueMaiWeiListAdapter.setAllData(false);
                }
            }
        });
        btZengSong.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // At least one seat must be selected; otherwise only a toast is shown.
                if (queueMaiWeiListAdapter.getDataIsSelect().size() > 0) {
                    List<String> uids = new ArrayList<>();
                    uids.add(userInfo.getUserId());
                    // The user's own member record is fetched first so a muted user cannot send.
                    // If the result is null or empty, nothing is sent. onFailed and onException do
                    // nothing, so a failed lookup also sends nothing.
                    chatRoomService.fetchRoomMembersByIds(roomId, uids).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            if (param != null && param.size() > 0) {
                                if (param.get(0).isMuted()) {
                                    IToast.show("您已被禁言不能赠送礼物");
                                } else {
                                    if (giftType == 1) {
                                        // The popup closes before the request goes out, whether or
                                        // not sending succeeds.
                                        if (window != null && window.isShowing()) {
                                            window.dismiss();
                                        }
                                        // The map is a reused field, so it is cleared first to
                                        // drop entries from the previous send.
                                        give_map.clear();
                                        giveRoomGiftApi.setShowProgress(false);
                                        give_map.put("roomIdcode", roomIdcode);
                                        give_map.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                        give_map.put("giftId", gift.getId());
                                        // The count is sent as text, taken from the clamped
                                        // tvGiftNum rather than the raw EditText.
                                        give_map.put("num", tvGiftNum.getText().toString());
                                        // The selected seats are passed to the API alongside their
                                        // user ids in the map.
                                        giveRoomGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                        giveRoomGiftApi.setMap(give_map);
                                        httpManager.doHttpDeal(giveRoomGiftApi);
                                    } else {
                                        if (window != null && window.isShowing()) {
                                            window.dismiss();
                                        }
                                        givePackMap.clear();
                                        giveRoomBackpackGiftApi.setShowProgress(false);
                                        // This request uses the key "roomIdCode", while the
                                        // all-gifts request uses "roomIdcode". Each map matches
                                        // its own API.
                                        givePackMap.put("roomIdCode", roomIdcode);
                                        givePackMap.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                        givePackMap.put("giftId", gift.getId());
                                        givePackMap.put("num", tvGiftNum.getText().toString());
                                        giveRoomBackpackGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                        giveRoomBackpackGiftApi.setMap(givePackMap);
                                        httpManager.doHttpDeal(giveRoomBackpackGiftApi);
                                    }


                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });

                } else {
                    IToast.show("请选择打赏对象！");
                }
            }
        });
        ivGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes position 0 to the adapter when the managerPlaceBean seat has a user, and
                // -1 when it is empty.
                if (managerPlaceBean.getUser() != null) {
                    queueMaiWeiListAdapter.setPositionMaiData(0);
                } else {
                    queueMaiWeiListAdapter.setPositionMaiData(-1);
                }
                // Opening the popup always lands on the all-gifts tab. The fetch, the tab colours
                // and giftType are all reset together so they stay consistent.
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                // The popup is anchored to the bottom of the window that holds v, with no offset.
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                getSetQuanMai(queueAllInfoList);
                // Hides the soft keyboard so it does not cover the popup when it opens.
                hideKeyboard(ChatRoomActivity.this);
            }
        });
        tvRecharge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is dismissed before leaving for the recharge screen so it is not still
                // showing on return.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                //水晶充值
                Intent intent = new Intent(ChatRoomActivity.this, ShuiJingActivity.class);
                startActivity(intent);
            }
        });
        rlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
    }
    /**
     * When true, the queue button applies for a mic seat; when false, it cancels the queue.
     */
    private boolean isQueue = true;

    /**
     * Queue button handler. A muted user gets a toast instead of joining. Cancelling skips the
     * mute check.
     */
    private void getQueueOnlineMai() {
        if (isQueue) {  //可排麦时申请上麦，否则取消排麦
            List<String> uids = new ArrayList<>();
            uids.add(userInfo.getUserId());
            // MyChatRequestCallback overrides only onSuccess here, so a null or empty result
            // leaves the queue unchanged.
            chatRoomService.fetchRoomMembersByIds(roomId, uids).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
                @Override
                public void onSuccess(List<ChatRoomMember> param) {
                    if (param != null && param.size() > 0) {
                        if (param.get(0).isMuted()) {
                            IToast.show("您已被禁言禁止参加排麦");
                        } else {
                            // The seat comes from getOneMickSeat() because no specific seat was
                            // chosen.
                            getUpWheat(getOneMickSeat());
                        }
                    }
                }
            });
        } else {
            cancelQueueLine();
        }
    }
    /**
     * Goes up on the given seat, with the same mute check as queueing. An empty member result does
     * nothing.
     */
    private void getOnlineMai(MikePlaceBean mikePlace) {
        List<String> uids = new ArrayList<>();
        uids.add(userInfo.getUserId());
        chatRoomService.fetchRoomMembersByIds(roomId, uids).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                if (param != null && param.size() > 0) {
                    if (param.get(0).isMuted()) {
                        IToast.show("您已被禁言禁止参加排麦");
                    } else {
                        getUpWheat(mikePlace);
                    }
                }
            }
        });
    }
}
