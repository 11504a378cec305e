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

}
