/*
 * Pairs a display name with a key. Both are fixed by the constructor, since there are no setters.
 */
package com.dd373.game.bean;

public class ApplyGuildHeadBean {

    private String name;
    private String key;

    public ApplyGuildHeadBean(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
