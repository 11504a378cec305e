/*
 * Plain serializable holder for one chat room's details. It has thirteen fields, and each getter
 * and setter stores and returns the value unchanged, with no validation or defaulting. Any String
 * field may therefore be null, and lastTime is 0 until it is set. It implements Serializable and
 * every field is a String or a long, so instances can go through Java object serialization.
 */
package com.dd373.game.audioroom.bean;

import java.io.Serializable;

public class ChatRoomDTOBean implements Serializable{

    /**
     * equals and hashCode are not overridden, so two beans holding the same id are still different
     * objects when compared or used as map keys.
     */
    private String id;
    private String rtmpPullUrl;
    private String channelName;
    private String roomToken;
    private String roomHost;
    private String ownerId;
    /**
     * The only numeric field. It is a long, so callers that read it into an int must narrow it
     * explicitly.
     */
    private long lastTime;
    private String roomType;
    private String roomIdcode;
    private String compereId;
    private String wxRoomId;
    private String roomName;
    private String roomPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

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
