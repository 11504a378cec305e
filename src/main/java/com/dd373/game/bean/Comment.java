/*
 * Holds one review record: the buyer's name, text and headshot, the companion's reply, the order
 * number and product name, a level and score level, a time and a URL prefix. Every field is a
 * string behind a plain getter and setter, so nothing is parsed, validated or defaulted here.
 */
package com.dd373.game.bean;

public class Comment {

    private String buyerContent;
    private String buyerName;
    private String commentTime;
    /**
     * companionReply is null until set, and nothing here tells no reply apart from an empty one.
     */
    private String companionReply;
    private String headshot;
    private String level;
    private String orderNumber;
    private String productName;
    /**
     * scoreLevel and level are kept as text and are never turned into numbers here.
     */
    private String scoreLevel;
    private String urlPrefix;

    public String getBuyerContent() {
        return buyerContent;
    }

    public void setBuyerContent(String buyerContent) {
        this.buyerContent = buyerContent;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCompanionReply() {
        return companionReply;
    }

    public void setCompanionReply(String companionReply) {
        this.companionReply = companionReply;
    }

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
