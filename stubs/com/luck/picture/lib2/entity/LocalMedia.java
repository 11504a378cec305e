// Stand-in for PictureSelector 2.x fork (com.luck.picture.lib2), which no registry serves: one picked or known
// media file (its path, the compressed copy's path, the server id and the MIME type).
package com.luck.picture.lib2.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String id;
    private String path;
    private String compressPath;
    private boolean compressed;
    private String pictureType;

    public LocalMedia() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    /** MIME type such as "image/jpeg" or "video/mp4"; null for media made from a server path. */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
