/*
 * Shows chat-room background songs in a ListView adapter, taking its song list and selected index
 * from the chat room music manager. Each row shows the title, the singer and a play or pause icon,
 * with a highlight driven by the song's playing flag. Tapping a row's play button updates the
 * select and playing flags, moves selectPos and redraws. It then tells the OnClickListener which
 * position was tapped.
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
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.bean.Song;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomBackountMusicAdapter extends BaseAdapter {
    private Context context;
    private List<Song> list = new ArrayList<>();
    private OnClickListener onClickListener;
    /**
     * Index of the selected song; -1 means none.
     */
    private int selectPos = -1;

    public ChatRoomBackountMusicAdapter(Context context) {
        this.context = context;
        list = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getAllSong();
        selectPos = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPosition();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Song getItem(int position) {
        // Returns null only for an empty list. Otherwise an out-of-range position still throws
        // from List.get.
        if (list.size() == 0) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(List<Song> list) {
        // selectPos is kept, so it may point at a different song in the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Song> getData() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates the row once and keeps its ViewHolder in the view tag, then reuses it when the
        // view is recycled.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_room_background, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // trim requires the song name and the singer to be non-null.
        holder.tvSong.setText(getItem(position).getSong().trim());
        holder.tvSinger.setText(getItem(position).getSinger().trim());
        if (getItem(position).isPlaying()){
            holder.imgPlay.setImageResource(R.mipmap.chat_room_music_suspend);
            holder.viewSelect.setVisibility(View.VISIBLE);
        }else {
            holder.imgPlay.setImageResource(R.mipmap.chat_room_music_play);
            holder.viewSelect.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind so that it captures this row's position.
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected song toggles playing, or marks it selected and playing if
                // it was not yet selected. Tapping another song selects and plays it, clears both
                // flags on the old selection and moves selectPos. Example: with selectPos at 2,
                // tapping 5 makes song 5 selected and playing, leaves song 2 neither, and sets
                // selectPos to 5.
                if (selectPos == position){
                    if (getItem(position).isSelect()){
                        if (getItem(position).isPlaying()){
                            getItem(position).setPlaying(false);
                        }else {
                            getItem(position).setPlaying(true);
                        }
                    }else {
                        getItem(position).setSelect(true);
                        getItem(position).setPlaying(true);
                    }
                }else {
                    if (selectPos == -1) {
                        getItem(position).setPlaying(true);
                        getItem(position).setSelect(true);
                    }else {
                        getItem(position).setPlaying(true);
                        getItem(position).setSelect(true);
                        getItem(selectPos).setSelect(false);
                        getItem(selectPos).setPlaying(false);
                    }
                    selectPos = position;
                }

                // The full redraw refreshes both the old and the new row. The listener runs after
                // the flags are set, so it sees the new state.
                notifyDataSetChanged();
                if (onClickListener != null) {
                    onClickListener.onClcik(position);
                }
            }
        });

        return convertView;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Formats a byte count in binary units. GB always gets one decimal. MB and KB get no decimal
     * above 100 and one decimal otherwise. Anything up to 1024 bytes prints as raw bytes.
     * Examples: 157286400 bytes is 150 MB and prints "150 MB"; 1536 prints "1.5 KB"; exactly 1024
     * prints "1024 B".
     */
    private String byteToMB(long size) {
        //定义GB的计算常量
        int GB = 1024 * 1024 * 1024;
        //定义MB的计算常量
        int MB = 1024 * 1024;
        //定义KB的计算常量
        int KB = 1024;
        String retn = "";
        if (size / GB >= 1) {
            //如果当前Byte的值大于等于1GB
            retn = String.format("%.1f GB", (float) size / GB);
        } else if (size / MB >= 1) {
            //如果当前Byte的值大于等于1MB
            float f = (float) size / MB;
            retn = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size > KB) {
            //如果当前Byte的值大于1KB
            float f = (float) size / KB;
            retn = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            retn = String.format("%d B", size);
        }
        return retn;
    }

    public interface OnClickListener {
        void onClcik(int position);
    }

    /**
     * Holds a row's subviews, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public       View      rootView;
        public       TextView  tvSong;
        public       TextView  tvSinger;
        public       ImageView imgPlay;
        public       LinearLayout  llAll;
        private      View viewSelect;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvSong = (TextView) rootView.findViewById(R.id.tv_song);
            this.tvSinger = (TextView) rootView.findViewById(R.id.tv_singer);
            this.imgPlay = (ImageView) rootView.findViewById(R.id.img_play);
            this.llAll = (LinearLayout) rootView.findViewById(R.id.ll_all);
            this.viewSelect = rootView.findViewById(R.id.view_select);

        }

    }
}
