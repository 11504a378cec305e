/*
 * Builds the three AnimatorSets a GiftFrameLayout asks for through ICustormAnim: the entry of a
 * banner, the pulse of its count on each combo, and its exit. Each method only builds and returns
 * its set; GiftFrameLayout starts it and, for the entry, waits for its end before running the
 * first combo pulse.
 */
package com.dd373.game.audioroom.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.dd373.game.R;

/**
 * The gift banner animations of the room: the banner slides in from the left with the gift
 * picture flying in after it, the count pulses on each combo, and the banner fades out upwards.
 */
public class CustormAnim implements ICustormAnim {

    @Override
    public AnimatorSet startAnim(GiftFrameLayout giftFrameLayout, View giftFrame) {
        View banner = giftFrame.findViewById(R.id.ll_room_gift_banner);
        View icon = giftFrame.findViewById(R.id.iv_room_gift_icon);
        View count = giftFrame.findViewById(R.id.tv_room_gift_count);
        // The screen width is the start offset, so the banner and the picture begin fully off
        // screen on the left whatever the banner's own width: on a 1080-pixel-wide screen both
        // start at translationX -1080 and end at 0.
        float width = giftFrame.getResources().getDisplayMetrics().widthPixels;
        // The count stays hidden through the entry; comboAnim sets it back to full alpha, so the
        // first pulse, run after the entry ends, is what reveals it.
        count.setAlpha(0f);
        ObjectAnimator bannerIn = ObjectAnimator.ofFloat(banner, "translationX", -width, 0);
        bannerIn.setDuration(400);
        bannerIn.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator iconIn = ObjectAnimator.ofFloat(icon, "translationX", -width, 0);
        iconIn.setDuration(400);
        // The picture starts 150 ms after the banner, so it lands last; the whole entry takes 550
        // ms before the first pulse.
        iconIn.setStartDelay(150);
        iconIn.setInterpolator(new DecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(bannerIn, iconIn);
        return set;
    }

    @Override
    public AnimatorSet comboAnim(GiftFrameLayout giftFrameLayout, View giftFrame, boolean isCombAnimStart) {
        View count = giftFrame.findViewById(R.id.tv_room_gift_count);
        count.setAlpha(1f);
        // The count jumps to 1.8 times its size and shrinks back; the OvershootInterpolator makes
        // it pass below normal size before it settles.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(count, "scaleX", 1.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(count, "scaleY", 1.8f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    @Override
    public AnimatorSet endAnim(GiftFrameLayout giftFrameLayout, View giftFrame) {
        // The frame rises by its own height while fading; GiftFrameLayout.startAnimation resets
        // alpha and translationY, so the same frame can be shown again.
        ObjectAnimator up = ObjectAnimator.ofFloat(giftFrame, "translationY", 0, -giftFrame.getHeight());
        ObjectAnimator fade = ObjectAnimator.ofFloat(giftFrame, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, fade);
        set.setDuration(400);
        return set;
    }
}
