/*
 * Holds a shared item's id, image, link, title and description as Strings plus an int type, with
 * plain getters and setters and no checks. It is Serializable with only String and int fields, so
 * it writes out whole; with no serialVersionUID declared, changing its fields breaks reading back
 * older serialized copies.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import java.io.Serializable;

public class ShareChatBean implements Serializable {

    private String id;
    private String image;
    private String link;
    private String shareDescription;
    private String title;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
