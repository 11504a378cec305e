/*
 * Shows a heart-shaped "like" burst over a video at a touch point. doubleClickLove adds a
 * temporary ImageView to the given layout. It builds one AnimatorSet from the small ObjectAnimator
 * factories below, whose start delays stagger the effect. It removes the view once the set ends,
 * so each call cleans up its own image.
 */
package com.dd373.game.home.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dd373.game.R;

import java.util.Random;

//视频上点赞的动画效果
public class UtilsLove {

    /**
     * The layout must take RelativeLayout.LayoutParams, and the event coordinates must be relative
     * to that layout, since they become margins directly.
     */
    public static void doubleClickLove(Context context, final ViewGroup layout, MotionEvent obtain) {
        final ImageView mImage = new ImageView(context);

        float x = obtain.getX();
        float y = obtain.getY();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, 300);
        // Subtracting half the 300-pixel width centres the heart horizontally on the touch. A tap
        // at x=500 gives leftMargin 350, while the heart's top edge sits at the touch y.
        lp.leftMargin = (int) x - 150;
        lp.topMargin = (int) y;
        mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_red));
        mImage.setLayoutParams(lp);
        layout.addView(mImage);

        AnimatorSet animatorSet = new AnimatorSet();
        // Every animator runs in parallel, so the delays alone set the timeline. From 0 to 100 ms
        // the heart shrinks from 2x to 0.9x and fades in. From 150 to 200 ms it settles to 1x.
        // From 400 ms it fades out over 300 ms, grows to 3x over 700 ms and rises 600 pixels over
        // 800 ms, ending at 1200 ms.
        animatorSet.play(scale(mImage, "scaleX", 2f, 0.9f, 100, 0))
                .with(scale(mImage, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotation(mImage, 0, 0, num[new Random().nextInt(num.length)]))
                .with(alpha(mImage, 0f, 1f, 100, 0))
                .with(scale(mImage, "scaleX", 0.9f, 1f, 50, 150))
                .with(scale(mImage, "scaleY", 0.9f, 1f, 50, 150))
                .with(translationY(mImage, 0, -600, 800, 400))
                .with(alpha(mImage, 1f, 0f, 300, 400))
                .with(scale(mImage, "scaleX", 1f, 3f, 700, 400))
                .with(scale(mImage, "scaleY", 1f, 3f, 700, 400))
        ;
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the finished heart keeps repeated taps from piling up image views in
                // the layout.
                layout.removeViewInLayout(mImage);
            }
        });
    }

    /**
     * Candidate tilt angles in degrees; each heart uses one at random.
     */
    public static float[] num = {-30, -20, 0, 20, 30};

    // 缩放
    public static ObjectAnimator scale(View v, String type, float start, float end, long time, long delayTime) {
        // type names the View property to animate, such as "scaleX" or "scaleY".
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, type, start, end);
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delayTime);
        oa.setDuration(time);
        return oa;
    }

    // 位移
    public static ObjectAnimator translationX(View v, float start, float end, long time, long delay) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationX", start, end);
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delay);
        oa.setDuration(time);
        return oa;
    }

    // 位移
    public static ObjectAnimator translationY(View v, float start, float end, long time, long delay) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationY", start, end);
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delay);
        oa.setDuration(time);
        return oa;
    }

    // 透明
    public static ObjectAnimator alpha(View v, float start, float end, long time, long delay) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "alpha", start, end);
        oa.setInterpolator(new LinearInterpolator());
        oa.setStartDelay(delay);
        oa.setDuration(time);
        return oa;
    }

    // 旋转
    public static ObjectAnimator rotation(View view, long time, long delay, float... value) {
        // With one value the animation runs from the view's current rotation. The custom
        // interpolator returns its input, so progress is linear.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", value);
        oa.setDuration(time);
        oa.setStartDelay(delay);
        oa.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return oa;
    }
}
