/*
 * Holds one category entry with its audit state: auditContent, auditStatus, categoryId,
 * categoryName, categoryPicBg and urlPrefix, all strings with plain getters and setters.
 */
package com.dd373.game.bean;

public class FuWuJINeng {

    private String auditContent;
    /**
     * auditStatus is text rather than an enum or number, so any value, including null, is stored
     * as given and callers match on the string.
     */
    private String auditStatus;
    private String categoryId;
    private String categoryName;
    /**
     * categoryPicBg and urlPrefix are kept apart and are never combined in this class.
     */
    private String categoryPicBg;
    private String urlPrefix;

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPicBg() {
        return categoryPicBg;
    }

    public void setCategoryPicBg(String categoryPicBg) {
        this.categoryPicBg = categoryPicBg;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
