/*
 * Represents one selectable entry: a checked flag kept as a primitive boolean that starts false,
 * plus the da_zhe and value strings, each read and written through plain accessors.
 */
package com.dd373.game.bean;

public class DaZhe {

    private boolean checked;
    private String da_zhe;
    private String value;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDa_zhe() {
        return da_zhe;
    }

    public void setDa_zhe(String da_zhe) {
        this.da_zhe = da_zhe;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
