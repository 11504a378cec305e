/*
 * Shows a row of color swatches from hex strings and marks the one at Pos with iv_select. The
 * screen sets and reads the choice through setPos and getPos.
 */
package com.dd373.game.audioroom.adpter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;

import java.util.List;

public class WelcomeColorRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means no swatch is marked.
     */
    private int Pos = -1;

    public WelcomeColorRvAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View view = helper.getView(R.id.v_bg);
        ImageView select_img  = helper.getView(R.id.iv_select);
        // Items are stored without the leading '#': "FF8800" becomes "#FF8800". A string
        // parseColor rejects throws IllegalArgumentException.
        view.setBackgroundColor(Color.parseColor("#"+item));
        if(Pos==helper.getPosition()){
            select_img.setVisibility(View.VISIBLE);
        }else{
            select_img.setVisibility(View.GONE);
        }
    }

    public int getPos() {
        return Pos;
    }

    public void setPos(int pos) {
        Pos = pos;
        // Rebinds all rows so that only the new Pos shows the marker.
        notifyDataSetChanged();
    }
}
