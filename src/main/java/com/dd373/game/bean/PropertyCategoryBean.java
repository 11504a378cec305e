/*
 * Pairs a name with a propertyId. Both are text, null until set, and replaced by the setters
 * without checks.
 */
package com.dd373.game.bean;

public class PropertyCategoryBean {

    private String name;
    private String propertyId;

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

}
