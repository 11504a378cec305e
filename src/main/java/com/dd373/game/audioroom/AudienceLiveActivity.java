/*
 * Screen for an audience member in an audio chat room, built on BaseAudioActivity, which supplies
 * the chatRoomService, room, queueListAdapter and menuView fields and the exitRoom method used
 * here. initViews asks the NetEase chat room service for the room's info and shows a toast if that
 * fails. It then builds the bottom popup behind the "more" button and the option menu popup.
 * QueueListAdapter shows that option menu through showMenupopup.
 */
package com.dd373.game.audioroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.QueueListAdapter;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.menupoppup.OptionMenu;
import com.netease.nim.uikit.menupoppup.OptionMenuView;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class AudienceLiveActivity extends BaseAudioActivity implements OptionMenuView.OnOptionMenuClickListener, QueueListAdapter.ShowMenuPopup, HttpOnNextListener {

    /**
     * Bottom popup created in initTitle and used by the "more" click handler and the cancel
     * button.
     */
    PopupWindow windowmenu;
    private ImageView more;
    private TextView tvReport;
    private TextView tvCancel;
    private TextView tvExit;

    @Override
    protected void initViews() {
        // The fetch is asynchronous: the callback runs later, so the popup setup below goes ahead
        // without waiting for the room info.
        chatRoomService.fetchRoomInfo(room.getWyRoomId()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                boolean isMute = chatRoomInfo.isMute();

                if (chatRoomInfo.getExtension() == null) {

                }
            }

            @Override
            public void onFailed(int i) {
                // Toast text says fetching the current chat room info failed, followed by the
                // returned error code.
                ToastHelper.showToast(AudienceLiveActivity.this, "获取当前聊天室信息失败code" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                // Same toast, but with the exception message appended instead of a code.
                ToastHelper.showToast(AudienceLiveActivity.this, "获取当前聊天室信息失败" + throwable.getMessage());

            }
        });
        initTitle();

        initPopmenu();

        queueListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    private void initTitle() {
        more = (ImageView) findViewById(R.id.more);
        // Inflated with a null parent, so the layout's own root is the popup content.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_menu_layout, null);
        //窗口的初始化
        windowmenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        windowmenu.setOutsideTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the window or the back key
        // close the popup.
        windowmenu.setFocusable(true);
        //设置进出的动画
        windowmenu.setAnimationStyle(R.style.popwin_anim_style);
        // Fully transparent background, which PopupWindow needs on older platform versions before
        // outside touches can dismiss it.
        windowmenu.setBackgroundDrawable(new ColorDrawable(0));
        // Measured with no size limits so the content has a measured size before it is first
        // shown.
        windowmenu.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        tvReport = (TextView) windowmenu.getContentView().findViewById(R.id.tv_report);
        tvExit = (TextView) windowmenu.getContentView().findViewById(R.id.tv_exit_room);
        tvCancel = (TextView) windowmenu.getContentView().findViewById(R.id.tv_cancel);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shown at the bottom of the window that holds the tapped view, with no offset.
                windowmenu.showAtLocation(view, Gravity.BOTTOM, 0, 0);


                // The button listeners are set again each time the popup opens; each call replaces
                // the earlier listener, so every button keeps a single handler.
                tvReport.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AudienceLiveActivity.this, YiJianFanKuiActivity.class);
                        startActivity(intent);
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        windowmenu.dismiss();
                    }
                });

                tvExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves the room through the inherited exitRoom method.
                        exitRoom(true);

                    }
                });
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void initPopmenu() {
        // Fills the inherited menuView field with a custom layout, taking its items from menu_pop
        // through MenuBuilder, a restricted support class (hence the SuppressLint).
        menuView = new PopupMenuView(this, R.layout.layout_custom_menu);
        menuView.inflate(R.menu.menu_pop, new MenuBuilder(this));
        menuView.setOnMenuClickListener(this);
        menuView.setOrientation(LinearLayoutCompat.HORIZONTAL);
        menuView.setSites(3, 1, 0, 2);
    }

    @Override
    public void showMenupopup(View view) {
        // initPopmenu must have run first so that menuView is set. The menu is anchored to the
        // view passed in by the adapter.
        menuView.show(view);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_audio_live;
    }

    @Override
    public void onError(ApiException e, String tag) {

    }

    @Override
    public void onNext(String resulttag, String result) {

    }

    @Override
    public boolean onOptionMenuClick(int position, OptionMenu menu) {
        // Returns false for every position and menu item.
        return false;
    }
}
