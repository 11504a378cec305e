/*
 * Lists room background images and marks one chosen row by showing its rl_bg_img overlay. The
 * choice lives in Pos, which the screen sets and reads through setPos and getPos.
 */
package com.dd373.game.audioroom.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.bean.RoomBgImgBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class RoomBgRvAdapter extends BaseQuickAdapter<RoomBgImgBean, BaseViewHolder> {
    /**
     * -1 selects nothing, because adapter positions start at 0.
     */
    private int Pos = -1;

    public RoomBgRvAdapter(int layoutResId, List<RoomBgImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBgImgBean item) {
        RelativeLayout frameLayout=helper.getView(R.id.rl_bg_img);
        // The image URL is the bean's prefix and picPath joined directly, with no separator added.
        GlideUtils.loadRoundImageView(getContext(),item.getUrlPrefix()+item.getPicPath(),(ImageView) helper.getView(R.id.riv_room_img));
        if(Pos==helper.getPosition()){
            frameLayout.setVisibility(View.VISIBLE);
        }else{
            frameLayout.setVisibility(View.GONE);
        }
    }

    public int getPos() {
        return Pos;
    }

    public void setPos(int pos) {
        Pos = pos;
        // Rebinds every row so the old row hides its overlay and the new one shows it.
        notifyItemRangeChanged(0, getData().size());
    }
}
