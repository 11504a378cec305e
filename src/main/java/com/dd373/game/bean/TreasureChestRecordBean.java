/*
 * Holds icon, name and userName as text. It has TreasureBoxGiftBean's two fields plus userName,
 * but the classes share no type, so one cannot be passed where the other is expected.
 */
package com.dd373.game.bean;

public class TreasureChestRecordBean {

    private String icon;
    private String name;
    private String userName;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
