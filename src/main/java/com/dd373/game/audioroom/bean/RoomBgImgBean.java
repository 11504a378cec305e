/*
 * Holds a background image entry as three strings: an id, a picture path and a URL prefix. All
 * three are null until set.
 */
package com.dd373.game.audioroom.bean;

public class RoomBgImgBean {

    private String id;
    private String picPath;
    private String urlPrefix;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
