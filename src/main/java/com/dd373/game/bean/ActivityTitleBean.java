/*
 * Holds one activity title entry: an activity id, a name, two type strings and a hasUser flag,
 * each behind a plain getter and setter with no checks.
 */
package com.dd373.game.bean;

public class ActivityTitleBean {

    /**
     * The strings stay null and hasUser stays false until their setters run. The flag's getter is
     * named getHasUser, not isHasUser.
     */
    private String activityId;
    private boolean hasUser;
    private String name;
    private String setType;
    private String type;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean getHasUser() {
        return hasUser;
    }

    public void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSetType() {
        return setType;
    }

    public void setSetType(String setType) {
        this.setType = setType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
