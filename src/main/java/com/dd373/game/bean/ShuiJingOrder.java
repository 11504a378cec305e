package com.dd373.game.bean;

public class ShuiJingOrder {

    private String balance;
    private String getOrOut;
    private String guildRecord;
    private String payment;
    private String recordContent;
    private String recordTime;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGetOrOut() {
        return getOrOut;
    }

    public void setGetOrOut(String getOrOut) {
        this.getOrOut = getOrOut;
    }

    /**
     * The guild label's text, empty when the record is not a guild one. Named like a boolean
     * getter, but the list shows the text it returns.
     */
    public String isGuildRecord() {
        return guildRecord;
    }

    public void setGuildRecord(String guildRecord) {
        this.guildRecord = guildRecord;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

}
