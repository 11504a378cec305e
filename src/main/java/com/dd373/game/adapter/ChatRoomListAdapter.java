/*
 * Binds Room objects to a load-more capable list. Each row shows a looping frame animation and a
 * category badge tinted with the room's category color. It also shows the category, room and
 * compere names, a heat value formatted by SystemUtil, and the room icon loaded with Glide.
 */
package com.dd373.game.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.Util;
import com.netease.nim.uikit.bean.Room;

import java.util.List;

public class ChatRoomListAdapter extends BaseQuickAdapter<Room, BaseViewHolder> implements LoadMoreModule {

    public ChatRoomListAdapter(int layoutResId, List<Room> mDate) {
        super(layoutResId, mDate);
    }

    @Override
    protected void convert(BaseViewHolder helper, Room item) {
        // The img view's background must be an AnimationDrawable or this cast fails;
        // setOneShot(false) makes the frames loop, and start runs again on each bind.
        AnimationDrawable animationDrawable = (AnimationDrawable) helper.getView(R.id.img).getBackground();
        animationDrawable.setOneShot(false);
        // 开始播放帧动画
        animationDrawable.start();
        LinearLayout top_layout = helper.getView(R.id.top_layout);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the bottom-right corner is rounded, by 10dp.
        gradientDrawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, Util.dpToPx(10), Util.dpToPx(10), 0f, 0f});
        // getCategoryColor must be hex digits without the leading #, so "FF6A00" becomes
        // "#FF6A00"; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        gradientDrawable.setColor(Color.parseColor("#" + item.getCategoryColor()));
        top_layout.setBackground(gradientDrawable);
        helper.setText(R.id.state, item.getCategoryName())
                .setText(R.id.roomName, item.getRoomName())
                .setText(R.id.tv_hot, SystemUtil.getRoomHeatValue(item.getHeatValue()));
        if (!item.getCompereName().equals("")) {
            helper.setText(R.id.compereName, item.getCompereName());

        } else {
            helper.setText(R.id.compereName, item.getCompereName());
        }
        // The icon URL is the room's URL prefix joined directly to its icon path, with no
        // separator added.
        Glide.with(getContext()).load(item.getUrlPrefix() + item.getRoomIcon()).into((ImageView) helper.getView(R.id.image));
    }

}
