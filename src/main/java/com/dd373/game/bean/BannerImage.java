/*
 * Holds one banner: a picture path with its URL prefix, a title and a link. All are strings with
 * plain getters and setters and no checks.
 */
package com.dd373.game.bean;

public class BannerImage {
    private String urlPrefix;
    /**
     * picPath is kept apart from urlPrefix, and nothing here joins them.
     */
    private String picPath;
    private String title;
    private String link;

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
