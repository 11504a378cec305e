/*
 * Carries one visitor entry as twelve String fields with a getter and setter each and no other
 * logic. Every value is returned exactly as set, and each stays null until its setter is called.
 * It has the same createTime, headshot, idCode, pagePath, urlPrefix, userId and userName fields as
 * ZuJi, plus age, gender, level, levelColor and visitNumber.
 */
package com.dd373.game.bean;

public class VisitorsBean {

    /**
     * age, level and visitNumber are Strings, so any arithmetic or numeric ordering needs the
     * caller to parse them first.
     */
    private String age;
    private String createTime;
    private String gender;
    private String headshot;
    private String idCode;
    private String level;
    /**
     * Kept as raw text; no colour is parsed or checked here.
     */
    private String levelColor;
    private String pagePath;
    private String urlPrefix;
    private String userId;
    private String userName;
    private String visitNumber;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(String visitNumber) {
        this.visitNumber = visitNumber;
    }

}
