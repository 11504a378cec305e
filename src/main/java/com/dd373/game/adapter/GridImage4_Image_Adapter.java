package com.dd373.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The 4-column photo grid of the skill certification, whose "+" cell shows the sample picture
 * the server gives for the category (setPath) behind its mark.
 */
public class GridImage4_Image_Adapter extends GridImage4Adapter {

    private String path;

    public GridImage4_Image_Adapter(Context context) {
        super(context);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected void bindCameraImage(ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
        } else {
            Glide.with(context).load(path).centerCrop().into(imageView);
        }
    }
}
