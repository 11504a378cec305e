/*
 * Supplies Room items to a RecyclerView through the plain adapter API. It inflates
 * item_liao_tian_layout for each row and wraps it in a holder that looks up the image, state, room
 * name, people count and compere name views once. The item count follows the size of the list
 * handed to the constructor.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.netease.nim.uikit.bean.Room;

import java.util.List;

public class LiaoTianShiAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Room> datas;

    public LiaoTianShiAdapter(Context context, List<Room> datas) {
        // The list is kept by reference, so changes made to it show up once the adapter is
        // notified.
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_liao_tian_layout,parent,false);
        return new LliaoTianShiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LliaoTianShiHolder lliaoTianShiHolder= (LliaoTianShiHolder) holder;
    }

    @Override
    public int getItemCount() {
        // datas must be non-null, since its size is read directly.
        return datas.size();
    }

    class  LliaoTianShiHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private TextView state;
        private TextView roomName;
        private TextView roomPeople;
        private TextView  compereName;
        public LliaoTianShiHolder(@NonNull View view) {
            super(view);
            image =view.findViewById(R.id.image);
            state =view.findViewById(R.id.state);
            roomName =view.findViewById(R.id.roomName);
            roomPeople =view.findViewById(R.id.roomPeople);
            compereName =view.findViewById(R.id.compereName);
        }
    }
}
