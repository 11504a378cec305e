/*
 * Queues incoming gifts and shows each as a GiftFrameLayout row inside a LinearLayout, with no
 * more rows than a set maximum. loadGift first tries to merge a gift into a showing row, then into
 * a queued entry, and otherwise appends it. showGift takes the queue head and shows it in a new
 * row, removing an existing row first when the maximum is reached. When a row's exit animation
 * ends, dismiss removes that row and calls showGift again, which drains the queue. setGiftLayout
 * must run before loadGift, and the fragment must be a BaseChatRoomFragment because showGift casts
 * it.
 */
package com.dd373.game.audioroom.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dd373.game.audioroom.fragment.BaseChatRoomFragment;
import com.netease.nim.uikit.bean.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the dismiss callback from every row it creates, because showGift registers this object
 * as each row's listener.
 */
public class GiftControl implements GiftFrameLayout.LeftGiftAnimationStatusListener {
    /**
     * 从下到上,底部对齐
     */
    public static final int FROM_BOTTOM_TO_TOP = 0;
    /**
     * 从上到下,顶部对齐
     */
    public static final int FROM_TOP_TO_BOTTOM = 1;

    private static final String TAG = "GiftControl";

    protected Fragment mFragment;
    /**
     * Pending gifts in arrival order; index 0 is the next one shown. Merging can change an entry's
     * amount while it waits.
     */
    private ArrayList<Gift> mGiftQueue;
    private ICustormAnim custormAnim;
    private LinearLayout mGiftLayoutParent;
    /**
     * Row cap: once the parent holds this many children, showGift removes one before adding
     * another.
     */
    private int mGiftLayoutMaxNums;
    //是否隐藏动画
    private boolean isHideMode;
    //显示模式
    private int curDisplayMode = 0;


    public GiftControl(Fragment fragment) {
        mFragment = fragment;
        mGiftQueue = new ArrayList<>();
    }

    public GiftControl setCustormAnim(ICustormAnim custormAnim) {
        this.custormAnim = custormAnim;
        return this;
    }

