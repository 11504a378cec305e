/*
 * Holds one reply row for a list built with the BaseRecyclerViewAdapterHelper library. It
 * implements MultiItemEntity, whose getItemType lets a multi-type adapter choose the row layout.
 * Apart from that method, it is a plain bean of twelve String fields and one boolean.
 */
package com.dd373.game.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the comment list: item type 2, a reply to a comment.
 */
public class ReplyListBean implements MultiItemEntity {

    /**
     * author is the only boolean field, uses isAuthor as its getter, and starts false.
     */
    private boolean author;
    private String commentContent;
    private String commentId;
    /**
     * commentLikes and isLike are text, so the reader must convert a like count or like state
     * before doing arithmetic or a true/false test.
     */
    private String commentLikes;
    private String commentTime;
    private String dynamicId;
    private String id;
    private String isLike;
    private String myName;
    private String myUserId;
    private String myheadshot;
    private String otherName;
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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    /**
     * The type is fixed at 2 whatever the field values are, so every instance of this class lands
     * in the same view type, and no setter can change it.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
