/*
 * Carries a comment id, page index, list position and total count as plain fields. Only
 * getItemType has logic.
 */
package com.dd373.game.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the comment list: item type 3, the "more replies" row.
 */
public class CommentMoreBean implements MultiItemEntity {

    private String commentId;
    private int pageIndex;
    private int position;
    /**
     * totalCount is a long, while pageIndex and position are ints.
     */
    private long totalCount;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns 3 for every instance, whatever its fields, so a multi-type adapter sends all of them
     * to the same layout.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
