/*
 * Lists songs with their name and singer and highlights the row at the playing position held by
 * the ChatManagerUtils music manager. That row shows the play icon and a color_E33C64 name; every
 * other row hides the icon and uses color_FFFFFF. The position is read on each bind, so the
 * highlight moves only when the rows are rebound after the track changes.
 */
package com.dd373.game.audioroom.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.bean.Song;

import java.util.List;

public class MusicPopRvAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    public MusicPopRvAdapter(int layoutResId, List<Song> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        int position = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPosition();
        ImageView ivPlay = helper.getView(R.id.iv_play);
        TextView tvMusicName = helper.getView(R.id.tv_music_name);
        tvMusicName.setText(item.getSong());

        helper.setText(R.id.tv_singer, item.getSinger());
        // helper.getPosition() counts rows in the RecyclerView, including any header, so the
        // manager's index matches the right song only when no header sits above the list. A
        // manager position outside the list highlights nothing.
        if (position == helper.getPosition()) {
            ivPlay.setVisibility(View.VISIBLE);
            tvMusicName.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
        } else {
            ivPlay.setVisibility(View.GONE);
            tvMusicName.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
        }
    }
}
