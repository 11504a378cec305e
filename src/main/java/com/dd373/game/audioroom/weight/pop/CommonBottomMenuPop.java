/*
 * Builds a bottom popup offering share, report, exit and cancel for the room read from
 * ChatManagerUtils in the constructor. Every action dismisses the popup first and then acts.
 * Share, report and exit use no-double-click listeners, while cancel, which only dismisses, uses a
 * plain click listener. The popup slides up from the bottom on show and back down on dismiss.
 */
package com.dd373.game.audioroom.weight.pop;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.utils.ShareUtil;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Bottom menu of a room for users who do not manage it: share the room, report it, leave it, or
 * cancel. The room is the one ChatManagerUtils holds when the menu is built.
 */
public class CommonBottomMenuPop extends BasePopupWindow {

    /**
     * Kept as an Activity, not a plain Context, because exit calls finish() on it and report
     * starts an activity from it.
     */
    private final Activity mContext;
    private final RoomBaseInfoBean roomBaseInfoBean;

    public CommonBottomMenuPop(Activity activity) {
        super(activity);
        this.mContext = activity;
        roomBaseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        setContentView(R.layout.layout_chatroom_common_bottom_menu);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(View contentView) {
        TextView tvShare = contentView.findViewById(R.id.tv_share);
        TextView tvReport = contentView.findViewById(R.id.tv_report);
        TextView tvExit = contentView.findViewById(R.id.tv_exit_room);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        tvShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
                // Each tap sets up the share window with this room before showing it.
                ShareUtil.initChatRoomShareWindows(mContext, roomBaseInfoBean);
                ShareUtil.showShareWindows(mContext);
            }
        });
        tvReport.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
                // sourceType 3 is a report on a chat room.
                Intent intent = new Intent(mContext, YiJianFanKuiActivity.class);
                intent.putExtra("sourceType", "3");
                intent.putExtra("reportChatroomName", roomBaseInfoBean.getRoomName());
                intent.putExtra("reportChatroomIdcode", roomBaseInfoBean.getRoomIdcode());
                // The image extra joins the two strings with no separator, e.g. prefix "p/" and
                // icon "i.png" give "p/i.png".
                intent.putExtra("imgHead", roomBaseInfoBean.getUrlPrefix() + roomBaseInfoBean.getRoomIcon());
                mContext.startActivity(intent);
            }
        });
        tvExit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
                // Leaves the room through ChatManagerUtils and then finishes the activity that
                // opened the menu.
                ChatManagerUtils.getChatManagerUtils().closeFloatExitRoom(roomBaseInfoBean);
                mContext.finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }
}
