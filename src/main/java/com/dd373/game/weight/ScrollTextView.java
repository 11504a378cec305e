/*
 * Vertical ticker that cycles through order events using two stacked banners: on each tick, one
 * banner is filled with the next item and slides into view while the other slides out. setList
 * copies the items and appends a copy of the first so the loop can wrap without a visible jump.
 * startScroll fills the first banner and schedules the Handler runnable, which reposts itself
 * until stopScroll removes it. Both the tick and the click handlers read the shared position
 * index, so a tap acts on the item most recently scrolled into view.
 */
package com.dd373.game.weight;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.bean.IndexScrollServiceBean;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.PinLeiListActivity;

import java.util.ArrayList;
import java.util.List;

public class ScrollTextView extends LinearLayout {

    private Handler handler;
    /**
     * Flipped at the start of every tick: true means banner 2 is the incoming one, false means
     * banner 1 is.
     */
    private boolean isShow = false;
    private LinearLayout llBanner1, llBanner2;
    /**
     * Holds the caller's items and, when there are two or more, a trailing copy of the first.
     */
    private List<IndexScrollServiceBean> list = new ArrayList<>();
    /**
     * Index of the item in the banner currently in view; both banners' click handlers read it.
     */
    private int position = 0;
    private int startY1, startY2, endY1, endY2;
    /**
     * Distance in pixels that each banner travels per slide.
     */
    private int offsetY = 100;
    private TextView tvTime, tvTime1, tvStyle, tvStyle1, mTvUserName, mTvUserName1, tvServiceName, tvServiceName1;
    private Runnable runnable;
    private Context mContext;
    /**
     * Prevents posting the runnable a second time, which would run two tick chains at once.
     */
    private boolean hasPostRunnable = false;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ScrollTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvUserName1 = view.findViewById(R.id.tv_user_name1);
        llBanner1 = view.findViewById(R.id.ll_banner1);
        llBanner2 = view.findViewById(R.id.ll_banner2);
        tvTime = view.findViewById(R.id.tv_time);
        tvTime1 = view.findViewById(R.id.tv_time1);
        tvStyle = view.findViewById(R.id.tv_style);
        tvStyle1 = view.findViewById(R.id.tv_style1);
        tvServiceName = view.findViewById(R.id.tv_service_name);
        tvServiceName1 = view.findViewById(R.id.tv_service_name1);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isShow = !isShow;
                // Reaching the trailing copy of item 0 means that item is already on screen, so
                // jumping back to 0 makes the next item shown item 1. For example, A, B, C is
                // stored as A, B, C, A; the ticks show B, C, A, then reset and show B.
                if (position == list.size() - 1) {
                    position = 0;
                }
                // Banner 1, which is sliding out, is refilled with the current item, and banner 2,
                // which is sliding in, gets the next one. The else branch does the same with the
                // roles swapped.
                if (isShow) {
                    // Status "2" shows the buyer in normal weight with "下了一单" (placed an order).
                    // Any other status shows the companion in bold with "接了一单" (took an order).
                    // The time text is always "刚刚" (just now), and the same split repeats for
                    // every fill below.
                    if (list.get(position).getStatus().equals("2")) {
                        mTvUserName.setText(list.get(position).getBuyerName());
                        mTvUserName.getPaint().setFakeBoldText(false);
                        tvTime.setText("刚刚");
                        tvStyle.setText("下了一单");
                        tvServiceName.setText(list.get(position).getServiceName());
                    } else {
                        mTvUserName.setText(list.get(position).getCompanionName());
                        mTvUserName.getPaint().setFakeBoldText(true);
                        tvStyle.setText("接了一单");
                        tvTime.setText("刚刚");
                        tvServiceName.setText(list.get(position).getServiceName());
                    }
                    position++;
                    if (list.get(position).getStatus().equals("2")) {
                        mTvUserName1.setText(list.get(position).getBuyerName());
                        mTvUserName1.getPaint().setFakeBoldText(false);
                        tvStyle1.setText("下了一单");
                        tvTime1.setText("刚刚");
                        tvServiceName1.setText(list.get(position).getServiceName());
                    } else {
                        mTvUserName1.setText(list.get(position).getCompanionName());
                        mTvUserName1.getPaint().setFakeBoldText(true);
                        tvStyle1.setText("接了一单");
                        tvTime1.setText("刚刚");
                        tvServiceName1.setText(list.get(position).getServiceName());
                    }
                } else {
                    if (list.get(position).getStatus().equals("2")) {
                        mTvUserName1.setText(list.get(position).getBuyerName());
                        mTvUserName1.getPaint().setFakeBoldText(false);
                        tvStyle1.setText("下了一单");
                        tvTime1.setText("刚刚");
                        tvServiceName1.setText(list.get(position).getServiceName());
                    } else {
                        mTvUserName1.setText(list.get(position).getCompanionName());
                        mTvUserName1.getPaint().setFakeBoldText(true);
                        tvStyle1.setText("接了一单");
                        tvTime1.setText("刚刚");
                        tvServiceName1.setText(list.get(position).getServiceName());
                    }
                    position++;
                    if (list.get(position).getStatus().equals("2")) {
                        mTvUserName.setText(list.get(position).getBuyerName());
                        mTvUserName.getPaint().setFakeBoldText(false);
                        tvStyle.setText("下了一单");
                        tvTime.setText("刚刚");
                        tvServiceName.setText(list.get(position).getServiceName());
                    } else {
                        mTvUserName.setText(list.get(position).getCompanionName());
                        mTvUserName.getPaint().setFakeBoldText(true);
                        tvStyle.setText("接了一单");
                        tvTime.setText("刚刚");
                        tvServiceName.setText(list.get(position).getServiceName());
                    }
                }
                // When isShow is true, banner 1 moves from 0 to -offsetY and banner 2 from offsetY
                // to 0. Otherwise banner 1 rises from offsetY to 0 and banner 2 from 0 to
                // -offsetY. Both animations run for 300 ms.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(llBanner1, "translationY", startY1, endY1).setDuration(300).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator.ofFloat(llBanner2, "translationY", startY2, endY2).setDuration(300).start();
                // Reposts itself every 5 s until stopScroll removes it.
                handler.postDelayed(runnable, 5000);
            }
        };
        mTvUserName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "3" items open a profile, using the companion id; a tap on the name
                // of any other item does nothing.
                if (list.get(position).getStatus().equals("3")) {
                    ZhuYeInfoActivity.startZhuYeInfoActivity(mContext, list.get(position).getCompanionId());
                }
            }
        });
        mTvUserName1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getStatus().equals("3")) {
                    ZhuYeInfoActivity.startZhuYeInfoActivity(mContext, list.get(position).getCompanionId());
                }
            }
        });
        // Opens PinLeiListActivity with the item's service name as "name" and its service id as
        // "categoryId".
        tvServiceName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinLeiListActivity.class);
                intent.putExtra("name", list.get(position).getServiceName());
                intent.putExtra("categoryId", list.get(position).getServiceId());
                mContext.startActivity(intent);
            }
        });
        tvServiceName1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinLeiListActivity.class);
                intent.putExtra("name", list.get(position).getServiceName());
                intent.putExtra("categoryId", list.get(position).getServiceId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Returns the live internal list, including the appended copy of the first item.
     */
    public List<IndexScrollServiceBean> getList() {
        return list;
    }

    /**
     * Copies the items instead of keeping the caller's list, and resets position. With zero or one
     * item the loop is stopped, because each tick reads the item after position; startScroll is
     * still needed to show a single item. A running loop is not restarted, so its next tick
     * continues from index 0.
     */
    public void setList(List<IndexScrollServiceBean> list) {
        this.list.clear();
        this.list.addAll(list);
        position = 0;
        if (this.list.size() > 1) {
            this.list.add(this.list.get(0));
        } else {
            stopScroll();
        }
    }

    /**
     * Fills banner 1 with item 0 directly. The first tick is scheduled after 3 s only when there
     * are at least two items and no tick is already pending.
     */
    public void startScroll() {
        if (list.size() > 0) {
            if (list.get(0).getStatus().equals("2")) {
                mTvUserName.setText(list.get(0).getBuyerName());
                mTvUserName.getPaint().setFakeBoldText(false);
                tvStyle.setText("下了一单");
                tvTime.setText("刚刚");
                tvServiceName.setText(list.get(0).getServiceName());
            } else {
                mTvUserName.setText(list.get(0).getCompanionName());
                mTvUserName.getPaint().setFakeBoldText(true);
                tvStyle.setText("接了一单");
                tvTime.setText("刚刚");
                tvServiceName.setText(list.get(0).getServiceName());
            }
        }
        if (list.size() > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
            // The flag is cleared without touching the handler; for this case setList has already
            // called stopScroll.
            hasPostRunnable = false;
        }
    }

    /**
     * Cancels any pending tick and lets the next startScroll post again.
     */
    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }
}
