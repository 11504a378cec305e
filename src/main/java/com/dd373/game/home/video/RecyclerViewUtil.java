package com.dd373.game.home.video;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Keeps a comment list light while it flings: Glide's image requests are paused while the list
 * moves and resumed once it comes to rest. destroy() lets go of the list.
 */
public class RecyclerViewUtil {

    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(recyclerView.getContext()).resumeRequests();
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Glide.with(recyclerView.getContext()).pauseRequests();
            }
        }
    };

    public void initScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void destroy() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }
}
