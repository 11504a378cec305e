/*
 * Lets the user pick one online audience member and invite them to the mic seat passed to the
 * constructor. initData fetches online normal members, then guest members inside the first
 * callback. It merges the two and passes them through ChatRoomUtils.getRemoveMickWheat together
 * with the current user's id before showing them in the list. Tapping a row stores that member's
 * user id. Confirm then sends a visit request for the stored seat through P2PNotificationHelper
 * and closes the popup.
 */
package com.dd373.game.audioroom.weight.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.SelectPeopleOnlineAdapter;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.ChatRoomUtils;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class ChatRoomInviteListPop extends BasePopupWindow {

    private RecyclerView rvMember;
    private SelectPeopleOnlineAdapter selectPeopleOnlineAdapter;
    private Button btConfirm, btCancel;
    private TextView tvTitle;

    private Context mContext;

    private UserInfo userInfo;
    private RoomBaseInfoBean baseInfoBean;

    private String roomId;
    private String ownerId;
    private String compereId;
    /**
     * Empty means no member is selected yet; the confirm handler checks this before sending an
     * invite.
     */
    private String userId = "";
    /**
     * The seat the invitation is for, passed unchanged to the visit request.
     */
    private MikePlaceBean mMikePlaceBean;

    public ChatRoomInviteListPop(Context context, MikePlaceBean mikePlaceBean) {
        super(context);
        this.mContext = context;
        mMikePlaceBean = mikePlaceBean;
        setContentView(R.layout.layout_chatroom_invite_pop);
        //设置PopWindow显示的位置
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        rvMember = view.findViewById(R.id.recyclerView);
        rvMember.setLayoutManager(new LinearLayoutManager(mContext));
        btCancel = view.findViewById(R.id.bt_cancel);
        btConfirm = view.findViewById(R.id.bt_confirm);
        tvTitle = view.findViewById(R.id.tv_title);
        // Views are looked up first because initData sets the title and button text and initEvent
        // attaches listeners to them.
        initData();
        initEvent();
    }

    private void initEvent() {

        btCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });


        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection a toast is shown and the popup stays open.
                if (TextUtils.isEmpty(userId)) {
                    IToast.show("请选择您要邀请的观众。");
                    return;
                }
                // The request result is not waited for: the popup closes right after the request
                // is sent, and the success callback does nothing.
                P2PNotificationHelper.requestVisit(mMikePlaceBean, userInfo, userId, baseInfoBean.getRoomIdcode(), new MyChatRequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }
                });
                dismiss();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        userInfo = ChatManagerUtils.getChatManagerUtils().getUserInfo();
        roomId = baseInfoBean.getWyRoomId();
        ownerId = baseInfoBean.getOwnerId();
        compereId = baseInfoBean.getCompereId();

        tvTitle.setText("请选择您要邀请的观众");
        btConfirm.setText("邀请");

        // Online normal members are fetched first with a limit of 200; the guest query runs in its
        // callback so both lists are present when merging.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> normalMembers, Throwable exception) {
                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> guestMembers, Throwable exception) {
                        // Normal members come before guests in the merged list, and a null result
                        // from either query is skipped rather than failing.
                        List<ChatRoomMember> roomMembers = new ArrayList<>();
                        if (normalMembers != null)
                            roomMembers.addAll(normalMembers);
                        if (guestMembers != null)
                            roomMembers.addAll(guestMembers);

                        // The merged list and the current user's id go through
                        // ChatRoomUtils.getRemoveMickWheat, and only its result is shown.
                        List<ChatRoomMember> chatRoomMembers = ChatRoomUtils.getRemoveMickWheat(roomMembers, userInfo.getUserId());
                        selectPeopleOnlineAdapter = new SelectPeopleOnlineAdapter(R.layout.item_select_online, chatRoomMembers);
                        rvMember.setLayoutManager(new LinearLayoutManager(mContext));
                        rvMember.setAdapter(selectPeopleOnlineAdapter);
                        selectPeopleOnlineAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
                            @Override
                            protected void onNoDoubleItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                // The adapter records the selected position first, so
                                // getSelectPosUserId returns the id of the row just tapped.
                                selectPeopleOnlineAdapter.setSelectPos(position);
                                userId = selectPeopleOnlineAdapter.getSelectPosUserId();
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }
}
