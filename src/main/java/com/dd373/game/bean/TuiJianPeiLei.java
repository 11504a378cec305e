/*
 * Holds id, name, picBg and urlPrefix as text with plain accessors and no checks. It shares id,
 * picBg and urlPrefix with Pic but is a separate type, so neither can stand in for the other.
 */
package com.dd373.game.bean;

public class TuiJianPeiLei {

    private String id;
    private String name;
    private String picBg;
    private String urlPrefix;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicBg() {
        return picBg;
    }

    public void setPicBg(String picBg) {
        this.picBg = picBg;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
