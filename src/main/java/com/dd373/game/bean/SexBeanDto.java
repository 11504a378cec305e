/*
 * Pairs a name with an id, which can be set only through the constructor because there are no
 * setters.
 */
package com.dd373.game.bean;

public class SexBeanDto {

    private String name;
    private String id;

    public SexBeanDto(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
