/*
 * Represents one selectable entry with a checked flag, a name, a propertyId and a list of
 * ProductservicePriceListBean entries, all behind plain getters and setters.
 */
package com.dd373.game.bean;

import java.util.List;

public class DuanWei {

    private boolean checked;
    private String name;
    private String propertyId;
    /**
     * The list is stored and returned as the same reference, so changes made through the getter
     * show up in this object; it is null until set.
     */
    private List<ProductservicePriceListBean> servicePriceResultList;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public List<ProductservicePriceListBean> getServicePriceResultList() {
        return servicePriceResultList;
    }

    public void setServicePriceResultList(List<ProductservicePriceListBean> servicePriceResultList) {
        this.servicePriceResultList = servicePriceResultList;
    }

}
