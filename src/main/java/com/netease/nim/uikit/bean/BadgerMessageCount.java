package com.netease.nim.uikit.bean;

/**
 * EventBus event: the unread message count to show on the launcher badge.
 */
public class BadgerMessageCount {

    private int count;

    public BadgerMessageCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
