/*
 * Connects ItemTouchHelper to a listener that works with adapter positions. Drag and swipe are
 * both off until their setters are called. The allowed directions come from the RecyclerView's
 * layout manager: grids can drag in all four directions and cannot swipe. Linear lists drag along
 * their scroll axis and swipe across it. Each move step and each finished swipe is passed on as
 * adapter positions.
 */
package com.dd373.game.weight;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for the photo grids: long-press drag (when enabled) reports each step
 * to onMove, a swipe (when enabled) reports the swiped position to onSwiped.
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * May be null, in which case drags never move data and swipes report nothing.
     */
    private OnItemTouchCallbackListener onItemTouchCallbackListener;
    /**
     * Both start false, so a new callback allows no gesture until setDragEnable or setSwipeEnable
     * turns one on.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    /**
     * Read by ItemTouchHelper through isLongPressDragEnabled each time a long press occurs, so it
     * can be changed at any time.
     */
    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so this check has to come first
        // or grids would get the linear flags.
        if (layoutManager instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            int dragFlags;
            int swipeFlags;
            // For example, a horizontal strip drags left and right and is swiped up or down. A
            // vertical list drags up and down and is swiped sideways.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager gets 0, which allows no drag or swipe.
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder, @NonNull RecyclerView.ViewHolder targetViewHolder) {
        if (onItemTouchCallbackListener != null) {
            // The listener's answer is passed back to ItemTouchHelper. The listener must move the
            // data and notify the adapter itself for the step to count.
            return onItemTouchCallbackListener.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemTouchCallbackListener != null) {
            // Only the position is passed on; removing the item from the data and the adapter is
            // left to the listener.
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    public interface OnItemTouchCallbackListener {
        /** An item was swiped away at adapterPosition. */
        void onSwiped(int adapterPosition);

        /** An item is dragged from srcPosition onto targetPosition; true if the data moved. */
        boolean onMove(int srcPosition, int targetPosition);
    }
}
