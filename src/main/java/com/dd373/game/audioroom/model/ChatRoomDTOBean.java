/*
 * Serializable holder for one chat room's fields, with a getter and a setter for each field.
 * Implementing Serializable lets a whole instance be written as a Serializable extra, for example
 * into an Intent or a Bundle.
 */
package com.dd373.game.audioroom.model;

import java.io.Serializable;

public class ChatRoomDTOBean implements Serializable {

    /**
     * ownerId : string
     * lastTime : 0
     * roomType : string
     * roomIdcode : string
     * compereId : string
     * wxRoomId : string
     * roomName : string
     * roomHost : string
     */

    private String ownerId;
    /**
     * lastTime is a long, so it defaults to 0 when unset; every other field is a String and
     * defaults to null.
     */
    private long lastTime;
    private String roomType;
    private String roomIdcode;
    private String compereId;
    private String wxRoomId;
    private String roomName;
    private String roomHost;
    /**
     * roomPic is not among the keys listed in the comment above, but it has its own getter and
     * setter like the others.
     */
    private String roomPic;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomIdcode() {
        return roomIdcode;
    }

    public void setRoomIdcode(String roomIdcode) {
        this.roomIdcode = roomIdcode;
    }

    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getWxRoomId() {
        return wxRoomId;
    }

    public void setWxRoomId(String wxRoomId) {
        this.wxRoomId = wxRoomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomHost() {
        return roomHost;
    }

    public void setRoomHost(String roomHost) {
        this.roomHost = roomHost;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }
}
