package com.dd373.game.bean;

public class ShuiJingOrder {

    private String balance;
    private String getOrOut;
    private boolean guildRecord;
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

    public boolean isGuildRecord() {
        return guildRecord;
    }

    public void setGuildRecord(boolean guildRecord) {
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
