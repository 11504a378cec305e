/*
 * Holds one picture record in five String fields with plain accessors. Because it implements
 * Serializable, an instance can go through Java serialization, and since no field is transient,
 * all five are written and restored.
 */
package com.dd373.game.bean;

import java.io.Serializable;

public class Pic implements Serializable {

    private String fileId;
    private String filePath;
    private String id;
    private String picBg;
    /**
     * urlPrefix is kept apart from filePath and is not joined to it here.
     */
    private String urlPrefix;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicBg() {
        return picBg;
    }

    public void setPicBg(String picBg) {
        this.picBg = picBg;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
