/*
 * Holds one Serializable sow record as plain fields with getters and setters, with a Long sow_id
 * kept alongside a separate String id. It has no logic of its own. The two full constructors
 * differ only in whether orgId is set, and the no-argument one leaves every field null. imgPath is
 * a String array, while the other data fields, dates and counts included, are plain strings.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;

/**
 * 播种表
 */
public class Sow implements Serializable {

    private Long sow_id;
    private String id;
    private String archives_id;//档案信息id
    private String seed_id;//种子ID
    private String seed_name;//种子名称
    private String supplier;//供应商
    private String seed_date;//播种日期
    private String register_number;
    private String createDate;
    private String[] imgPath;
    private String imgCount;
    private String handle_man;//经办人
    private String phone;
    private String delFlag;
    private String orgId;
    /**
     * Fixed at 1 so serialized Sow objects stay readable across builds while field changes remain
     * compatible; changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Takes every field except orgId, which stays null; use the 15-argument constructor when orgId
     * is known.
     */
    public Sow(Long sow_id, String id, String archives_id, String seed_id, String seed_name, String supplier, String seed_date, String register_number, String createDate, String[] imgPath, String imgCount, String handle_man, String phone, String delFlag) {
        this.sow_id = sow_id;
        this.id = id;
        this.archives_id = archives_id;
        this.seed_id = seed_id;
        this.seed_name = seed_name;
        this.supplier = supplier;
        this.seed_date = seed_date;
        this.register_number = register_number;
        this.createDate = createDate;
        // The array is stored as passed, not copied, so later changes to the caller's array show
        // up in this object; the imgPath getter and setter share the reference the same way.
        this.imgPath = imgPath;
        this.imgCount = imgCount;
        this.handle_man = handle_man;
        this.phone = phone;
        this.delFlag = delFlag;
    }
    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public Sow() {
    }

    /**
     * Same assignments as the 14-argument constructor plus orgId; argument order must match the
     * parameter list, since every argument after the first is a String or String[] and a swapped
     * pair still compiles.
     */
    public Sow(Long sow_id, String id, String archives_id, String seed_id, String seed_name, String supplier, String seed_date, String register_number, String createDate, String[] imgPath, String imgCount, String handle_man, String phone, String delFlag, String orgId) {
        this.sow_id = sow_id;
        this.id = id;
        this.archives_id = archives_id;
        this.seed_id = seed_id;
        this.seed_name = seed_name;
        this.supplier = supplier;
        this.seed_date = seed_date;
        this.register_number = register_number;
        this.createDate = createDate;
        this.imgPath = imgPath;
        this.imgCount = imgCount;
        this.handle_man = handle_man;
        this.phone = phone;
        this.delFlag = delFlag;
        this.orgId = orgId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRegister_number() {
        return register_number;
    }

    public void setRegister_number(String register_number) {
        this.register_number = register_number;
    }

    public String getArchives_id() {
        return archives_id;
    }

    public void setArchives_id(String archives_id) {
        this.archives_id = archives_id;
    }

    public String getSeed_id() {
        return seed_id;
    }

    public void setSeed_id(String seed_id) {
        this.seed_id = seed_id;
    }

    public String getSeed_name() {
        return seed_name;
    }

    public void setSeed_name(String seed_name) {
        this.seed_name = seed_name;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSeed_date() {
        return seed_date;
    }

    public void setSeed_date(String seed_date) {
        this.seed_date = seed_date;
    }

    /**
     * Returns the internal array itself, so edits through it change this object.
     */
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
     * A Long rather than a long, so null can mean no key has been assigned yet.
     */
    public Long getSow_id() {
        return sow_id;
    }

    public void setSow_id(Long sow_id) {
        this.sow_id = sow_id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
