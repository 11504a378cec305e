/*
 * Pairs a name with a unitId. Both are text, null until set, and overwritten by the setters
 * without checks.
 */
package com.dd373.game.bean;

public class UnitByServerBean {

    private String name;
    private String unitId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

}
