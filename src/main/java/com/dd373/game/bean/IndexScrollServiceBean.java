package com.dd373.game.bean;

public class IndexScrollServiceBean {

    private String buyerName;
    private String companionId;
    private String companionName;
    private String serviceId;
    private String serviceName;
    private String status;

    public String getBuyerName() {
        return buyerName;
    }

    public String getCompanionId() {
        return companionId;
    }

    public String getCompanionName() {
        return companionName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatus() {
        return status;
    }

}
