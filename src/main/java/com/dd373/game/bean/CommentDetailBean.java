/*
 * Holds one comment on a dynamic: its own id, text, like count and time, and its author's name
 * with head picture and URL prefix. It also holds the dynamic's id and author uid, myUserId, and
 * the id of the comment it replies to. All fields are strings with plain getters and setters and
 * no checks.
 */
package com.dd373.game.bean;

public class CommentDetailBean {

    private String commentContent;
    /**
     * commentLikes is text that is never parsed here. A like count must be converted before any
     * arithmetic.
     */
    private String commentLikes;
    private String commentTime;
    private String dynamicAuthorUid;
    private String dynamicId;
    private String headPic;
    private String id;
    /**
     * isDeleteDynamic and isLike are strings, not booleans, so a true/false reading has to compare
     * their text. Both are null until set.
     */
    private String isDeleteDynamic;
    private String isLike;
    /**
     * myUserId and dynamicAuthorUid are stored side by side, and nothing here compares them.
     */
    private String myUserId;
    /**
     * replyCommentId is null until set, and nothing here separates a top-level comment from a
     * reply.
     */
    private String replyCommentId;
    private String urlPrefix;
    private String userName;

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

    public String getDynamicAuthorUid() {
        return dynamicAuthorUid;
    }

    public void setDynamicAuthorUid(String dynamicAuthorUid) {
        this.dynamicAuthorUid = dynamicAuthorUid;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDeleteDynamic() {
        return isDeleteDynamic;
    }

    public void setIsDeleteDynamic(String isDeleteDynamic) {
        this.isDeleteDynamic = isDeleteDynamic;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
