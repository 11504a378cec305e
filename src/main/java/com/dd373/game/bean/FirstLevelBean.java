/*
 * Models one first-level comment row for a multi-type list and holds its nested replies as a
 * ReplyListBean list. getItemType returns the constant 1, which the adapter library's
 * MultiItemEntity contract uses to choose this row's layout. The rest is plain accessors: the text
 * fields are strings, author is a boolean, position is an int and replayNum is a long.
 */
package com.dd373.game.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the comment list: item type 1, a first-level comment.
 */
public class FirstLevelBean implements MultiItemEntity {

    /**
     * author is a primitive boolean, so it reads false until set, unlike the string flags isLike
     * and isMany, which read null.
     */
    private boolean author;
    private String commentContent;
    private String commentLikes;
    private String commentTime;
    private String dynamicId;
    private String id;
    private String isLike;
    private String isMany;
    private String myName;
    private String myUserId;
    private String myheadshot;
    /**
     * position is an int stored on the bean itself and is 0 until set; nothing here updates it
     * when rows are inserted or removed.
     */
    private int position;
    /**
     * replayNum is a long count held apart from replyList and is not derived from the list size,
     * so the two can differ, for example 12 replies counted with 2 loaded.
     */
    private long replayNum;
    /**
     * replyList is stored and returned as the same reference and is null until set, so code that
     * appends to it changes this bean's list.
     */
    private List<ReplyListBean> replyList;
    private String urlPrefix;

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentLikes() {
        return commentLikes;
    }

    public void setCommentLikes(String commentLikes) {
        this.commentLikes = commentLikes;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsMany() {
        return isMany;
    }

    public void setIsMany(String isMany) {
        this.isMany = isMany;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getMyheadshot() {
        return myheadshot;
    }

    public void setMyheadshot(String myheadshot) {
        this.myheadshot = myheadshot;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getReplayNum() {
        return replayNum;
    }

    public void setReplayNum(long replayNum) {
        this.replayNum = replayNum;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    /**
     * Returns 1 for every instance, so the adapter always binds this bean with the layout
     * registered for type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
