/*
 * Lists the songs of the shared chat room music manager and plays or pauses them on tap. initView
 * registers this activity as the manager's background-music callback, and onDestroy clears that
 * slot. The manager calls changBackgroundMusic to push a new song list into the adapter. Submit
 * hands this activity to the manager's getScanningLocalMusicData.
 */
package com.dd373.game.audioroom.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.SettingMusicRvAdapter;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.interfaces.BackgroundMusicActivityCallback;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.bean.Song;

import java.util.List;

/**
 * 房间背景音乐设置
 */
public class RoomBeijingMusicActivity extends MostBasicActivity implements BackgroundMusicActivityCallback {

    private TextView toolbarTitle;
    private Toolbar toolbar;
    private RelativeLayout back;
    private RecyclerView rvMusic;
    private TextView submit;
    private SettingMusicRvAdapter settingMusicRvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_beijing_music);
        // initView must run first because setMusicData uses rvMusic.
        initView();
        setMusicData();

    }

    private void initView() {
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        rvMusic = findViewById(R.id.rv_music);
        submit = findViewById(R.id.submit);
        toolbarTitle.setText("背景音乐");
        // Registration is needed for changBackgroundMusic calls, and the same slot is set to null
        // in onDestroy.
        ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setBackgroundMusicActivityCallback(this);
        rvMusic.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getScanningLocalMusicData(RoomBeijingMusicActivity.this);
            }
        });
    }

    private void setMusicData() {
        // The adapter is built once from the manager's full song list, but the listeners below are
        // attached on every call.
        if (settingMusicRvAdapter == null) {
            List<Song> allSong = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getAllSong();
            settingMusicRvAdapter = new SettingMusicRvAdapter(R.layout.item_chat_room_background, allSong);
            rvMusic.setAdapter(settingMusicRvAdapter);
        }
        settingMusicRvAdapter.addChildClickViewIds(R.id.iv_play);
        settingMusicRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row at the manager's current position toggles play and pause, and
                // any other row starts that position. Redrawing every row updates both the old and
                // the new row's state.
                if (position == ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPosition()) {
                    ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayPauseMusic();
                } else {
                    ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayPositionMusic(position);
                }
                settingMusicRvAdapter.notifyDataSetChanged();
            }
        });
        // A tap on the whole row follows the same rule as a tap on its play icon.
        settingMusicRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position == ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPosition()) {
                    ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayPauseMusic();
                } else {
                    ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayPositionMusic(position);
                }
                settingMusicRvAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void changBackgroundMusic() {
        // Calls that arrive before the adapter exists are ignored, and setMusicData reads the full
        // list anyway.
        if (settingMusicRvAdapter != null) {
            List<Song> allSong = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getAllSong();
            settingMusicRvAdapter.setNewData(allSong);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the manager's slot no longer points at this
        // activity.
        ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setBackgroundMusicActivityCallback(null);
        super.onDestroy();
    }
}
