/*
 * A plain serializable bean for a pesticide application: the archive and pesticide it concerns,
 * when and how it was applied, the amount and its unit, who handled it, image paths and status
 * fields. It holds no logic, so values go in through the constructor or the setters and come back
 * unchanged.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;

public class PestControl implements Serializable {
    /**
     * This value is fixed so that serialized instances stay readable after the class is
     * recompiled, as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A nullable numeric key, separate from the text id on the next line; null means no key has
     * been assigned.
     */
    private Long pes_id;
    private String id;
    private String archives_id;//档案id
    private String pesticide_id;//农药id
    private String pesticide_name;//农药名称
    private String pes_time;//操作时间
    private String pes_way;//施药方式
    /**
     * The amount is held as text, not as a number, so callers must parse it before doing
     * arithmetic; the unit is kept apart in its own field.
     */
    private String pes_count;//施药量
    private String unit;//单位
    private String handle_man;//经办人
    private String phone;//手机号
    /**
     * The array is stored and handed back by reference without a copy, and nothing here keeps
     * imgCount equal to the array's length.
     */
    private String[] imgPath;
    private String imgCount;
    private String delFlag;
    private String orgId;


    /**
     * Takes fifteen arguments in field order, from pes_id to orgId, and stores each as given,
     * nulls included; swapping adjacent String parameters still compiles, so check the order at
     * each call.
     */
    public PestControl(Long pes_id, String id, String archives_id, String pesticide_id, String pesticide_name, String pes_time, String pes_way, String pes_count, String unit, String handle_man, String phone, String[] imgPath, String imgCount, String delFlag, String orgId) {
        this.pes_id = pes_id;
        this.id = id;
        this.archives_id = archives_id;
        this.pesticide_id = pesticide_id;
        this.pesticide_name = pesticide_name;
        this.pes_time = pes_time;
        this.pes_way = pes_way;
        this.pes_count = pes_count;
        this.unit = unit;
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
    public PestControl() {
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

    public String getArchives_id() {
        return archives_id;
    }

    public void setArchives_id(String archives_id) {
        this.archives_id = archives_id;
    }

    public String getPesticide_id() {
        return pesticide_id;
    }

    public void setPesticide_id(String pesticide_id) {
        this.pesticide_id = pesticide_id;
    }

    public String getPes_time() {
        return pes_time;
    }

    public void setPes_time(String pes_time) {
        this.pes_time = pes_time;
    }

    public String getPes_way() {
        return pes_way;
    }

    public void setPes_way(String pes_way) {
        this.pes_way = pes_way;
    }

    public String getPes_count() {
        return pes_count;
    }

    public void setPes_count(String pes_count) {
        this.pes_count = pes_count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getPesticide_name() {
        return pesticide_name;
    }

    public void setPesticide_name(String pesticide_name) {
        this.pesticide_name = pesticide_name;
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

    public Long getPes_id() {
        return pes_id;
    }

    public void setPes_id(Long pes_id) {
        this.pes_id = pes_id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
