/*
 * Shows a right-side popup of room management actions for the current audio room and turns each
 * tap into a screen launch or a mic or room request. The constructor reads room and user info from
 * the ChatManagerUtils singleton. onViewCreated then finds the views, fills the room name and
 * public label, and wires the click handlers. Each settings row opens its own activity with the
 * room id code and the current value of that setting. Mic rows call WheatManageUtils with fixed
 * action codes, and exit closes the room and finishes the host activity. Every handler dismisses
 * the panel.
 */
package com.dd373.game.audioroom.weight.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.WheatManageUtils;
import com.dd373.game.audioroom.manage.HouseManageActivity;
import com.dd373.game.audioroom.manage.RoomBeijingMusicActivity;
import com.dd373.game.audioroom.manage.RoomBeijingSettingActivity;
import com.dd373.game.audioroom.manage.RoomNameSettingActivity;
import com.dd373.game.audioroom.manage.RoomNoticeSettingActivity;
import com.dd373.game.audioroom.manage.RoomPermissionsActivity;
import com.dd373.game.audioroom.manage.RoomWelcomeSettingActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.ShareUtil;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.custom.UserInfo;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ChatRoomManageOperatePop extends BasePopupWindow {

    /**
     * The host activity is kept apart from getContext() so that startActivityForResult results and
     * finish() reach the activity that opened the panel.
     */
    private Activity mContext;

    LinearLayout llRoomName;
    LinearLayout llBackImg;
    LinearLayout llRoomNotice;
    LinearLayout llRoomWelcome;
    LinearLayout llRoomMusic;
    LinearLayout llRoomPermission;
    TextView tvRoomName;
    TextView tvRoomPermission;
    LinearLayout llBanMai;
    LinearLayout llSolutionMai;
    LinearLayout llHousingManagement;
    LinearLayout llSuomai;
    LinearLayout llJieSuo;
    LinearLayout llXiaMai;
    ImageView ivShare;
    Button BtOut;
    /**
     * Room info is read once in the constructor, and every label and intent extra below reads this
     * field.
     */
    RoomBaseInfoBean roomBaseInfoBean;
    private UserInfo userInfo;

    public ChatRoomManageOperatePop(Activity activity) {
        super(activity);
        this.mContext = activity;
        // Both lookups run before setContentView, so the fields are already assigned when
        // onViewCreated fills the labels.
        roomBaseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        userInfo = ChatManagerUtils.getChatManagerUtils().getUserInfo();
        setContentView(R.layout.layout_chatroom_manage_operate_pop);
        // RIGHT gravity pairs with the slide-in and slide-out from the right defined in the
        // animation overrides below.
        setPopupGravity(Gravity.RIGHT);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View contentView) {
        // The order matters: initData writes to the views and initEvent attaches listeners to
        // them, so both need initView to have found them first.
        initView(contentView);
        initData();
        initEvent();
    }

    private void initView(View contentView) {
        llRoomName = contentView.findViewById(R.id.ll_room_name);
        llBackImg = contentView.findViewById(R.id.ll_back_img);
        llRoomNotice = contentView.findViewById(R.id.ll_room_notice);
        llRoomWelcome = contentView.findViewById(R.id.ll_room_welcome);
        llRoomMusic = contentView.findViewById(R.id.ll_room_music);
        llRoomPermission = contentView.findViewById(R.id.ll_room_permission);
        tvRoomName = contentView.findViewById(R.id.tv_room_name);
        tvRoomPermission = contentView.findViewById(R.id.tv_room_permission);
        llBanMai = contentView.findViewById(R.id.ll_ban_mai);
        llSolutionMai = contentView.findViewById(R.id.ll_solution_mai);
        llHousingManagement = contentView.findViewById(R.id.ll_housing_management);
        llSuomai = contentView.findViewById(R.id.ll_suo_mai);
        llJieSuo = contentView.findViewById(R.id.ll_jie_suo);
        llXiaMai = contentView.findViewById(R.id.ll_xai_mai);
        BtOut = contentView.findViewById(R.id.bt_out);
        ivShare = contentView.findViewById(R.id.iv_share);

    }

    private void initData() {
        tvRoomName.setText(roomBaseInfoBean.getRoomName());
        // The public flag is a string, and only exactly "1" shows 公开; any other value, such as
        // "0", shows 不公开.
        if(roomBaseInfoBean.getIsPublic().equals("1")){
            tvRoomPermission.setText("公开");
        } else {
            tvRoomPermission.setText("不公开");
        }

        // The house management row is visible only when the current user's id equals the room
        // owner id. For everyone else it is GONE, so its click handler cannot be reached.
        if(roomBaseInfoBean.getOwnerId().equals(userInfo.getUserId())){
            llHousingManagement.setVisibility(View.VISIBLE);
        } else {
            llHousingManagement.setVisibility(View.GONE);
        }

    }

    private void initEvent() {
        llRoomName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getContext(), RoomNameSettingActivity.class);
                // Each settings row sends the room id code together with the current value of the
                // setting it edits.
                intent.putExtra("roomCodeId",roomBaseInfoBean.getRoomIdcode());
                intent.putExtra("roomName",roomBaseInfoBean.getRoomName());
                // Results go through the host activity with request codes 1061 to 1064, one per
                // setting, so the host's onActivityResult can tell which screen returned. This
                // panel receives no result itself.
                mContext.startActivityForResult(intent,1061);
                dismiss();
            }
        });
        llBackImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getContext(), RoomBeijingSettingActivity.class);
                intent.putExtra("roomCodeId",roomBaseInfoBean.getRoomIdcode());
                intent.putExtra("backgroundPath",roomBaseInfoBean.getBackgroundPath());
                mContext.startActivityForResult(intent,1062);
                dismiss();
            }
        });

        llRoomNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getContext(), RoomNoticeSettingActivity.class);
                intent.putExtra("roomCodeId",roomBaseInfoBean.getRoomIdcode());
                intent.putExtra("roomNotice",roomBaseInfoBean.getNotice());
                mContext.startActivityForResult(intent,1063);
                dismiss();

            }
        });

        llRoomWelcome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getContext(), RoomWelcomeSettingActivity.class);
                intent.putExtra("welcomeColor",roomBaseInfoBean.getWelcomeColor());
                intent.putExtra("welcome",roomBaseInfoBean.getWelcome());
                intent.putExtra("roomCodeId",roomBaseInfoBean.getRoomIdcode());
                mContext.startActivityForResult(intent,1064);
                dismiss();

            }
        });

        llRoomMusic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

                // The music settings screen opens with no extras and no request code, and it is
                // started through the popup's context rather than mContext.
                getContext().startActivity(new Intent(getContext(), RoomBeijingMusicActivity.class));
                dismiss();

            }
        });
        llRoomPermission.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getContext(), RoomPermissionsActivity.class);
                intent.putExtra("isPublic",roomBaseInfoBean.getIsPublic());
                intent.putExtra("roomCodeId",roomBaseInfoBean.getRoomIdcode());
                // Permission changes use startActivity, so unlike the name, background, notice and
                // welcome screens, no result comes back to the host.
                mContext.startActivity(intent);
                dismiss();

            }
        });

        llHousingManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HouseManageActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        //锁麦
        llSuomai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Lock and unlock both pass "-1" as the first argument. They differ in the boolean
                // (false to lock, true to unlock) and in the action code ("2" against "4").
                WheatManageUtils.requestLockMicMic("-1",false,"2");
                dismiss();
            }
        });

        //取消锁麦
        llJieSuo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                WheatManageUtils.requestLockMicMic("-1",true,"4");
                dismiss();
            }
        });
        //禁麦
        llBanMai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Banning and lifting the ban use the same call with action codes "2" and "4",
                // which mirrors the lock pair.
                WheatManageUtils.requestBannedMic("-1","2");
                dismiss();
            }
        });
        //解除禁麦
        llSolutionMai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                WheatManageUtils.requestBannedMic("-1","4");
                dismiss();
            }
        });
        //下麦
        llXiaMai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Taking the mic down uses action code "3" with the boolean set to true, under the
                // same "-1" first argument as the other mic actions.
                WheatManageUtils.requestDownMic("-1",true,"3");
                dismiss();
            }
        });

        //退出
        BtOut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The panel is dismissed first, then the room is closed with the current room
                // info, and only then is the host activity finished. This keeps the popup from
                // outliving its window.
                dismiss();
                ChatManagerUtils.getChatManagerUtils().closeFloatExitRoom(roomBaseInfoBean);
                mContext.finish();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The share window has to be initialised with the room info before
                // showShareWindows displays it.
                ShareUtil.initChatRoomShareWindows(mContext, roomBaseInfoBean);
                ShareUtil.showShareWindows(mContext);
            }
        });

    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the right edge to match the RIGHT gravity.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_RIGHT)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides back out to the right edge when the panel is dismissed.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_RIGHT)
                .toShow();
    }

}
