/*
 * A four-string data item that can be passed between Android components. writeToParcel flattens
 * it, and the static CREATOR rebuilds it through the protected Parcel constructor. New items are
 * made with the public no-argument constructor and filled through the setters; nothing else here
 * reads the fields.
 */
package com.dd373.game.home.cardpage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One matched companion from the one-click dispatch, handed to MatchSuccessActivity as a
 * parcelable list. writeToParcel and the Parcel constructor keep the same field order.
 */
public class EscortBeanItem implements Parcelable {

    private String productId;
    private String urlPrefix;
    private String filePath;
    private String voiceLength;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public EscortBeanItem() {
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so fields that were never set arrive
        // as null.
        dest.writeString(this.productId);
        dest.writeString(this.urlPrefix);
        dest.writeString(this.filePath);
        dest.writeString(this.voiceLength);
    }

    protected EscortBeanItem(Parcel in) {
        this.productId = in.readString();
        this.urlPrefix = in.readString();
        this.filePath = in.readString();
        this.voiceLength = in.readString();
    }

    /**
     * Must be public, static and named CREATOR, because Parcelable unparcelling looks the field up
     * by that name.
     */
    public static final Creator<EscortBeanItem> CREATOR = new Creator<EscortBeanItem>() {
        @Override
        public EscortBeanItem createFromParcel(Parcel source) {
            return new EscortBeanItem(source);
        }

        @Override
        public EscortBeanItem[] newArray(int size) {
            // Returns an array of the requested size with every entry null, for the platform to
            // fill when it reads arrays of this type.
            return new EscortBeanItem[size];
        }
    };
}
