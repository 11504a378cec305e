/*
 * Carries one gift's data as plain fields with getters and setters and no checks, so every value,
 * including the String price and giftNumber, is kept exactly as set. clone() is a shallow Object
 * copy: each String and the UserInfo reference are copied into the new Gift. The sender object is
 * therefore shared between a gift and its copies, while per-recipient fields set on a copy, such
 * as receiverId, leave the original untouched.
 */
package com.netease.nim.uikit.bean;

import com.netease.nim.uikit.custom.UserInfo;

import java.io.Serializable;

/**
 * A gift from the gift lists, and the gift carried by a gift message. clone() gives each
 * recipient of one send its own copy.
 */
public class Gift implements Cloneable, Serializable {

    /**
     * amount and jumpCombo are plain ints with no range checks; each stays 0 until its setter
     * runs.
     */
    private int amount;
    private String cartoonPath;
    private boolean checked;
    private String finalReceiverName;
    private String giftName;
    private String giftNumber;
    private String iconPath;
    private String id;
    private int jumpCombo;
    private boolean lastGift;
    /**
     * Held as text; nothing in this class parses it, so any arithmetic needs a parse by the caller
     * first.
     */
    private String price;
    private String receiverId;
    private String receiverName;
    private String recipients;
    private String sendGiftToken;
    /**
     * Shared, not copied, by clone(): calling setNickName on getSendUserInfo() of a copy changes
     * the original gift's sender too, while setSendUserInfo on the copy swaps only the copy's
     * reference.
     */
    private UserInfo sendUserInfo;
    private String urlPrefix;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCartoonPath() {
        return cartoonPath;
    }

    public void setCartoonPath(String cartoonPath) {
        this.cartoonPath = cartoonPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFinalReceiverName() {
        return finalReceiverName;
    }

    public void setFinalReceiverName(String finalReceiverName) {
        this.finalReceiverName = finalReceiverName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJumpCombo() {
        return jumpCombo;
    }

    public void setJumpCombo(int jumpCombo) {
        this.jumpCombo = jumpCombo;
    }

    public boolean isLastGift() {
        return lastGift;
    }

    public void setLastGift(boolean lastGift) {
        this.lastGift = lastGift;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getSendGiftToken() {
        return sendGiftToken;
    }

    public void setSendGiftToken(String sendGiftToken) {
        this.sendGiftToken = sendGiftToken;
    }

    public UserInfo getSendUserInfo() {
        return sendUserInfo;
    }

    public void setSendUserInfo(UserInfo sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    @Override
    public Gift clone() throws CloneNotSupportedException {
        // Cannot actually throw here, since the class implements Cloneable, but callers still have
        // to catch the checked exception. The cast holds because super.clone() returns an object
        // of this same runtime class.
        return (Gift) super.clone();
    }
}
