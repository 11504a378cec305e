package com.dd373.game.bean;

/**
 * EventBus event: an order's status changed; pos is the list row it belongs to.
 */
public class EventMessage {

    private String flag;
    private int pos;
    private String status;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
