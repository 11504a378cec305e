/*
 * Extends LinearLayoutManager so that a PagerSnapHelper, attached along with the RecyclerView,
 * snaps scrolling to single items, and reports page events to OnRecyViewListener. The first child
 * attaching fires onInitComplete. Each detaching child fires onPageRelease with its position and
 * the direction of the last scroll. Each return to idle fires onPageSelected for the snapped view.
 * drift, written on every scroll step, is the state shared between scrolling and the detach
 * callback.
 */
package com.dd373.game.home.video.dynamic;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the video list out one full page per item and snaps to whole pages, like a vertical
 * ViewPager; tells OnRecyViewListener when the first page is ready, which page settled and which
 * left the screen.
 */
public class RecyViewLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnRecyViewListener onViewPagerListener;
    /** Scroll direction of the last drag: positive is forward (towards later items). */
    private int drift;
    /** The first page has been reported (onInitComplete is called once). */
    private boolean initComplete;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // initComplete only flips while a listener is set, so a listener set after the first
            // attach still gets onInitComplete on the next attach.
            if (onViewPagerListener != null && !initComplete) {
                initComplete = true;
                onViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (onViewPagerListener != null) {
                // drift >= 0 counts a zero last scroll as forward; e.g. after dy = -40 the
                // released page reports isNext false.
                onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public RecyViewLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnRecyViewListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removed again in onDetachedFromWindow, so re-attaching the list does not register the
        // listener twice.
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && onViewPagerListener != null) {
            // Null when the list has no children, and then no page is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // e.g. with 10 items, position 9 gives isBottom true.
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign of the latest step is used; a forward fling keeps dy positive, so pages
        // detached during it report isNext true.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
