/*
 * Holds six String fields with plain getters and setters and no checks, so values that read as
 * numbers, such as charm or level, stay as the text they were set with and must be parsed by the
 * caller before any comparison or sum.
 */
package com.netease.nim.uikit.bean;

public class MeiliBean {

    private String charm;
    private String headshot;
    private String level;
    /**
     * Stored as given; no color format is enforced here.
     */
    private String levelColor;
    private String urlPrefix;
    private String username;

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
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

    public String getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
