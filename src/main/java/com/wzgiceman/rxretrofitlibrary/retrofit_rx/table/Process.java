/*
 * A plain serializable bean for a production-material record: the archive, the material and its
 * amount, a time, the handler, image paths, a list of Reap entries and status fields. It holds no
 * logic of its own. Inside this package the simple name Process refers to this class and hides
 * java.lang.Process, so code here that needs the system type must write its full name.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;
import java.util.List;

public class Process implements Serializable {
    /**
     * This value is fixed so that serialized instances stay readable after the class is
     * recompiled, as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A nullable numeric key; null means no key has been assigned yet, and it is separate from the
     * text id below.
     */
    private Long process_id;
    private String id;
    private String archives_id;//档案id
    private String pro_id;//生产资料id
    private String pro_name;//生产资料名称
    /**
     * The amount is kept as text, so callers must parse it before using it as a number.
     */
    private String pro_count;
    private String pro_time;//进度时间
    private String handle_man;//经办人
    private String phone;//手机号
    /**
     * The array is stored and returned by reference without a copy, and nothing here keeps
     * imgCount equal to its length.
     */
    private String []imgPath;
    /**
     * The list is held by reference, so changes to it show in this object; serializing a Process
     * succeeds only if the list and each Reap in it are serializable.
     */
    private List<Reap> reapList;
    private String imgCount;
    private String delFlag;
    private String orgId;


    /**
     * This thirteen-argument form stops at delFlag and leaves orgId null; use the
     * fourteen-argument constructor below when an org id is known.
     */
    public Process(Long process_id,String id, String archives_id, String pro_id, String pro_name, String pro_count, String pro_time, String handle_man, String phone, String[] imgPath,List<Reap> reapList, String imgCount, String delFlag) {
        this.process_id=process_id;
        this.id = id;
        this.archives_id = archives_id;
        this.pro_id = pro_id;
        this.pro_name = pro_name;
        this.pro_count = pro_count;
        this.pro_time = pro_time;
        this.handle_man = handle_man;
        this.phone = phone;
        this.imgPath = imgPath;
        this.reapList=reapList;
        this.imgCount = imgCount;
        this.delFlag = delFlag;
    }

    /**
     * Leaves every field null, reapList included, so callers get null rather than an empty list
     * until it is set.
     */
    public Process() {
    }

    /**
     * The full form in field order, ending with orgId; it stores each argument as given, with the
     * array and the list kept by reference.
     */
    public Process(Long process_id, String id, String archives_id, String pro_id, String pro_name,
            String pro_count, String pro_time, String handle_man, String phone, String[] imgPath,
            List<Reap> reapList, String imgCount, String delFlag, String orgId) {
        this.process_id = process_id;
        this.id = id;
        this.archives_id = archives_id;
        this.pro_id = pro_id;
        this.pro_name = pro_name;
        this.pro_count = pro_count;
        this.pro_time = pro_time;
        this.handle_man = handle_man;
        this.phone = phone;
        this.imgPath = imgPath;
        this.reapList = reapList;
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

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_count() {
        return pro_count;
    }

    public void setPro_count(String pro_count) {
        this.pro_count = pro_count;
    }

    public String getPro_time() {
        return pro_time;
    }

    public void setPro_time(String pro_time) {
        this.pro_time = pro_time;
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

    public List<Reap> getReapList() {
        return reapList;
    }

    public void setReapList(List<Reap> reapList) {
        this.reapList = reapList;
    }

    public Long getProcess_id() {
        return process_id;
    }

    public void setProcess_id(Long process_id) {
        this.process_id = process_id;
    }

    public void setImgPath(String[] imgPath) {
        this.imgPath = imgPath;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
