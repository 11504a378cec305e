/*
 * Stores one track's duration, path, singer and song name along with a localMusic flag and two
 * state flags, playing and select, all behind plain getters and setters.
 */
package com.dd373.game.bean;

/**
 * A piece of music for the room's background music, from the server list or from the phone;
 * the local list is saved as fastjson text.
 */
public class Song {

    private int duration;
    private boolean localMusic;
    private String path;
    /**
     * playing and select have public accessors like the other fields, so a getter-based serializer
     * includes them with the track data unless it is told to skip them.
     */
    private boolean playing;
    private boolean select;
    private String singer;
    private String song;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isLocalMusic() {
        return localMusic;
    }

    public void setLocalMusic(boolean localMusic) {
        this.localMusic = localMusic;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

}
