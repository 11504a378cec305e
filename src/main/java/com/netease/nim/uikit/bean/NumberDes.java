package com.netease.nim.uikit.bean;

/**
 * A gift count choice and the words shown beside it.
 */
public class NumberDes {

    private int number;
    private String des;

    public NumberDes(int number, String des) {
        this.number = number;
        this.des = des;
    }

    public int getNumber() {
        return number;
    }

    public String getDes() {
        return des;
    }
}
