/*
 * Holds a selectable item with an id, a name and a checked flag that starts false. The setters
 * store values with no checks.
 */
package com.dd373.game.bean;

public class Category {

    private boolean checked;
    private String id;
    private String name;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
