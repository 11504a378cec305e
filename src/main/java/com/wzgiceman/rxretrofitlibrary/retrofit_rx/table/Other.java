/*
 * A plain serializable bean that holds a nullable numeric key, a set of text fields and an array
 * of image paths. It has no logic of its own: each field is filled through the full constructor or
 * its setter and read back unchanged by its getter.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;

public class Other implements Serializable{
    /**
     * This value is fixed so that serialized instances stay readable after the class is
     * recompiled, as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so null means no key has been assigned yet; the text field id below is a
     * separate value.
     */
    private Long other_id;
    private String id;
    private String archives_id;
    private String other_type;
    private String other_desc;
    private String other_time;
    private String handle_man;
    private String phone;
    /**
     * Stored and returned as the same array reference with no copy, so changes a caller makes to
     * the array show up in this object.
     */
    private String []imgPath;
    private String imgCount;
    private String delFlag;
    private String orgId;


    /**
     * The arguments follow the field order, from other_id to orgId, and each is stored exactly as
     * given, nulls included; adjacent String parameters can be swapped without a compile error, so
     * check the order at each call.
     */
    public Other(Long other_id,String id, String archives_id, String other_type, String other_desc, String other_time, String handle_man, String phone, String[] imgPath, String imgCount, String delFlag, String orgId) {
        this.other_id=other_id;
        this.id=id;
        this.archives_id = archives_id;
        this.other_type = other_type;
        this.other_desc = other_desc;
        this.other_time = other_time;
        this.handle_man = handle_man;
        this.phone = phone;
        this.imgPath = imgPath;
        this.imgCount = imgCount;
        this.delFlag = delFlag;
        this.orgId = orgId;
    }

    /**
     * Leaves every field null until it is filled through the setters.
     */
    public Other() {
    }

    public String getArchives_id() {
        return archives_id;
    }

    public void setArchives_id(String archives_id) {
        this.archives_id = archives_id;
    }

    public String getOther_type() {
        return other_type;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public String getOther_desc() {
        return other_desc;
    }

    public void setOther_desc(String other_desc) {
        this.other_desc = other_desc;
    }

    public String getOther_time() {
        return other_time;
    }

    public void setOther_time(String other_time) {
        this.other_time = other_time;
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

    public String[] getImgPath() {
        return imgPath;
    }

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

    public Long getOther_id() {
        return other_id;
    }

    public void setOther_id(Long other_id) {
        this.other_id = other_id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
