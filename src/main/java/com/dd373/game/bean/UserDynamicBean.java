/*
 * Holds one entry as ten String fields with plain getters and setters, where nothing is parsed and
 * unset fields read back as null.
 */
package com.dd373.game.bean;

public class UserDynamicBean {

    /**
     * auditStatus is text and nothing here checks it, so a reader that must hide or mark an entry
     * by status has to compare the string itself.
     */
    private String auditStatus;
    private String content;
    private String createTime;
    private String dynamicId;
    private String dynamicPreviewUrl;
    private String headShot;
    /**
     * isLike and likes are separate texts, and setting one leaves the other unchanged, so a like
     * count kept next to the flag must be updated by the caller too.
     */
    private String isLike;
    private String likes;
    /**
     * urlPrefix is stored apart from headShot and dynamicPreviewUrl and is not joined to either
     * here.
     */
    private String urlPrefix;
    private String userName;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicPreviewUrl() {
        return dynamicPreviewUrl;
    }

    public void setDynamicPreviewUrl(String dynamicPreviewUrl) {
        this.dynamicPreviewUrl = dynamicPreviewUrl;
    }

    public String getHeadShot() {
        return headShot;
    }

    public void setHeadShot(String headShot) {
        this.headShot = headShot;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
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
