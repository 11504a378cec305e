/*
 * Shows the chat room settings panel. onCreate inflates the layout and fills the room name and
 * public label from the room and user held by ChatManagerUtils. It then wires each row to open a
 * settings screen. Rows that edit room fields pass the room id code and the current value as
 * extras, and start the screen from the hosting Activity with a request code so that Activity
 * receives the result. Each row then dismisses the dialog, and the name and permission setters let
 * the host refresh the labels afterwards.
 */
package com.dd373.game.audioroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.manage.HouseManageActivity;
import com.dd373.game.audioroom.manage.RoomBeijingMusicActivity;
import com.dd373.game.audioroom.manage.RoomBeijingSettingActivity;
import com.dd373.game.audioroom.manage.RoomNameSettingActivity;
import com.dd373.game.audioroom.manage.RoomNoticeSettingActivity;
import com.dd373.game.audioroom.manage.RoomPermissionsActivity;
import com.dd373.game.audioroom.manage.RoomWelcomeSettingActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.custom.UserInfo;

public class ChatRoomSettingDialog extends Dialog {
    /**
     * Kept as an Activity rather than the dialog's own Context so rows can call
     * startActivityForResult and have results arrive in that Activity's onActivityResult.
     */
    private Activity mContext;
    private Toolbar toolbar;
    LinearLayout llRoomName;
    LinearLayout llBackImg;
    LinearLayout llRoomNotice;
    LinearLayout llRoomWelcome;
    LinearLayout llRoomMusic;
    LinearLayout llRoomPermission;

    TextView tvRoomName;
    TextView tvRoomPermission;

    LinearLayout llSolutionMai;
    LinearLayout llBanMai;
    LinearLayout llSuomai;
    LinearLayout llJieSuo;
    LinearLayout llXiaMai;
    LinearLayout llHousingManagement;

    Button BtOut;
    ImageView ivShare;

    /**
     * Loaded from ChatManagerUtils in initView and read again on every click, so a later
     * setRoomData changes the extras the rows send.
     */
    RoomBaseInfoBean roomBaseInfoBean;

