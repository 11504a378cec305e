/*
 * Plays a short pop on a view: both axes scale from 1.6x down to normal over 400 ms with an
 * overshoot. Any previous run is stopped first, so rapid repeated calls restart the pop.
 */
package com.dd373.game.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 数字动画类
 */
public class NumAnim {
    /**
     * Only one animator is tracked per instance, so calls made on different target views still
     * cancel each other.
     */
    private Animator lastAnimator = null;

    /**
     * 数字x、y轴缩放
     */
    public void start(View theTarget) {
        // Listeners are removed before end(), so ending the old run fires none of its callbacks.
        // end() snaps the old target to scale 1.0 before the new run starts.
        if (null != lastAnimator) {
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(theTarget, "scaleX", 1.6f, 1.0f);
        ObjectAnimator anim11 = ObjectAnimator.ofFloat(theTarget, "scaleY", 1.6f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        lastAnimator = animSet;
        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(anim1, anim11);
        animSet.start();
    }
}
