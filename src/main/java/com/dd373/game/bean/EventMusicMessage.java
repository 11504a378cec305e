/*
 * Pairs a Song list with an int pos that is 0 until set; the list is stored and handed back as the
 * same reference.
 */
package com.dd373.game.bean;

import java.util.List;

public class EventMusicMessage {

    private List<Song> list;
    private int pos;

    public List<Song> getList() {
        return list;
    }

    public int getPos() {
        return pos;
    }

    public void setList(List<Song> list) {
        this.list = list;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

}
