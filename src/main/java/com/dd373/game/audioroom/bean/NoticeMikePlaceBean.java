/*
 * Pairs a MikePlaceBean with an int type. Nothing here checks the type, which is 0 until it is
 * set.
 */
package com.dd373.game.audioroom.bean;

import com.netease.nim.uikit.bean.MikePlaceBean;

public class NoticeMikePlaceBean {

    private MikePlaceBean content;
    private int type;

    public MikePlaceBean getContent() {
        return content;
    }

    public void setContent(MikePlaceBean content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
