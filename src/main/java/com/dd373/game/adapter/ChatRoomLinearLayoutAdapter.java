/*
 * Feeds a list of Song items into a ListView-style widget, inflating item_chat_room_ll rows and
 * reusing them through a ViewHolder kept in each row's tag. Each row shows the trimmed song and
 * singer names. The playing song gets a pause icon and a visible selection marker, and every other
 * song gets a play icon with a hidden marker. Taps on the play icon are reported by position to an
 * optional listener, and setData swaps the whole list and redraws.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.bean.Song;

import java.util.ArrayList;
import java.util.List;

/*
 * 文件描述:
 * 歌曲适配器
 */

public class ChatRoomLinearLayoutAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor overwrites this initial empty list with the caller's list, which the adapter
     * keeps by reference and reads directly.
     */
    private List<Song> list = new ArrayList<>();
    private OnClickListener onClickListener;

    public ChatRoomLinearLayoutAdapter(Context context, List<Song> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Song getItem(int position) {
        if (list.size() == 0) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow position rather than the song and
        // change when setData reorders the list.
        return position;
    }

    public void setData(List<Song> list) {
        // Stores the given reference and calls notifyDataSetChanged so the widget rebuilds its
        // rows from the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder cached in the tag; otherwise the cached holder is reused and findViewById is
        // skipped.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_room_ll, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvSong.setText(getItem(position).getSong().trim());
        holder.tvSinger.setText(getItem(position).getSinger().trim());
        if (getItem(position).isPlaying()) {
            holder.imgPlay.setImageResource(R.mipmap.icon_music_list_pause);
            holder.viewSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgPlay.setImageResource(R.mipmap.icon_music_list_play);
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the
            // same between playing and idle states.
            holder.viewSelect.setVisibility(View.INVISIBLE);
        }
        // A fresh listener is attached on every bind so a recycled row reports its current
        // position; onClickListener is read at tap time, so it can be set after the rows exist.
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClcik(position);
                }
            }
        });
        return convertView;
    }

    static public class ViewHolder {
        public TextView tvSong;
        public TextView tvSinger;
        public ImageView imgPlay;
        public LinearLayout llAll;
        public View rootView;
        private View viewSelect;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvSong = (TextView) rootView.findViewById(R.id.tv_song);
            this.tvSinger = (TextView) rootView.findViewById(R.id.tv_singer);
            this.imgPlay = (ImageView) rootView.findViewById(R.id.img_play);
            this.llAll = (LinearLayout) rootView.findViewById(R.id.ll_all);
            this.viewSelect = rootView.findViewById(R.id.view_select);
        }

    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnClickListener {
        void onClcik(int position);
    }

}
