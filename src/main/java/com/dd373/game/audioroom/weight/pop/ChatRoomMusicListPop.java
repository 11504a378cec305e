/*
 * Shows the room's song list in a top-anchored popup and lets a tap start that song through the
 * shared room music manager. The list is read once when the view is created and handed to
 * MusicPopRvAdapter. A row click sends its position back to the manager, and the close icon only
 * dismisses the popup.
 */
package com.dd373.game.audioroom.weight.pop;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.MusicPopRvAdapter;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.bean.Song;
import com.dd373.game.click.NoDoubleClickItemListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChatRoomMusicListPop extends BasePopupWindow {

    RecyclerView rv_music;
    ImageView iv_close;
    private Activity mContext;

    public ChatRoomMusicListPop(Activity activity) {
        super(activity);
        this.mContext = activity;
        setContentView(R.layout.layout_chatroom_music_list_pop);
        // TOP gravity sets the popup's anchor; ChatRoomMusicPop shows it with a vertical offset
        // equal to the height of the activity's root layout.
        setPopupGravity(Gravity.TOP);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View contentView) {
        initView(contentView);
    }

    private void initView(View contentView) {
        rv_music = contentView.findViewById(R.id.rv_music);
        iv_close = contentView.findViewById(R.id.iv_close);
        //设置RecyclerView布局管理器,在此处设置了垂直布局,可以更换为其他布局
        rv_music.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list is read once here. The adapter's positions index into it, and the click handler
        // relies on that when it passes a position back to the manager.
        List<Song> songList = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getAllSong();

        //声明适配器实例，传入歌曲数据集合
        MusicPopRvAdapter mAdapter = new MusicPopRvAdapter(R.layout.item_pop_music_list, songList);
        //为RecyclerView设置适配器
        rv_music.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position goes straight to the manager as the index to play, and then
                // every row is redrawn.
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayPositionMusic(position);
                adapter.notifyDataSetChanged();
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

}
