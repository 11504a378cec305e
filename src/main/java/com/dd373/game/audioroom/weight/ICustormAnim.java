package com.dd373.game.audioroom.weight;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Describe:自定义动画接口
 */
public interface ICustormAnim {
    /**
     * 描述(礼物盒进入动画)
     */
    AnimatorSet startAnim(GiftFrameLayout giftFrameLayout, View giftFrame);

    /**
     * 描述(礼物盒连击动画)
     */
    AnimatorSet comboAnim(GiftFrameLayout giftFrameLayout, View giftFrame, boolean isCombAnimStart);

    /**
     * 描述(礼物盒退出动画)
     */
    AnimatorSet endAnim(GiftFrameLayout giftFrameLayout, View giftFrame);
}