    public ChatRoomSettingDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public ChatRoomSettingDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chatroom_setting);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initView must run before initEvent, because the listeners attach to the views it looks
        // up and the clicks read the room it loads.
        initView();
        initEvent();
    }

    private void initView() {
        llRoomName = findViewById(R.id.ll_room_name);
        llBackImg = findViewById(R.id.ll_back_img);
        llRoomNotice = findViewById(R.id.ll_room_notice);
        llRoomWelcome = findViewById(R.id.ll_room_welcome);
        llRoomMusic = findViewById(R.id.ll_room_music);
        llRoomPermission = findViewById(R.id.ll_room_permission);
        tvRoomName = findViewById(R.id.tv_room_name);
        tvRoomPermission = findViewById(R.id.tv_room_permission);

        llBanMai = findViewById(R.id.ll_ban_mai);
        llSolutionMai = findViewById(R.id.ll_solution_mai);
        llHousingManagement = findViewById(R.id.ll_housing_management);
        llSuomai = findViewById(R.id.ll_suo_mai);
        llJieSuo = findViewById(R.id.ll_jie_suo);
        llXiaMai = findViewById(R.id.ll_xai_mai);

        BtOut = findViewById(R.id.bt_out);
        ivShare = findViewById(R.id.iv_share);

        // The toolbar field is never assigned in this class, so this call receives null and leaves
        // the layout unchanged.
        setOrChangeTranslucentColor(toolbar, null);
        UserInfo userInfo = ChatManagerUtils.getChatManagerUtils().getUserInfo();
        roomBaseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();

        tvRoomName.setText(roomBaseInfoBean.getRoomName());

        // Only the exact string "1" means public, and any other value shows the not-public label.
        // A null value would throw here, since equals is called on it.
        if (roomBaseInfoBean.getIsPublic().equals("1")) {
            tvRoomPermission.setText("公开");
        } else {
            tvRoomPermission.setText("不公开");
        }

        // The house management row is shown only when the room's owner id equals the current
        // user's id, so other members never see it.
        if (roomBaseInfoBean.getOwnerId().equals(userInfo.getUserId())) {
            llHousingManagement.setVisibility(View.VISIBLE);
        } else {
            llHousingManagement.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        llRoomName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), RoomNameSettingActivity.class);
                intent.putExtra("roomCodeId", roomBaseInfoBean.getRoomIdcode());
                intent.putExtra("roomName", roomBaseInfoBean.getRoomName());
                // Request codes 1061 to 1064 tell the host Activity's onActivityResult which
                // setting screen returned.
                mContext.startActivityForResult(intent, 1061);
                dismiss();
            }
        });

        llBackImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), RoomBeijingSettingActivity.class);
                intent.putExtra("roomCodeId", roomBaseInfoBean.getRoomIdcode());
                intent.putExtra("backgroundPath", roomBaseInfoBean.getBackgroundPath());
                mContext.startActivityForResult(intent, 1062);
                dismiss();
            }
        });

        llRoomNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), RoomNoticeSettingActivity.class);
                intent.putExtra("roomCodeId", roomBaseInfoBean.getRoomIdcode());
                intent.putExtra("roomNotice", roomBaseInfoBean.getNotice());
                mContext.startActivityForResult(intent, 1063);
                dismiss();
            }
        });

        llRoomWelcome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), RoomWelcomeSettingActivity.class);
                intent.putExtra("welcomeColor", roomBaseInfoBean.getWelcomeColor());
                intent.putExtra("welcome", roomBaseInfoBean.getWelcome());
                intent.putExtra("roomCodeId", roomBaseInfoBean.getRoomIdcode());
                mContext.startActivityForResult(intent, 1064);
                dismiss();
            }
        });
        llRoomMusic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), RoomBeijingMusicActivity.class);
                // Background music takes no room extras and returns no result, so it is started
                // with the dialog's own context.
                getContext().startActivity(intent);
                dismiss();
            }
        });

        llRoomPermission.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), RoomPermissionsActivity.class);
                intent.putExtra("isPublic", roomBaseInfoBean.getIsPublic());
                intent.putExtra("roomCodeId", roomBaseInfoBean.getRoomIdcode());
                // Started without a request code, so a permission change does not come back
                // through onActivityResult. The label only changes through setRoomPermission.
                mContext.startActivity(intent);
                dismiss();
            }
        });
        // Uses a plain click listener, unlike the other rows.
        llHousingManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HouseManageActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Sets the room the setting rows open their screens for. Call after show(), since onCreate
     * loads the room held in ChatManagerUtils.
     */
    public void setRoomData(RoomBaseInfoBean roomBaseInfoBean) {
        this.roomBaseInfoBean = roomBaseInfoBean;
    }

    /**
     * Requires onCreate to have run, since tvRoomName is only assigned in initView and is null
     * before then.
     */
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    /**
     * Only the exact string "1" counts as public, as in initView.
     */
    public void setRoomPermission(String isPublic) {
        if ("1".equals(isPublic)) {
            tvRoomPermission.setText("公开");
        } else {
            tvRoomPermission.setText("不公开");
        }
    }

    /**
     * On API 19 and above, grows a non-null toolbar by the status bar height read from the system
     * dimension status_bar_height, so its content sits below the status bar. For example, a 56 px
     * toolbar with 0 top padding and a 24 px status bar becomes 80 px tall with 24 px top padding.
     * Each call adds the height again.
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View statusBarView) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (toolbar != null) {
                ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
                int statusBarHeight = RecentContactsFragment.getSystemComponentDimen(mContext, "status_bar_height");
                lp.height = lp.height + statusBarHeight;
                toolbar.setLayoutParams(lp);
                toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight + toolbar.getPaddingTop(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
        }
    }
}
