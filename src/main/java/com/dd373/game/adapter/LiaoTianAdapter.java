/*
 * Binds each Room in the list into an item view: it starts a looping frame animation, paints the
 * category label as a rounded, colored badge, fills in the room name, heat value and compere name,
 * and loads the room icon with Glide. Implementing LoadMoreModule is what lets the hosting list
 * call getLoadMoreModule() to page in more rooms.
 */
package com.dd373.game.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.netease.nim.uikit.bean.Room;

import java.util.List;

public class LiaoTianAdapter extends BaseQuickAdapter<Room, BaseViewHolder> implements LoadMoreModule {

    public LiaoTianAdapter(int layoutResId, @Nullable List<Room> data) {
        super(layoutResId, data);

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, Room item) {
        // The view's background must be an AnimationDrawable set in the layout, or this cast
        // fails.
        AnimationDrawable frameAnim = (AnimationDrawable)helper.getView(R.id.img).getBackground();
        // 设置成不是一次性播放，否则只播放一次就停止了
        frameAnim.setOneShot(false);
        frameAnim.start();
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(30);
        // The category color arrives without the leading '#', so a value of FF5722 becomes
        // #FF5722; a malformed value makes parseColor throw.
        gradientDrawable.setColor(Color.parseColor("#"+item.getCategoryColor()));
        ((TextView)helper.getView(R.id.state)).setBackground(gradientDrawable);

                helper.setText(R.id.state,item.getCategoryName())
                .setText(R.id.roomName,item.getRoomName())
                .setText(R.id.roomPeople,item.getHeatValue());
        // getCompereName() must not be null here; an empty name hides the compere title label
        // while the name text is still set.
        if(!item.getCompereName().equals("")){
            helper.setText(R.id.compereName,item.getCompereName())
                    .setVisible(R.id.compereTitle,true);
        }else {
            helper.setText(R.id.compereName,item.getCompereName())
                    .setVisible(R.id.compereTitle,false);
        }
        // The icon URL is the prefix and the relative icon path joined directly.
        Glide.with(getContext()).load(item.getUrlPrefix()+item.getRoomIcon()).into((ImageView)helper.getView(R.id.image));

    }
}
