/*
 * Plain data holder for one Reap record, with a nullable Long key, text fields, a list of MainLand
 * objects, an array of image paths and a selection flag. It is the element type that ReapConverter
 * turns into and out of JSON text, which ProcessDao stores in its REAP_LIST column. It implements
 * Serializable with a fixed version id and has both a no-argument constructor and a full one, with
 * a getter and setter for each field.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;
import java.util.List;

public class Reap implements Serializable {
    /**
     * A fixed serial version keeps Java serialization of stored or sent instances compatible
     * across compatible field changes, instead of depending on a computed default.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Nullable Long, so an unset key is null rather than 0.
     */
    private Long reap_id;
    private String id;//收获主键
    private String reap_batch_number;//收获批号
    private String archives_id;//主档ID
    private String reap_time;//收获时间
    private String reap_count;//收获数量
    private String product_name;//产品名称
    private String unit;//单位
    private List<MainLand> plotList;//地块数据集合
    private String[] imgPath;//图片路径
    private String imgCount;//图片数量
    private String handle_man;//操作人
    private String phone;//电话
    private String delFlag;//删除标识
    private String orgId;//部门技术
    /**
     * Initialised to false, so the no-argument constructor leaves it unchecked; only the full
     * constructor and setChecked change it.
     */
    private boolean checked = false;//是否选中
    public Reap() {
    }
    /**
     * Parameter order differs from the field order: checked comes before orgId, so positional
     * callers must pass the boolean second to last.
     */
    public Reap(Long reap_id,String id, String reap_batch_number, String archives_id, String reap_time, String reap_count, String product_name, String unit, List<MainLand> plotList, String[] imgPath, String imgCount, String handle_man, String phone, String delFlag, boolean checked, String orgId) {
        this.reap_id = reap_id;
        this.id = id;
        this.reap_batch_number = reap_batch_number;
        this.archives_id = archives_id;
        this.reap_time = reap_time;
        this.reap_count = reap_count;
        this.product_name = product_name;
        this.unit = unit;
        this.plotList = plotList;
        // Stores the given array and list references as they are, so later changes by the caller
        // show up in this object.
        this.imgPath = imgPath;
        this.imgCount = imgCount;
        this.handle_man = handle_man;
        this.phone = phone;
        this.delFlag = delFlag;
        this.checked = checked;
        this.orgId = orgId;
    }

    /**
     * Returns the stored array itself, so writing into it changes this Reap.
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

    public String getReap_batch_number() {
        return reap_batch_number;
    }
    public void setReap_batch_number(String reap_batch_number) {
        this.reap_batch_number = reap_batch_number;
    }
    public String getArchives_id() {
        return archives_id;
    }

    public void setArchives_id(String archives_id) {
        this.archives_id = archives_id;
    }

    public String getReap_time() {
        return reap_time;
    }

    public void setReap_time(String reap_time) {
        this.reap_time = reap_time;
    }

    public String getReap_count() {
        return reap_count;
    }

    public void setReap_count(String reap_count) {
        this.reap_count = reap_count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<MainLand> getPlotList() {
        return plotList;
    }

    public void setPlotList(List<MainLand> plotList) {
        this.plotList = plotList;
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
     * isChecked and getChecked below both return the same field.
     */
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public String getProduct_name() {
        return product_name;
    }
    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
    public Long getReap_id() {
        return reap_id;
    }
    public void setReap_id(Long reap_id) {
        this.reap_id = reap_id;
    }

    public boolean getChecked() {
        return checked;
    }
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
