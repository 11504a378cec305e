/*
 * Loads a URL into an ImageView with Glide, either as is, cropped to a circle, or decoded as an
 * animated GIF. Each request is tied to the lifecycle of the given context.
 */
package com.netease.nim.uikit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    // 圆形图片
    public static void loadRoundImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadGifImageView(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the source only as a GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
