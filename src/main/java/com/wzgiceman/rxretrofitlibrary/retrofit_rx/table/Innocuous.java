package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;

/**
 * greenDAO entity, read and written by InnocuousDao.
 */
public class Innocuous implements Serializable {

    private Long inn_id;
    private String id;
    private String archives_id;
    private String inn_type;
    private String inn_content;
    private String inn_time;
    private String handle_man;
    private String phone;
    private String[] imgPath;
    private String imgCount;
    private int count;
    private String delFlag;
    private String orgId;

    private static final long serialVersionUID = 1L;

    /**
     * Arguments follow the column order of InnocuousDao.
     */
    public Innocuous(Long inn_id, String id, String archives_id, String inn_type, String inn_content, String inn_time, String handle_man, String phone, String[] imgPath, String imgCount, int count, String delFlag, String orgId) {
        this.inn_id = inn_id;
        this.id = id;
        this.archives_id = archives_id;
        this.inn_type = inn_type;
        this.inn_content = inn_content;
        this.inn_time = inn_time;
        this.handle_man = handle_man;
        this.phone = phone;
        this.imgPath = imgPath;
        this.imgCount = imgCount;
        this.count = count;
        this.delFlag = delFlag;
        this.orgId = orgId;
    }

    public Long getInn_id() {
        return inn_id;
    }

    public void setInn_id(Long inn_id) {
        this.inn_id = inn_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArchives_id() {
        return archives_id;
    }

    public void setArchives_id(String archives_id) {
        this.archives_id = archives_id;
    }

    public String getInn_type() {
        return inn_type;
    }

    public void setInn_type(String inn_type) {
        this.inn_type = inn_type;
    }

    public String getInn_content() {
        return inn_content;
    }

    public void setInn_content(String inn_content) {
        this.inn_content = inn_content;
    }

    public String getInn_time() {
        return inn_time;
    }

    public void setInn_time(String inn_time) {
        this.inn_time = inn_time;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
