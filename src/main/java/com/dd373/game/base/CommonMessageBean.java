/*
 * Holds a kid and a word string with plain accessors. Both are null until set, and nothing checks
 * them.
 */
package com.dd373.game.base;

public class CommonMessageBean {

    private String kid;
    private String word;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
