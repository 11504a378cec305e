/*
 * Screen for an audio chat room. onCreate asks AVChatManager to create a room, builds a popup
 * menu, and fills a four-column queue grid and a people list with eight empty placeholders each.
 * Tapping a queue cell shows the popup menu anchored on that cell, through the adapter's
 * ShowMenuPopup callback. Other buttons open a notice dialog at 80% of screen width, a
 * right-aligned people dialog that reuses this activity's people adapter, and a new GxMlDialog.
 */
package com.netease.nim.uikit.audioroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.adapter.PeopleListAdapter;
import com.netease.nim.uikit.adapter.QueueListAdapter;
import com.netease.nim.uikit.click.NoDoubleClickListener;
import com.netease.nim.uikit.menupoppup.OptionMenu;
import com.netease.nim.uikit.menupoppup.OptionMenuView;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nim.uikit.weight.EnsureDialog;
import com.netease.nim.uikit.weight.GxMlDialog;
import com.netease.nim.uikit.weight.PeopleDialog;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.ArrayList;
import java.util.List;

//聊天室
public class AudioLiveActivity extends BaseUI implements OptionMenuView.OnOptionMenuClickListener, QueueListAdapter.ShowMenuPopup {
    RecyclerView rcy_queue_list;
    QueueListAdapter queueListAdapter;
    List<String> queueDatas = new ArrayList<>();
    PeopleListAdapter peopleListAdapter;
    List<String> peopleDatas = new ArrayList<>();
    /**
     * Built in initPopmenu before the queue adapter is wired, so showMenupopup always has a menu
     * to show.
     */
    PopupMenuView menuView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_live);
        setToolBar(R.id.toolbar,R.id.toolbar_title,R.id.back,true);
        setToolbarTitle("聊天室");

       // The room is created asynchronously, and the callback only logs the outcome. The screen is
       // built whether creation succeeds or fails.
       createAudioRoom("114090157");
        //初始化menupoppup
        initPopmenu();
        rcy_queue_list=findViewById(R.id.rcy_queue_list);
        queueListAdapter=new QueueListAdapter(R.layout.item_queue_list_layout,queueDatas);
        // Four columns, so the eight placeholders below fill two rows.
        rcy_queue_list.setLayoutManager(new GridLayoutManager(this,4));
        rcy_queue_list.setAdapter(queueListAdapter);
        // Queue cell taps reach the popup through this callback; the item click listener below
        // takes no action.
        queueListAdapter.setShowMenuPopup(this::showMenupopup);
        queueListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The adapter ignores item content, so only the number of empty strings matters. It sets
        // how many cells appear.
        for(int i=0;i<8;i++){
            queueListAdapter.addData("");
        }
        // Built here, but only attached to a RecyclerView when the people dialog opens.
        peopleListAdapter=new PeopleListAdapter(R.layout.item_room_list_layout,peopleDatas);

        for(int i=0;i<8;i++){
            peopleListAdapter.addData("");
        }





        findViewById(R.id.room_notice).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                EnsureDialog dialog =   new EnsureDialog(AudioLiveActivity.this, R.style.dialog,
                        "房间公告","房间内容");
                dialog.setPositiveButton("知道了");
                dialog.show();
                // Resized after show(), working on the dialog window's current attributes.
                showdialog(dialog,AudioLiveActivity.this);
            }
        });

        findViewById(R.id.people).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                PeopleDialog dialog=new PeopleDialog(AudioLiveActivity.this,R.style.Dialog_Fullscreen);

                dialog.show();
                showdialogRight(dialog,AudioLiveActivity.this);
                dialog.getRecyclerView().setLayoutManager(new LinearLayoutManager(AudioLiveActivity.this));
                // The same adapter instance is attached on every opening, so its entries persist
                // between openings.
                dialog.getRecyclerView().setAdapter(peopleListAdapter);

            }
        });


        findViewById(R.id.room_list).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A new dialog fragment instance is shown on each click.
                GxMlDialog.showDialog(getSupportFragmentManager());

            }
        });
    }

    /**
     * Sets only the window width, to 80% of the display width; height and gravity are unchanged.
     * For example, a 1080 px wide display gives (int)(1080 * 0.8) = 864 px.
     */
    public static void showdialog(Dialog dialog,Activity activity) {
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

        p.width = (int) (dm.widthPixels * 0.8);    // 宽度为屏幕的80%
        dialogWindow.setAttributes(p);

    }

    /**
     * Same 80% width rule as showdialog, but also pins the window to the right edge, so it shows
     * as a side panel.
     */
    public static void showdialogRight(Dialog dialog,Activity activity) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

        p.width = (int) (dm.widthPixels * 0.8);    // 宽度为屏幕的80%
        dialogWindow.setAttributes(p);

    }

    @SuppressLint("RestrictedApi")
    private void initPopmenu() {
        menuView = new PopupMenuView(this,R.layout.layout_custom_menu);
        // Menu items come from R.menu.menu_pop through MenuBuilder, a restricted support API,
        // which is why lint is suppressed above.
        menuView.inflate(R.menu.menu_pop,new MenuBuilder(this));
        menuView.setOnMenuClickListener(this::onOptionMenuClick);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setSites(3, 1, 0, 2);
    }

    @Override
    public boolean onOptionMenuClick(int position, OptionMenu menu) {
        return false;
    }


    private void createAudioRoom(String roomId) {
        // The empty second argument is passed through unchanged. All three outcomes only log, so
        // failures never reach the UI.
        AVChatManager.getInstance().createRoom(roomId, "", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                Log.e("======","创建音频房间成功"+avChatChannelInfo.toString());
            }

            @Override
            public void onFailed(int code) {
                Log.e("======","创建音频房间失败， code = " + code + " , room id = " + roomId);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("======","创建音频房间失败 , e = " + exception.getMessage());
            }
        });
    }

    @Override
    public void showMenupopup(View view) {
        menuView.show(view);

    }
}
