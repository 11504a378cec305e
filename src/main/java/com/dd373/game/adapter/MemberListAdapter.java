/*
 * Plain RecyclerView adapter that lists chat-room members. onCreateViewHolder inflates
 * item_mai_wei_layout into a MemberListHolder, and onBindViewHolder loads the member's avatar with
 * Glide and puts the nickname in the text view. The list passed in is kept as given rather than
 * copied, so the item count follows that list, and changes to it appear once the caller notifies
 * the adapter.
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

import com.bumptech.glide.Glide;
import com.dd373.game.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ChatRoomMember> chatRoomMembers;
    public MemberListAdapter(Context context, List<ChatRoomMember> chatRoomMembers){
        this.context = context;
        this.chatRoomMembers = chatRoomMembers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout take its params from the parent
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mai_wei_layout,parent,false);
        return new MemberListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are created, and it
        // always returns a MemberListHolder.
        MemberListHolder memberListHolder = (MemberListHolder) holder;
        Glide.with(context)
                .load(chatRoomMembers.get(position).getAvatar())
                .into(memberListHolder.iv_headview);
        memberListHolder.tv_state.setText(chatRoomMembers.get(position).getNick());
    }

    @Override
    public int getItemCount() {
        return chatRoomMembers.size();
    }

    class MemberListHolder extends RecyclerView.ViewHolder{
        private ImageView iv_headview;
        private TextView tv_state;
        public MemberListHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding a row does not repeat
            // findViewById.
            iv_headview = itemView.findViewById(R.id.iv_headview);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
