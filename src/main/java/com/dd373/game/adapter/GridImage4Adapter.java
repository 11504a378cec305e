package com.dd373.game.adapter;

import android.content.Context;

import com.dd373.game.R;

/**
 * The photo grid of GridImageAdapter in smaller cells, for the 4-column grids (skill settings,
 * feedback). Its OnClickCamera, OnItemClickListener and Remove are those of GridImageAdapter.
 */
public class GridImage4Adapter extends GridImageAdapter {

    public GridImage4Adapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_grid_image4_cell;
    }
}
