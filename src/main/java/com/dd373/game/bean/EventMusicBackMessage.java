package com.dd373.game.bean;

import java.util.List;

/**
 * EventBus event: the room's music list after the player moved on.
 */
public class EventMusicBackMessage {

    private List<Song> list;

    public List<Song> getList() {
        return list;
    }

    public void setList(List<Song> list) {
        this.list = list;
    }
}
