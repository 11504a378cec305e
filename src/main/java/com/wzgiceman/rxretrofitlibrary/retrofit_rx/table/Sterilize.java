/*
 * Holds one Sterilize record as String fields plus a Long ster_id, with a getter and setter for
 * each field. It implements Serializable, so instances can be written to Java object streams or
 * passed wherever a Serializable is required. Nothing here checks values, so any field may be
 * null.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;

public class Sterilize implements Serializable{
    /**
     * The fixed value lets serialized instances be read back after compatible changes to the
     * class. Changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long ster_id;
    private String id;
    private String archives_id;
    private String ste_time;
    private String ste_type;
    private String ste_content;
    private String handle_man ;
    private String phone ;
    /**
     * Kept as an array and stored by reference; see getImgPath and setImgPath.
     */
    private String [] imgPath;
    private String imgCount ;
    private String delFlag;
    private String orgId ;

    /**
     * Takes every field except orgId, which stays null; callers must use setOrgId or the
     * twelve-argument constructor to fill it.
     */
    public Sterilize(Long ster_id, String id, String archives_id, String ste_time, String ste_type, String ste_content, String handle_man, String phone, String[] imgPath, String imgCount, String delFlag) {
        this.ster_id = ster_id;
        this.id = id;
        this.archives_id = archives_id;
        this.ste_time = ste_time;
        this.ste_type = ste_type;
        this.ste_content = ste_content;
        this.handle_man = handle_man;
        this.phone = phone;
        this.imgPath = imgPath;
        this.imgCount = imgCount;
        this.delFlag = delFlag;
    }

    /**
     * Leaves every field null.
     */
    public Sterilize() {
    }

    /**
     * Sets all twelve fields; the parameters follow the order of the field declarations.
     */
    public Sterilize(Long ster_id, String id, String archives_id, String ste_time, String ste_type, String ste_content, String handle_man, String phone, String[] imgPath, String imgCount, String delFlag, String orgId) {
        this.ster_id = ster_id;
        this.id = id;
        this.archives_id = archives_id;
        this.ste_time = ste_time;
        this.ste_type = ste_type;
        this.ste_content = ste_content;
        this.handle_man = handle_man;
        this.phone = phone;
        this.imgPath = imgPath;
        this.imgCount = imgCount;
        this.delFlag = delFlag;
        this.orgId = orgId;
    }

    public String getArchives_id() {
        return archives_id;
    }

    public void setArchives_id(String archives_id) {
        this.archives_id = archives_id;
    }

    public String getSte_time() {
        return ste_time;
    }

    public void setSte_time(String ste_time) {
        this.ste_time = ste_time;
    }

    public String getSte_type() {
        return ste_type;
    }

    public void setSte_type(String ste_type) {
        this.ste_type = ste_type;
    }

    public String getSte_content() {
        return ste_content;
    }

    public void setSte_content(String ste_content) {
        this.ste_content = ste_content;
    }

    public String getHandle_man() {
        return handle_man;
    }

    public void setHandle_man(String handle_man) {
        this.handle_man = handle_man;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this object's
     * imgPath.
     */
    public String[] getImgPath() {
        return imgPath;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array show up
     * here too.
     */
    public void setImgPath(String[] imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getSter_id() {
        return ster_id;
    }

    public void setSter_id(Long ster_id) {
        this.ster_id = ster_id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
