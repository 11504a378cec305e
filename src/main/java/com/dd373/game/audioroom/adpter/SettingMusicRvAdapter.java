/*
 * Lists songs and highlights the row currently tracked by the shared chat room music manager. On
 * that row the play/pause icon follows the manager's play state. The adapter keeps no state of its
 * own, so rows change only when the adapter is rebound after the manager changes.
 */
package com.dd373.game.audioroom.adpter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.bean.Song;

import java.util.List;

public class SettingMusicRvAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    public SettingMusicRvAdapter(int layoutResId, List<Song> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Song song) {
        helper.setText(R.id.tv_song, song.getSong()).setText(R.id.tv_singer, song.getSinger());
        View view_select = helper.getView(R.id.view_select);
        ImageView ivPlay = helper.getView(R.id.img_play);
        // Read on every bind from the ChatManagerUtils singleton, so all rows see the same
        // position and play state.
        int position = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPosition();
        boolean play = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().isPlay();
        if (position == helper.getPosition()) {
            view_select.setVisibility(View.VISIBLE);
            // While music plays, the current row shows the suspend icon; when paused it shows the
            // play icon.
            if (play) {
                ivPlay.setImageResource(R.mipmap.chat_room_music_suspend);
            } else {
                ivPlay.setImageResource(R.mipmap.chat_room_music_play);
            }
        } else {
            // Every row other than the current one always shows the play icon and hides the
            // selection marker.
            ivPlay.setImageResource(R.mipmap.chat_room_music_play);
            view_select.setVisibility(View.GONE);
        }
    }
}
