/*
 * Pairs a mic seat string with a volume. The no-arg constructor leaves both fields null.
 */
package com.netease.nim.uikit.bean;

public class SpeakContent {

    /**
     * micSet : 1
     * volume : 1
     */

    private String micSet;
    /**
     * A boxed Integer, so it can be null. Unboxing a null volume into an int throws
     * NullPointerException.
     */
    private Integer volume;

    public SpeakContent() {
    }

    public SpeakContent(String micSet, Integer volume) {
        this.micSet = micSet;
        this.volume = volume;
    }

    public String getMicSet() {
        return micSet;
    }

    public void setMicSet(String micSet) {
        this.micSet = micSet;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }
}
