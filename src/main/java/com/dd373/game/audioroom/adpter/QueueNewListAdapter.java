/*
 * Renders mic seats with the same status rules as QueueListAdapter, but with the
 * shape_head_chatroom_bg placeholder and the icon_chatroom_seat overlay. Status 2 differs: it
 * falls back to the numbered empty-seat look when no user is attached.
 */
package com.dd373.game.audioroom.adpter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class QueueNewListAdapter extends BaseQuickAdapter<MikePlaceBean, BaseViewHolder> {
    public QueueNewListAdapter(int layoutResId, List<MikePlaceBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MikePlaceBean item) {
        ImageView  sha = helper.getView(R.id.iv_sha_fa);
        ImageView  headImg=helper.getView(R.id.head_img);
        ImageView ivShutUp = helper.getView(R.id.iv_shut_up);
        // Status 0 draws an empty seat: placeholder head, seat icon shown, iv_shut_up hidden, and
        // a 1-based label built from the row index.
        if(item.getMicStatus()==0){
            headImg.setImageResource(R.drawable.shape_head_chatroom_bg);
            sha.setVisibility(View.VISIBLE);
            sha.setImageResource(R.mipmap.icon_chatroom_seat);
            ivShutUp.setVisibility(View.GONE);
            helper.setText(R.id.name, helper.getPosition()+1+"号麦");
        }else if(item.getMicStatus()==1){
        }else if(item.getMicStatus()==2){
            // An occupied seat hides both overlays and shows the user's avatar and nickname.
            if(item.getUser()!=null){
                sha.setVisibility(View.GONE);
                ivShutUp.setVisibility(View.GONE);
                GlideUtils.loadImageView(getContext(),item.getUser().getAvatar(),headImg);
                helper.setText(R.id.name, item.getUser().getNickName());
            }else{
                headImg.setImageResource(R.drawable.shape_head_chatroom_bg);
                sha.setVisibility(View.VISIBLE);
                sha.setImageResource(R.mipmap.icon_chatroom_seat);
                ivShutUp.setVisibility(View.GONE);
                // For position 0 the label reads "1号麦".
                helper.setText(R.id.name, helper.getPosition()+1+"号麦");
            }
        }else if(item.getMicStatus()==3){
            headImg.setImageResource(R.drawable.shape_head_chatroom_bg);
            sha.setVisibility(View.VISIBLE);
            sha.setImageResource(R.mipmap.suo_mai);
            ivShutUp.setVisibility(View.GONE);
            helper.setText(R.id.name, helper.getPosition()+1+"号麦");
        }else if(item.getMicStatus()==4){
        }else if(item.getMicStatus()==5){
            // Unlike status 2, status 5 has no branch for a missing user; the row is left
            // unchanged.
            if(item.getUser()!=null){
                sha.setVisibility(View.GONE);
                ivShutUp.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(getContext(),item.getUser().getAvatar(),headImg);
                helper.setText(R.id.name, item.getUser().getNickName());
            }
        }else if(item.getMicStatus()==6){
            // Status 6 is the empty-seat look of status 0 with iv_shut_up made visible.
            headImg.setImageResource(R.drawable.shape_head_chatroom_bg);
            sha.setVisibility(View.VISIBLE);
            sha.setImageResource(R.mipmap.icon_chatroom_seat);
            ivShutUp.setVisibility(View.VISIBLE);
            helper.setText(R.id.name, helper.getPosition()+1+"号麦");
        }
    }
}
