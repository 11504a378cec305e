/*
 * Follows a ViewPager's scrolling and, on each onPageScrolled, splits the raised shadow, and the
 * scale when enabled, between the card being left and the card coming in, in proportion to the
 * swipe. It takes the cards and the base elevation from CardPagerAdapter, so the shadows stay at 0
 * until the adapter has built a card. transformPage is empty, and the effect comes only from the
 * scroll callback registered in the constructor.
 */
package com.dd373.game.home.cardpage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * 卡片切换效果：滑动时当前卡片和即将显示的卡片按滑动进度改变阴影，开启缩放时当前卡片放大
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE = 0.1f;

    private final ViewPager mViewPager;
    private final CardPagerAdapter mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        mViewPager = viewPager;
        // Registers itself here, so creating a transformer is enough to start the effect.
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        // Only a change of setting animates the current card: turning scaling off eases it back to
        // 1, turning it on eases it to 1.1, and repeating the same value does nothing.
        if (mScalingEnabled && !enable) {
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!mScalingEnabled && enable) {
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1 + SCALE);
                currentCard.animate().scaleX(1 + SCALE);
            }
        }
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = mAdapter.getBaseElevation();
        float realOffset;
        // The direction is worked out by comparing with the previous callback's offset.
        // mLastOffset starts at 0, so the first callback counts as going right.
        boolean goingLeft = mLastOffset > positionOffset;

        // Going left, position is the page coming in from the left; going right, position is the
        // current page and position + 1 the next one.
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            // Going left, the offset runs from 1 down to 0, so it is flipped to measure progress
            // toward the new page from 0 to 1. For example, positionOffset 0.3 gives realOffset
            // 0.7.
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Past the last page there is no next card. For example, with 5 cards, settling on
        // position 4 going right gives nextPosition 5, so nothing changes.
        if (nextPosition > mAdapter.getCount() - 1
                || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);
        if (currentCard != null) {
            if (mScalingEnabled) {
                // At realOffset 0 the current card is at 1.1×, and at 1 it is back to 1×; the next
                // card does the reverse.
                currentCard.setScaleX(1 + SCALE * (1 - realOffset));
                currentCard.setScaleY(1 + SCALE * (1 - realOffset));
            }
            // Elevation runs from base × 8 at the start of the swipe down to base at the end. For
            // example, base 2 at realOffset 0.5 gives 2 + 2 × 7 × 0.5 = 9.
            currentCard.setCardElevation(baseElevation + baseElevation
                    * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX(1 + SCALE * realOffset);
                nextCard.setScaleY(1 + SCALE * realOffset);
            }
            nextCard.setCardElevation(baseElevation + baseElevation
                    * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset);
        }

        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
