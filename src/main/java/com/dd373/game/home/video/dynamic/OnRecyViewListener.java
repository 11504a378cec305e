package com.dd373.game.home.video.dynamic;

/**
 * Page events of the one-video-per-page list (RecyViewLayoutManager).
 */
public interface OnRecyViewListener {

    /** The first page is laid out. */
    void onInitComplete();

    /** The page at position left the screen; isNext is true when it was scrolled up (forward). */
    void onPageRelease(Boolean isNext, int position);

    /** The page at position settled on screen; isBottom is true for the last page. */
    void onPageSelected(int position, Boolean isBottom);
}
