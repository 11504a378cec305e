/*
 * Holds an int value, 0 by default, and a checked flag, false by default, each with a plain getter
 * and setter.
 */
package com.dd373.game.bean;

public class ShuiJing {

    private boolean checked;
    private int value;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
