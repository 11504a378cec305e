/*
 * Shows a vertically scrolling ticker of treasure chest records using two stacked rows that swap
 * roles on every tick. setList loads the records and, when there are at least two, appends a copy
 * of the first so the step from last to first slides like any other. startScroll fills the first
 * row and posts a runnable on a Handler; the runnable alternately refills and slides the rows,
 * then reposts itself every 3 seconds. position and isShow carry state between ticks, and
 * stopScroll is the only call that removes the self-reposting runnable.
 */
package com.dd373.game.audioroom.weight;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.bean.TreasureChestRecordBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ScrollTreasureTextView extends LinearLayout {
    private Context mContext;
    private Handler handler;
    private LinearLayout llBanner1;
    private LinearLayout llBanner2;
    private int startY1;
    private int startY2;
    private int endY1;
    private int endY2;
    private boolean isShow = false;
    private List<TreasureChestRecordBean> list = new ArrayList<>();
    private int position = 0;
    /**
     * Distance each row travels per slide; translationY works in pixels, so this value is not
     * scaled by screen density.
     */
    private int offsetY = 180;

    private TextView mTvUserName1;
    private TextView mTvUserName2;
    private TextView tvGiftName1;
    private TextView tvGiftName2;
    private ImageView ivGiftImg1;
    private ImageView ivGiftImg2;
    /**
     * Keeps startScroll from posting the runnable a second time, which would start two chains of
     * ticks and double the scroll rate; stopScroll resets it.
     */
    private boolean hasPostRunnable = false;

    public void setList(List<TreasureChestRecordBean> list) {
        this.list.clear();
        this.list.addAll(list);
        position = 0;
        // With two or more records, duplicating the first at the end makes it the final step, e.g.
        // [A,B] becomes [A,B,A] and the runnable resets position to 0 on reaching index 2. With
        // zero or one record nothing can scroll, so any pending tick is removed.
        if (this.list.size() > 1) {
            this.list.add(this.list.get(0));
        } else {
            stopScroll();
        }
    }

    public ScrollTreasureTextView(Context context) {
        this(context, null);
    }

    public ScrollTreasureTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTreasureTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        View root = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_treasure_layout, this);
        llBanner1 = (LinearLayout) root.findViewById(R.id.ll_banner1);
        llBanner2 = (LinearLayout) root.findViewById(R.id.ll_banner2);
        mTvUserName1 = root.findViewById(R.id.tv_user_name1);
        mTvUserName2 = root.findViewById(R.id.tv_user_name2);
        ivGiftImg1 = root.findViewById(R.id.iv_gift_img1);
        ivGiftImg2 = root.findViewById(R.id.iv_gift_img2);
        tvGiftName1 = root.findViewById(R.id.tv_gift_name1);
        tvGiftName2 = root.findViewById(R.id.tv_gift_name2);
        // Bound to the looper of the thread that builds the view, normally the main thread, so the
        // runnable can update the rows directly.
        handler = new Handler();
    }

    /**
     * Returns the internal list itself, including the appended copy of the first record.
     */
    public List<TreasureChestRecordBean> getList() {
        return list;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // isShow flips each tick: when true, row 1 slides out upward while row 2 slides in
            // from below; when false, the roles reverse and row 1 comes back in from below.
            isShow = !isShow;
            // The last index holds the copy of record 0, which is now on screen, so restarting at
            // 0 keeps the pair consistent; for [A,B,A], tick 1 shows A then B, tick 2 shows B then
            // A, and tick 3 resets to 0 and shows A then B again.
            if (position == list.size() - 1) {
                position = 0;
            }
            // The outgoing row is refilled with the record already visible before position
            // advances, so the incoming row always gets the next record; this needs at least two
            // entries in the list.
            if (isShow) {
                mTvUserName1.setText(list.get(position).getUserName());
                tvGiftName1.setText(list.get(position).getName());
                GlideUtils.loadImageView(mContext, list.get(position).getIcon(), ivGiftImg1);
                position++;
                mTvUserName2.setText(list.get(position).getUserName());
                tvGiftName2.setText(list.get(position).getName());
                GlideUtils.loadImageView(mContext, list.get(position).getIcon(), ivGiftImg2);
            } else {
                mTvUserName2.setText(list.get(position).getUserName());
                tvGiftName2.setText(list.get(position).getName());
                GlideUtils.loadImageView(mContext, list.get(position).getIcon(), ivGiftImg2);
                position++;
                mTvUserName1.setText(list.get(position).getUserName());
                tvGiftName1.setText(list.get(position).getName());
                GlideUtils.loadImageView(mContext, list.get(position).getIcon(), ivGiftImg1);
            }
            // Each slide lasts 300 ms, well inside the 3000 ms tick, so one slide finishes before
            // the next begins.
            startY1 = isShow ? 0 : offsetY;
            endY1 = isShow ? -offsetY : 0;
            ObjectAnimator.ofFloat(llBanner1, "translationY", startY1, endY1).setDuration(300).start();
            startY2 = isShow ? offsetY : 0;
            endY2 = isShow ? 0 : -offsetY;
            ObjectAnimator.ofFloat(llBanner2, "translationY", startY2, endY2).setDuration(300).start();
            // Reposting keeps the ticker running until stopScroll removes this callback.
            handler.postDelayed(this, 3000);
        }
    };

    public void startScroll() {
        // Row 1 is filled even for a single record, so one record still shows without scrolling.
        if (list.size() > 0) {
            mTvUserName1.setText(list.get(position).getUserName());
            tvGiftName1.setText(list.get(position).getName());
            GlideUtils.loadImageView(mContext, list.get(position).getIcon(), ivGiftImg1);
        }
        if (list.size() > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                // post rather than postDelayed, so the first slide starts right away instead of
                // after 3 seconds.
                handler.post(runnable);
            }
        }else {
            hasPostRunnable = false;
        }

    }

    /**
     * 去除正在执行的循环线程
     */
    public void stopScroll() {
        // Clearing the flag lets a later startScroll post the runnable again.
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

}
