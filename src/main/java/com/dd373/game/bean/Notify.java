/*
 * Pairs an id with a content string. Both start as null, and the setters replace them without any
 * check.
 */
package com.dd373.game.bean;

public class Notify {

    private String content;
    private String id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