    /**
     * Throws on a non-positive cap. If the layout already has children, it returns without storing
     * the layout or the cap, so earlier settings stay in force.
     */
    public GiftControl setGiftLayout(LinearLayout layout, int maxNums) {
        if (maxNums <= 0) {
            throw new IllegalArgumentException("GiftFrameLayout数量必须大于0");
        }
        if (layout.getChildCount() > 0) {
            return this;
        }
        mGiftLayoutParent = layout;
        mGiftLayoutMaxNums = maxNums;

        // Assigns the default CHANGE_APPEARING animator to DISAPPEARING, and the default
        // DISAPPEARING animator to CHANGE_DISAPPEARING.
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, transition.getAnimator(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.DISAPPEARING));
        mGiftLayoutParent.setLayoutTransition(transition);
        return this;
    }

    public GiftControl setHideMode(boolean isHide) {
        this.isHideMode = isHide;
        return this;
    }

    public GiftControl setDisplayMode(int mode) {
        curDisplayMode = mode;
        return this;
    }

    public void loadGift(Gift gift) {
        loadGift(gift, true);
    }

    public void loadGift(Gift gift, boolean isMerge) {
        if (mGiftQueue == null) {
            return;
        }
        if (isMerge) {

            // The on-screen merge matches showing rows on gift id, sender nickname, sender id and
            // recipients. It sets the row's count rather than adding to it: jumpCombo 5 with
            // amount 1 sets 5, and amount 3 sets 3.
            for (int i = 0; i < mGiftLayoutParent.getChildCount(); i++) {
                GiftFrameLayout layout = (GiftFrameLayout) mGiftLayoutParent.getChildAt(i);
                if (layout.isShowing()) {
                    if (layout.getCurrentGiftId().equals(gift.getId())
                            && layout.getCurrentSendUerName().equals(gift.getSendUserInfo().getNickName())
                            && layout.getCurrentSendUserId().equals(gift.getSendUserInfo().getUserId())
                            && layout.getCurrentReceiveUserId().equals(gift.getRecipients())) {

                        if (gift.getJumpCombo() > 0 && gift.getAmount() == 1) {
                            layout.setGiftCount(gift.getJumpCombo());
                        } else {
                            layout.setGiftCount(gift.getAmount());
                        }
                        return;
                    }
                }
            }
        }

        // Reached when merging is off or no showing row matched.
        addGiftQueue(gift, isMerge);

    }

    private void addGiftQueue(Gift gift, boolean isMerge) {
        // An empty queue means nothing is waiting, so the gift is shown at once. Otherwise it
        // waits until a dismiss calls showGift.
        if (mGiftQueue != null && mGiftQueue.size() == 0) {
            mGiftQueue.add(gift);
            showGift();
        } else {
            Log.d(TAG, "addGiftQueue---集合个数：" + mGiftQueue.size() + ",礼物：" + gift.getId());
            if (isMerge) {
                boolean isAdd = false;
                for (Gift g : mGiftQueue) {
                    // The queue merge ignores the nickname and adds the amounts: 2 queued plus 3
                    // incoming gives 5.
                    if (g.getId().equals(gift.getId())
                            && g.getSendUserInfo().getUserId().equals(gift.getSendUserInfo().getUserId())
                            && g.getRecipients().equals(gift.getRecipients())) {

                        g.setAmount(g.getAmount() + gift.getAmount());
                        isAdd = true;
                        break;
                    }
                }

                if (!isAdd) {
                    Log.d(TAG, "addGiftQueue: --------新的集合--------" + gift.getId() + ",礼物数：" + gift.getAmount());
                    mGiftQueue.add(gift);
                }
            } else {
                mGiftQueue.add(gift);
            }


        }
    }

    /**
     * Returns at once when nothing is queued. The cap branch below ends in a recursive call that
     * adds the new row.
     */
    public synchronized void showGift() {
        if (isEmpty()) {
            return;
        }
        int childCount = mGiftLayoutParent.getChildCount();
        Log.d(TAG, "showGift: 礼物布局的个数" + childCount);
        if (childCount < mGiftLayoutMaxNums) {
            GiftFrameLayout mGiftFrameLayout = new GiftFrameLayout(mFragment.getActivity());
            mGiftFrameLayout.setIndex(0);
            mGiftFrameLayout.setGiftAnimationListener(this);
            mGiftFrameLayout.setHideMode(isHideMode);

            // Aligns the parent to the bottom of its RelativeLayout, or clears that rule for
            // top-to-bottom mode.
            if (curDisplayMode == FROM_BOTTOM_TO_TOP) {
                ((RelativeLayout.LayoutParams) mGiftLayoutParent.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mGiftLayoutParent.addView(mGiftFrameLayout);
            } else if (curDisplayMode == FROM_TOP_TO_BOTTOM) {
                ((RelativeLayout.LayoutParams) mGiftLayoutParent.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                // Top-to-bottom mode inserts the new row at child index 0 instead of appending it.
                mGiftLayoutParent.addView(mGiftFrameLayout, 0);
            } else {
                ((RelativeLayout.LayoutParams) mGiftLayoutParent.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mGiftLayoutParent.addView(mGiftFrameLayout);
            }

            Log.d(TAG, "showGift: begin->集合个数：" + mGiftQueue.size());
            Gift gift = getGift();
            // The gift has already left the queue. It animates, and the fragment plays its
            // animation from urlPrefix plus cartoonPath, only when setGift returns true.
            if (mGiftFrameLayout.setGift(gift)) {
                mGiftFrameLayout.startAnimation(custormAnim);
                ((BaseChatRoomFragment) mFragment).playGiftAnimation(gift.getUrlPrefix() + gift.getCartoonPath());
            }
            Log.d(TAG, "showGift: end->集合个数：" + mGiftQueue.size());
        } else {
            // Removes the row at the end opposite to where new rows go: the last child in
            // top-to-bottom mode, otherwise the first. With a cap of 2 and 2 children, one is
            // removed and the recursive call adds at 1 < 2.
            mGiftLayoutParent.removeViewAt(curDisplayMode == FROM_TOP_TO_BOTTOM ? childCount - 1 : 0);
            showGift();
        }
    }

    /**
     * Returns null on an empty queue; showGift checks isEmpty before calling it.
     */
    private synchronized Gift getGift() {
        Gift gift = null;
        if (mGiftQueue.size() != 0) {
            gift = mGiftQueue.get(0);
            mGiftQueue.remove(0);
        }
        return gift;
    }

    /**
     * Matches the sender by idCode. For each child, it takes that child's gift amount if the gift
     * matches, and otherwise the first matching queued amount. A later child overwrites an earlier
     * result, and with no children the result is 0 without a queue scan.
     */
    public int getCurGiftCountByUserId(String giftId, String userId) {
        int count = 0;
        for (int i = 0; i < mGiftLayoutParent.getChildCount(); i++) {
            Gift tempGift = ((GiftFrameLayout)mGiftLayoutParent.getChildAt(i)).getGift();
            if (tempGift != null && tempGift.getId().equals(giftId) && tempGift.getSendUserInfo().getIdCode().equals(userId)) {
                count = tempGift.getAmount();
            } else {
                for (Gift gift : mGiftQueue) {
                    if (gift.getId().equals(giftId) && gift.getSendUserInfo().getIdCode().equals(userId)) {
                        count = gift.getAmount();
                        break;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Counts only rows whose isShowing is true; rows still animating out are left out.
     */
    public int getShowingGiftLayoutCount() {
        int count = 0;
        for (int i = 0; i < mGiftLayoutParent.getChildCount(); i++) {
            if (((GiftFrameLayout) mGiftLayoutParent.getChildAt(i)).isShowing()) {
                count++;
            }
        }
        return count;
    }

    public List<GiftFrameLayout> getShowingGiftLayouts() {
        List<GiftFrameLayout> layouts = new ArrayList<>();
        for (int i = 0; i < mGiftLayoutParent.getChildCount(); i++) {
            GiftFrameLayout child = (GiftFrameLayout) mGiftLayoutParent.getChildAt(i);
            if (child.isShowing()) {
                layouts.add(child);
            }
        }
        return layouts;
    }

    @Override
    public void dismiss(GiftFrameLayout layout) {
        // Called by a row when its display ends.
        reStartAnimation(layout, layout.getIndex());
    }

    /**
     * Clears the showing flag first so that loadGift no longer merges into this row. When
     * endAnmation returns null, no listener is attached, so this path neither removes the row nor
     * shows the next gift.
     */
    private void reStartAnimation(final GiftFrameLayout giftFrameLayout, final int index) {
        giftFrameLayout.setCurrentShowStatus(false);
        Log.d(TAG, "reStartAnimation: 动画结束");
        AnimatorSet animator = giftFrameLayout.endAnmation(custormAnim);
        if (animator != null) {

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.i(TAG, "礼物动画dismiss: index = " + index);
                    // After the exit animation, tells the row whether the queue is empty, removes
                    // it, and calls showGift for the next queued gift.
                    giftFrameLayout.CurrentEndStatus(true);
                    giftFrameLayout.setGiftViewEndVisibility(isEmpty());
                    mGiftLayoutParent.removeView(giftFrameLayout);
                    showGift();
                }
            });
        }
    }


    /**
     * Delegates to setGiftLayout, so it also does nothing when the layout already has children.
     */
    public GiftControl reSetGiftLayout(LinearLayout mSendGiftLayout, int i) {
        return setGiftLayout(mSendGiftLayout, i);
    }

    /**
     * Empties the queue first so that nothing waiting is shown later. Then it stops each row's
     * handler, hides the row and removes every row from the parent.
     */
    public synchronized void cleanAll() {
        if (mGiftQueue != null) {
            mGiftQueue.clear();
        }


        for (int i = 0; i < mGiftLayoutParent.getChildCount(); i++) {
            GiftFrameLayout layout = (GiftFrameLayout) mGiftLayoutParent.getChildAt(i);
            if (layout != null) {
                layout.clearHandler();
                layout.firstHideLayout();
            }
        }
        mGiftLayoutParent.removeAllViews();
    }

    /**
     * Also true when the queue is null.
     */
    public synchronized boolean isEmpty() {
        return mGiftQueue == null || mGiftQueue.size() == 0;
    }
}
