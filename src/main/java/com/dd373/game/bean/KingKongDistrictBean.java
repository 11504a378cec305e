/*
 * Carries four text fields for one entry, with plain getters and setters and no validation, and
 * unset fields read back as null. urlPrefix and picLogo are kept apart, nothing in this class
 * combines them, and enterAddress is never checked for format.
 */
package com.dd373.game.bean;

public class KingKongDistrictBean {

    private String enterAddress;
    private String name;
    private String picLogo;
    private String urlPrefix;

    public String getEnterAddress() {
        return enterAddress;
    }

    public void setEnterAddress(String enterAddress) {
        this.enterAddress = enterAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicLogo() {
        return picLogo;
    }

    public void setPicLogo(String picLogo) {
        this.picLogo = picLogo;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
