/*
 * Holds one suggested user's profile as twelve string fields. They are filled either through the
 * twelve-argument constructor, in declared field order, or one by one through the setters. The
 * getters read them back. No field is checked or converted, so null and empty values pass through
 * as given.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

/**
 * A suggested companion (parsed from the server's JSON); the ones the user removed are kept in
 * table HOME_GUAN_ZHU by id.
 */
public class HomeGuanZhu {
    /**
     * Stored as text. The class comment names it as the key for the HOME_GUAN_ZHU table.
     */
    private String id;
    private String userName;
    private String headshot;
    private String urlPrefix;
    private String gender;
    /**
     * Age, level and the start values are held as strings. Numeric use needs parsing by the
     * caller, and malformed text is kept as it is.
     */
    private String age;
    private String level;
    private String levelColor;
    private String location;
    private String activeTime;
    private String priceStart;
    private String amountStart;

    /**
     * The empty constructor leaves every field null. It serves code that fills the object through
     * the setters.
     */
    public HomeGuanZhu() {
    }

    /**
     * The argument order must match the field order. Every parameter is a String, so swapped
     * arguments still compile and silently land in the wrong fields.
     */
    public HomeGuanZhu(String id, String userName, String headshot, String urlPrefix, String gender, String age, String level, String levelColor, String location, String activeTime, String priceStart, String amountStart) {
        this.id = id;
        this.userName = userName;
        this.headshot = headshot;
        this.urlPrefix = urlPrefix;
        this.gender = gender;
        this.age = age;
        this.level = level;
        this.levelColor = levelColor;
        this.location = location;
        this.activeTime = activeTime;
        this.priceStart = priceStart;
        this.amountStart = amountStart;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing id changes which user this object matches in HOME_GUAN_ZHU. The value is stored
     * with no check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public String getAmountStart() {
        return amountStart;
    }

    public void setAmountStart(String amountStart) {
        this.amountStart = amountStart;
    }
}
