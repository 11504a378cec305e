/*
 * Holds a date, a parentPos and a type as ints with plain accessors.
 */
package com.dd373.game.bean;

public class DateEntity {

    /**
     * All three fields are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int date;
    private int parentPos;
    private int type;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
