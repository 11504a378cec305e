/*
 * Holds one user row of an activity: a person id, headshot, service name, minimum price with its
 * unit, and a URL prefix. All are strings behind plain getters and setters.
 */
package com.dd373.game.bean;

public class ActivityUserBean {

    /**
     * headshot and urlPrefix are stored apart, and nothing here joins them.
     */
    private String headshot;
    /**
     * minPrice is kept as text and never parsed here, so whatever number format arrives passes
     * through unchanged.
     */
    private String minPrice;
    private String personId;
    private String priceUnit;
    private String serviceName;
    private String urlPrefix;

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
