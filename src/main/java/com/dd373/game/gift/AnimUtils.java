/*
 * Loads the gift entry and exit animations from XML resources, casting each one to the concrete
 * type its resource is expected to inflate to.
 */
package com.dd373.game.gift;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.dd373.game.R;

/**
 * 礼物动画类
 */
public class AnimUtils {
    /**
     * 礼物进入动画  translation
     */
    public static Animation getInAnimation(Context context) {
        // The cast throws ClassCastException if gift_in2 does not inflate to a translate
        // animation. Callers still receive it as a plain Animation.
        return (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in2);
    }

    /**
     * 礼物退出动画  translation
     */
    public static AnimationSet getOutAnimation(Context context) {
        //加载得到一个动画集  
        return (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.gift_out2);
    }

}
