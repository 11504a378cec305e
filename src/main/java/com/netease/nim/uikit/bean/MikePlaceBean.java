package com.netease.nim.uikit.bean;

import com.netease.nim.uikit.custom.UserInfo;

/**
 * A mic seat of a chat room, stored as JSON in the room's queue under its seat number (micSeat).
 * micStatus is the seat state; user is who sits there, or null for an empty seat.
 */
public class MikePlaceBean {

    private String micSeat;
    private int micStatus;
    private boolean mute;
    private boolean select;
    private UserInfo user;

    public String getMicSeat() {
        return micSeat;
    }

    public void setMicSeat(String micSeat) {
        this.micSeat = micSeat;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * The seat's user as set from the queue list; a UserInfo, so setUser and getUser serve both.
     */
    public static class UserBean extends UserInfo {
    }
}
