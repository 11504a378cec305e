/*
 * Holds a room's settings as plain fields with getters and setters and no validation, so flags
 * such as isPublic, isEnable and ifDispatch stay as the Strings they were set with. Every field is
 * a String, int or boolean, so the whole object serializes. With no serialVersionUID declared, the
 * runtime derives one from the class shape, and adding or removing a field makes previously
 * serialized copies fail to read back with InvalidClassException.
 */
package com.netease.nim.uikit.bean;

import java.io.Serializable;

/**
 * A room's base information as the server returns it. Serializable because it is passed to the
 * room screens as an intent extra. wyRoomId is the NetEase chat room id, roomIdcode the number
 * shown to users and used for the audio channel, id the server's own room id.
 */
public class RoomBaseInfoBean implements Serializable {

    /**
     * The int fields default to 0 when never set; no range is enforced on the volume values.
     */
    private int accompanimentVolumeValue;
    /**
     * audioMode and audioScene are bare int codes; nothing here limits them to a set of values.
     */
    private int audioMode;
    private int audioScene;
    private String backgroundPath;
    private String categoryName;
    private String compereId;
    private String compereName;
    private String dispatchId;
    /**
     * Held as text, so ordering rooms by heat needs a numeric parse first; compared as Strings,
     * "9" sorts after "10".
     */
    private String heatValue;
    private String id;
    private String ifDispatch;
    private String isEnable;
    private String isPublic;
    /**
     * The managers arrive as one String; this class does not split or parse it, so any separator
     * handling is the caller's.
     */
    private String managerList;
    /**
     * Text, unlike the int wheatPositionVolumeValue and accompanimentVolumeValue, so it must be
     * parsed before use as a number, and Integer.parseInt on null or a non-numeric value throws
     * NumberFormatException.
     */
    private String nonWheatPositionVolumeValue;
    private String notice;
    private String ownerId;
    private String roomIcon;
    private String roomIdcode;
    private String roomName;
    /**
     * Kept as plain text with the other fields and written out with them whenever the object is
     * serialized.
     */
    private String roomToken;
    private String rtmpPullUrl;
    /**
     * Primitive, so it is false until setSendVoice(true) runs, even if the source had no such key.
     */
    private boolean sendVoice;
    /**
     * Kept as given; nothing in this class joins it to roomIcon or backgroundPath.
     */
    private String urlPrefix;
    private String visitTag;
    private String welcome;
    /**
     * Stored as given; no color format is checked.
     */
    private String welcomeColor;
    private int wheatPositionVolumeValue;
    private String wyRoomId;

    public int getAccompanimentVolumeValue() {
        return accompanimentVolumeValue;
    }

    public void setAccompanimentVolumeValue(int accompanimentVolumeValue) {
        this.accompanimentVolumeValue = accompanimentVolumeValue;
    }

    public int getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    public int getAudioScene() {
        return audioScene;
    }

    public void setAudioScene(int audioScene) {
        this.audioScene = audioScene;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getCompereName() {
        return compereName;
    }

    public void setCompereName(String compereName) {
        this.compereName = compereName;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfDispatch() {
        return ifDispatch;
    }

    public void setIfDispatch(String ifDispatch) {
        this.ifDispatch = ifDispatch;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getManagerList() {
        return managerList;
    }

    public void setManagerList(String managerList) {
        this.managerList = managerList;
    }

    public String getNonWheatPositionVolumeValue() {
        return nonWheatPositionVolumeValue;
    }

    public void setNonWheatPositionVolumeValue(String nonWheatPositionVolumeValue) {
        this.nonWheatPositionVolumeValue = nonWheatPositionVolumeValue;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public String getRoomIdcode() {
        return roomIdcode;
    }

    public void setRoomIdcode(String roomIdcode) {
        this.roomIdcode = roomIdcode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public boolean isSendVoice() {
        return sendVoice;
    }

    public void setSendVoice(boolean sendVoice) {
        this.sendVoice = sendVoice;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getVisitTag() {
        return visitTag;
    }

    public void setVisitTag(String visitTag) {
        this.visitTag = visitTag;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getWelcomeColor() {
        return welcomeColor;
    }

    public void setWelcomeColor(String welcomeColor) {
        this.welcomeColor = welcomeColor;
    }

    public int getWheatPositionVolumeValue() {
        return wheatPositionVolumeValue;
    }

    public void setWheatPositionVolumeValue(int wheatPositionVolumeValue) {
        this.wheatPositionVolumeValue = wheatPositionVolumeValue;
    }

    public String getWyRoomId() {
        return wyRoomId;
    }

    public void setWyRoomId(String wyRoomId) {
        this.wyRoomId = wyRoomId;
    }

}
