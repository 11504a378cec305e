/*
 * Pairs a buyer name with a companion's id and name and a service's id and name, plus a status.
 * All six fields are strings with plain getters and setters.
 */
package com.dd373.game.bean;

public class IndexScrollServiceBean {

    private String buyerName;
    /**
     * Each id and its matching name are separate fields set independently, and nothing here keeps
     * a pair matched.
     */
    private String companionId;
    private String companionName;
    private String serviceId;
    private String serviceName;
    /**
     * status is free text stored as given and is null until set.
     */
    private String status;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getCompanionId() {
        return companionId;
    }

    public void setCompanionId(String companionId) {
        this.companionId = companionId;
    }

    public String getCompanionName() {
        return companionName;
    }

    public void setCompanionName(String companionName) {
        this.companionName = companionName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
