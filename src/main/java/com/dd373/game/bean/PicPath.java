/*
 * Holds filePath, id and urlPrefix as text with plain accessors. Unlike Pic, it is not
 * Serializable and has no fileId or picBg field.
 */
package com.dd373.game.bean;

public class PicPath {

    private String filePath;
    private String id;
    private String urlPrefix;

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

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
