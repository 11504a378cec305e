/*
 * Binds each MikePlaceBean seat to a row according to its mic status value. Statuses 0, 3 and 6
 * draw a placeholder head with an overlay icon and a numbered seat label. Statuses 2 and 5 load
 * the seated user's avatar and nickname. A ShowMenuPopup listener can be stored through the setter
 * for the hosting screen.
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

public class QueueListAdapter extends BaseQuickAdapter<MikePlaceBean, BaseViewHolder> {
    /**
     * Assigned only through setShowMenuPopup and null until then.
     */
    ShowMenuPopup showMenuPopup;
    public QueueListAdapter(int layoutResId, List<MikePlaceBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MikePlaceBean item) {
        // Rows are recycled, so the branches that draw a row set the visibility of both overlay
        // icons themselves rather than relying on the layout defaults.
        ImageView  sha = helper.getView(R.id.iv_sha_fa);
        ImageView  headImg=helper.getView(R.id.head_img);
        ImageView ivShutUp = helper.getView(R.id.iv_shut_up);
        if(item.getMicStatus()==0){
            headImg.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
            sha.setVisibility(View.VISIBLE);
            sha.setImageResource(R.mipmap.sha_fa);
            ivShutUp.setVisibility(View.GONE);
            // Integer addition runs before the string concatenation, so position 2 gives "3号麦".
            // The label comes from the row index, not from the bean.
            helper.setText(R.id.name, helper.getPosition()+1+"号麦");
        }else if(item.getMicStatus()==1){
        }else if(item.getMicStatus()==2){
            // With no user attached, status 2 leaves the row's views as they were.
            if(item.getUser()!=null){
                sha.setVisibility(View.GONE);
                ivShutUp.setVisibility(View.GONE);
                GlideUtils.loadImageView(getContext(),item.getUser().getAvatar(),headImg);
                helper.setText(R.id.name, item.getUser().getNickName());
            }
        }else if(item.getMicStatus()==3){
            // Uses the same placeholder as status 0, but with the suo_mai overlay instead of
            // sha_fa.
            headImg.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
            sha.setVisibility(View.VISIBLE);
            sha.setImageResource(R.mipmap.suo_mai);
            ivShutUp.setVisibility(View.GONE);
            helper.setText(R.id.name, helper.getPosition()+1+"号麦");
        }else if(item.getMicStatus()==4){
        }else if(item.getMicStatus()==5){
            if(item.getUser()!=null){
                sha.setVisibility(View.GONE);
                // Status 5 matches status 2 except that iv_shut_up is shown.
                ivShutUp.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(getContext(),item.getUser().getAvatar(),headImg);
                helper.setText(R.id.name, item.getUser().getNickName());
            }
        }else if(item.getMicStatus()==6){
            headImg.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
            sha.setVisibility(View.VISIBLE);
            sha.setImageResource(R.mipmap.sha_fa);
            // Status 6 is the status 0 placeholder with iv_shut_up also visible.
            ivShutUp.setVisibility(View.VISIBLE);
            helper.setText(R.id.name, helper.getPosition()+1+"号麦");
        }
    }

    public void setShowMenuPopup(ShowMenuPopup showMenuPopup) {
        this.showMenuPopup = showMenuPopup;
    }

    /**
     * Callback type that receives a View; it is held in showMenuPopup.
     */
    public interface ShowMenuPopup{
        void showMenupopup(View view);
    }
}
