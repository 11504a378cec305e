/*
 * Carries one dispatch message in seven fields. amount, remark, roomIdcode, servicName and
 * unitName are strings, and gender and ifSuccess are ints. Each field has a plain getter and
 * setter, and nothing is parsed or validated, so the amount stays as text.
 */
package com.dd373.game.bean;

public class DispatchMsgBean {

    private String amount;
    /**
     * gender and ifSuccess are primitive ints, so an absent value reads as 0, while the string
     * fields read as null.
     */
    private int gender;
    private int ifSuccess;
    private String remark;
    private String roomIdcode;
    private String servicName;
    private String unitName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIfSuccess() {
        return ifSuccess;
    }

    public void setIfSuccess(int ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoomIdcode() {
        return roomIdcode;
    }

    public void setRoomIdcode(String roomIdcode) {
        this.roomIdcode = roomIdcode;
    }

    public String getServicName() {
        return servicName;
    }

    public void setServicName(String servicName) {
        this.servicName = servicName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

}
