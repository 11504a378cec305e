/*
 * A serializable record of one service offering: product and category ids, category name and
 * background picture, status, URL prefix and audit content. Only the review flag carries a
 * JSONField name; the other fields use the library's default mapping from property names.
 * isExamineIng turns the nullable Boolean into a plain boolean, and setExamineIng always stores a
 * non-null value through autoboxing.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Implements Serializable so instances can pass through Java serialization. Every field is a
 * String or a Boolean, and both types are serializable.
 */
public class FuWu implements Serializable {

    private String productId;
    private String categoryId;
    private String categoryName;
    private String categoryPicBg;
    private String status;
    private String urlPrefix;
    private String auditContent;
    /**
     * Boxed, so a missing key leaves it null. isExamineIng() reports a null value as false.
     */
    @JSONField(name = "IsExamineIng")
    private Boolean isExamineIng;

    public boolean isExamineIng() {
        return Boolean.TRUE.equals(isExamineIng);
    }

    public void setExamineIng(boolean examineIng) {
        isExamineIng = examineIng;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

}
