/*
 * A mutable key/value pair with a selected flag: despite the name it is an ordinary class, not a
 * Java enum, so instances are created and changed freely, and select starts false.
 */
package com.dd373.game.bean;

public class WalletSelectEnum {

    private String key;
    private boolean select;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
