/*
 * A product listing that travels as an Android Parcelable. It holds ids, name, icon, property
 * level, unit price and discounted unit price, a discount flag kept as a string, a voice clip path
 * and length, the number of orders taken, and a URL prefix. writeToParcel flattens the thirteen
 * fields in a fixed order. The Parcel constructor used by CREATOR and readFromParcel both read
 * them back in that same order. Any field added, removed or reordered must change in all three
 * places, or later reads land in the wrong fields.
 */
package com.dd373.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {

    private String productId;
    private String categoryId;
    private String productName;
    private String icon;
    private String propertyLevel;
    private Double amount;// 单价
    private String amountUnit;
    private Double discountAmount;// 折扣单价
    /**
     * Held as a String rather than a boolean, so callers compare its text. Nothing here limits
     * which values it may hold.
     */
    private String isDiscount;
    private String voicePath;
    private Integer voiceLength;
    private Integer receiptTimes;// 已接单次数
    private String urlPrefix;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPropertyLevel() {
        return propertyLevel;
    }

    public void setPropertyLevel(String propertyLevel) {
        this.propertyLevel = propertyLevel;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public Integer getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(Integer voiceLength) {
        this.voiceLength = voiceLength;
    }

    public Integer getReceiptTimes() {
        return receiptTimes;
    }

    public void setReceiptTimes(Integer receiptTimes) {
        this.receiptTimes = receiptTimes;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    /**
     * The empty constructor lets the object be built field by field through setters, as well as
     * through the parcel path below.
     */
    public Product() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.categoryId);
        dest.writeString(this.productName);
        dest.writeString(this.icon);
        dest.writeString(this.propertyLevel);
        // The boxed Double and Integer fields use writeValue, which writes a type tag and accepts
        // null, so a missing price or count comes back as null after the round trip. writeString
        // handles the String fields, null included.
        dest.writeValue(this.amount);
        dest.writeString(this.amountUnit);
        dest.writeValue(this.discountAmount);
        dest.writeString(this.isDiscount);
        dest.writeString(this.voicePath);
        dest.writeValue(this.voiceLength);
        dest.writeValue(this.receiptTimes);
        dest.writeString(this.urlPrefix);
    }

    /**
     * Refills this existing instance instead of building a new one. It reads in the same order as
     * writeToParcel, so the parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.productId = source.readString();
        this.categoryId = source.readString();
        this.productName = source.readString();
        this.icon = source.readString();
        this.propertyLevel = source.readString();
        // readValue returns Object, so the cast restores the boxed type. A value written as null
        // reads back as null and passes through the cast.
        this.amount = (Double) source.readValue(Double.class.getClassLoader());
        this.amountUnit = source.readString();
        this.discountAmount = (Double) source.readValue(Double.class.getClassLoader());
        this.isDiscount = source.readString();
        this.voicePath = source.readString();
        this.voiceLength = (Integer) source.readValue(Integer.class.getClassLoader());
        this.receiptTimes = (Integer) source.readValue(Integer.class.getClassLoader());
        this.urlPrefix = source.readString();
    }

    protected Product(Parcel in) {
        this.productId = in.readString();
        this.categoryId = in.readString();
        this.productName = in.readString();
        this.icon = in.readString();
        this.propertyLevel = in.readString();
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.amountUnit = in.readString();
        this.discountAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.isDiscount = in.readString();
        this.voicePath = in.readString();
        this.voiceLength = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiptTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.urlPrefix = in.readString();
    }

    /**
     * Parcelable requires this static field. createFromParcel delegates to the protected
     * constructor, and newArray allocates an array whose elements start as null.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, which is the case this value would have
     * to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
