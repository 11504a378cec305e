/*
 * Carries one dynamic's data in 23 fields: a comment count held as a nullable Integer and 22
 * strings covering the post text, media URLs, counts, flags, product details and author details.
 * The getters and setters only read and write fields. When the bean crosses a Parcel,
 * writeToParcel runs on the sending side, and CREATOR.createFromParcel calls the protected Parcel
 * constructor on the receiving side to rebuild it. newArray supplies typed arrays for Parcel's
 * array reads.
 */
package com.dd373.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dynamic (short video) in the lists and on the detail screen. Parcelable because the list goes
 * to DynamicPlayActivity as a parcelable extra; writeToParcel and the Parcel constructor keep the
 * same field order.
 */
public class DynamicVideoBean implements Parcelable {

    /**
     * commentNum is a boxed Integer, not an int, so null stays distinct from zero; for that reason
     * the parcel code writes it with writeValue instead of writeInt.
     */
    private Integer commentNum;
    private String content;
    private String dynamicId;
    private String dynamicNumber;
    private String dynamicUrl;
    /**
     * forwardNumber and likes are counts kept as strings, so any arithmetic on them needs parsing
     * first.
     */
    private String forwardNumber;
    private String gifUrl;
    private String headShot;
    /**
     * The is... fields are flags held as strings, and this class checks none of them, so any text,
     * including null, can be stored.
     */
    private String isAttention;
    private String isDelete;
    private String isLike;
    private String isOnShelf;
    private String likes;
    private String lowPrice;
    /**
     * previewHeight and previewWidth are strings too, so sizing code has to parse them, and a null
     * or non-numeric value is not guarded here.
     */
    private String previewHeight;
    private String previewWidth;
    private String productID;
    private String productName;
    private String productPicBg;
    private String propertyLevel;
    /**
     * urlPrefix is stored on its own, and this class never joins it to the other URL or picture
     * fields.
     */
    private String urlPrefix;
    private String userId;
    private String userName;

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicNumber() {
        return dynamicNumber;
    }

    public void setDynamicNumber(String dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public String getForwardNumber() {
        return forwardNumber;
    }

    public void setForwardNumber(String forwardNumber) {
        this.forwardNumber = forwardNumber;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getHeadShot() {
        return headShot;
    }

    public void setHeadShot(String headShot) {
        this.headShot = headShot;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsOnShelf() {
        return isOnShelf;
    }

    public void setIsOnShelf(String isOnShelf) {
        this.isOnShelf = isOnShelf;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(String previewHeight) {
        this.previewHeight = previewHeight;
    }

    public String getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(String previewWidth) {
        this.previewWidth = previewWidth;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicBg() {
        return productPicBg;
    }

    public void setProductPicBg(String productPicBg) {
        this.productPicBg = productPicBg;
    }

    public String getPropertyLevel() {
        return propertyLevel;
    }

    public void setPropertyLevel(String propertyLevel) {
        this.propertyLevel = propertyLevel;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The Parcel constructor removes Java's implicit no-argument constructor, so this one is
     * declared explicitly; it leaves commentNum and every string null.
     */
    public DynamicVideoBean() {
    }

    /**
     * Returns 0 because no field is a file descriptor; the fields are only an Integer and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes commentNum first, then the 22 strings in declaration order, and writeString accepts
     * null. Adding a field needs a write here and a read at the same position in the Parcel
     * constructor; otherwise every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null count comes back as null instead of
        // 0.
        dest.writeValue(this.commentNum);
        dest.writeString(this.content);
        dest.writeString(this.dynamicId);
        dest.writeString(this.dynamicNumber);
        dest.writeString(this.dynamicUrl);
        dest.writeString(this.forwardNumber);
        dest.writeString(this.gifUrl);
        dest.writeString(this.headShot);
        dest.writeString(this.isAttention);
        dest.writeString(this.isDelete);
        dest.writeString(this.isLike);
        dest.writeString(this.isOnShelf);
        dest.writeString(this.likes);
        dest.writeString(this.lowPrice);
        dest.writeString(this.previewHeight);
        dest.writeString(this.previewWidth);
        dest.writeString(this.productID);
        dest.writeString(this.productName);
        dest.writeString(this.productPicBg);
        dest.writeString(this.propertyLevel);
        dest.writeString(this.urlPrefix);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them: the tagged commentNum, then the
     * strings one by one. Because the constructor is protected, code outside this package and its
     * subclasses builds instances from a Parcel through CREATOR.
     */
    protected DynamicVideoBean(Parcel in) {
        // readValue needs a class loader to resolve the type tag. Integer's loader is enough
        // because the stored value is a boxed Integer or null, and the cast keeps null as null.
        this.commentNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.dynamicId = in.readString();
        this.dynamicNumber = in.readString();
        this.dynamicUrl = in.readString();
        this.forwardNumber = in.readString();
        this.gifUrl = in.readString();
        this.headShot = in.readString();
        this.isAttention = in.readString();
        this.isDelete = in.readString();
        this.isLike = in.readString();
        this.isOnShelf = in.readString();
        this.likes = in.readString();
        this.lowPrice = in.readString();
        this.previewHeight = in.readString();
        this.previewWidth = in.readString();
        this.productID = in.readString();
        this.productName = in.readString();
        this.productPicBg = in.readString();
        this.propertyLevel = in.readString();
        this.urlPrefix = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparceling, so
     * renaming it or making it non-static breaks reading the bean back.
     */
    public static final Creator<DynamicVideoBean> CREATOR = new Creator<DynamicVideoBean>() {
        // Delegates to the Parcel constructor, so the read order is kept in one place.
        @Override
        public DynamicVideoBean createFromParcel(Parcel source) {
            return new DynamicVideoBean(source);
        }

        // Returns an array of nulls of the requested size, which Parcel fills when it reads a
        // parcelled array of these beans.
        @Override
        public DynamicVideoBean[] newArray(int size) {
            return new DynamicVideoBean[size];
        }
    };
}
