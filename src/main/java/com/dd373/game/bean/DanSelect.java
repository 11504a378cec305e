/*
 * Holds one single-choice option with a checked flag, a name and an id.
 */
package com.dd373.game.bean;

public class DanSelect {

    private boolean checked;
    private String name;
    private String id;

    public DanSelect() {
    }

    /**
     * id has no setter, so this constructor is the only method here that assigns it; the
     * no-argument constructor leaves it null.
     */
    public DanSelect(boolean checked, String name, String id) {
        this.checked = checked;
        this.name = name;
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
