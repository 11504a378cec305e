package com.dd373.game.audioroom.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.game.R;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One gift banner of the room: the sender's head and name, "送给" the receiver, the gift's picture
 * and a combo count "x N". It slides in (startAnimation), pulses the count for each combo
 * (setGiftCount), and 3 s after the last combo tells its LeftGiftAnimationStatusListener to take
 * it away (which runs endAnmation).
 */
public class GiftFrameLayout extends FrameLayout {

    /**
     * Time a banner stays after its last combo, in milliseconds.
     */
    private static final long STAY_TIME = 3000;

    private final View giftFrame;
    private final CircleImageView civSender;
    private final TextView tvSender;
    private final TextView tvDesc;
    private final ImageView ivGift;
    private final TextView tvCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LeftGiftAnimationStatusListener animationListener;
    private ICustormAnim custormAnim;
    private Gift gift;
    private int index;
    private int giftCount;
    private boolean isShowing;
    private boolean isEnd;
    private boolean isHideMode;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (animationListener != null) {
                animationListener.dismiss(GiftFrameLayout.this);
            }
        }
    };

    public GiftFrameLayout(Context context) {
        super(context);
        giftFrame = LayoutInflater.from(context).inflate(R.layout.room_gift_banner_item, this, false);
        addView(giftFrame);
        civSender = giftFrame.findViewById(R.id.civ_room_gift_sender);
        tvSender = giftFrame.findViewById(R.id.tv_room_gift_sender);
        tvDesc = giftFrame.findViewById(R.id.tv_room_gift_desc);
        ivGift = giftFrame.findViewById(R.id.iv_room_gift_icon);
        tvCount = giftFrame.findViewById(R.id.tv_room_gift_count);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setGiftAnimationListener(LeftGiftAnimationStatusListener listener) {
        this.animationListener = listener;
    }

    /**
     * In hide mode a banner that has ended is not shown again.
     */
    public void setHideMode(boolean isHideMode) {
        this.isHideMode = isHideMode;
    }

    /**
     * Fills the banner with the gift; false when there is no gift to show.
     */
    public boolean setGift(Gift gift) {
        if (gift == null) {
            return false;
        }
        this.gift = gift;
        giftCount = gift.getJumpCombo() > 0 && gift.getAmount() == 1 ? gift.getJumpCombo() : gift.getAmount();
        if (gift.getSendUserInfo() != null) {
            tvSender.setText(gift.getSendUserInfo().getNickName());
            GlideUtils.loadImageView(getContext(), gift.getSendUserInfo().getAvatar(), civSender);
        }
        String receiver = gift.getReceiverName();
        tvDesc.setText(TextUtils.isEmpty(receiver) ? "送出 " + gift.getGiftName() : "送给 " + receiver + " " + gift.getGiftName());
        GlideUtils.loadImageView(getContext(), gift.getUrlPrefix() + gift.getIconPath(), ivGift);
        tvCount.setText("x" + giftCount);
        return true;
    }

    public Gift getGift() {
        return gift;
    }

    public String getCurrentGiftId() {
        return gift == null ? "" : gift.getId();
    }

    public String getCurrentSendUerName() {
        return gift == null || gift.getSendUserInfo() == null ? "" : gift.getSendUserInfo().getNickName();
    }

    public String getCurrentSendUserId() {
        return gift == null || gift.getSendUserInfo() == null ? "" : gift.getSendUserInfo().getUserId();
    }

    public String getCurrentReceiveUserId() {
        return gift == null ? "" : gift.getRecipients();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setCurrentShowStatus(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public void CurrentEndStatus(boolean isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * More of the same gift while the banner shows: the count grows by the number given, pulses,
     * and the banner stays another 3 s.
     */
    public void setGiftCount(int count) {
        giftCount += count;
        if (gift != null) {
            gift.setAmount(giftCount);
        }
        tvCount.setText("x" + giftCount);
        if (isShowing) {
            playCombo(false);
        }
    }

    /**
     * Shows the banner with the entry animation, then the first combo pulse.
     */
    public void startAnimation(ICustormAnim anim) {
        this.custormAnim = anim;
        isShowing = true;
        isEnd = false;
        setVisibility(VISIBLE);
        giftFrame.setAlpha(1f);
        giftFrame.setTranslationY(0);
        if (anim == null) {
            scheduleDismiss();
            return;
        }
        AnimatorSet start = anim.startAnim(this, giftFrame);
        if (start == null) {
            playCombo(true);
            return;
        }
        start.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playCombo(true);
            }
        });
        start.start();
    }

    private void playCombo(boolean isFirst) {
        if (custormAnim != null) {
            AnimatorSet combo = custormAnim.comboAnim(this, giftFrame, isFirst);
            if (combo != null) {
                combo.start();
            }
        }
        scheduleDismiss();
    }

    private void scheduleDismiss() {
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, STAY_TIME);
    }

    /**
     * The exit animation, started here; null when there is none.
     */
    public AnimatorSet endAnmation(ICustormAnim anim) {
        handler.removeCallbacks(dismissRunnable);
        if (anim == null) {
            return null;
        }
        AnimatorSet end = anim.endAnim(this, giftFrame);
        if (end != null) {
            end.start();
        }
        return end;
    }

    /**
     * After the exit: the banner is hidden when no gift waits or in hide mode.
     */
    public void setGiftViewEndVisibility(boolean isQueueEmpty) {
        if (isEnd && (isQueueEmpty || isHideMode)) {
            setVisibility(INVISIBLE);
        }
    }

    public void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides the banner at once, without animation.
     */
    public void firstHideLayout() {
        isShowing = false;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(dismissRunnable);
    }

    /**
     * Told when a banner's time is up, to run its exit and show the next gift.
     */
    public interface LeftGiftAnimationStatusListener {
        void dismiss(GiftFrameLayout giftFrameLayout);
    }
}
