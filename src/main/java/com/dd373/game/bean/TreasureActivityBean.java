/*
 * Holds an id, a text amount, an int number that starts at 0 and an enabled flag that starts
 * false. The flag's getter is getEnabled rather than isEnabled.
 */
package com.dd373.game.bean;

public class TreasureActivityBean {

    private String amount;
    private boolean enabled;
    private String id;
    private int number;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
