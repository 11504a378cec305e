/*
 * Groups a list of DateEntity items with an int field named mouth, a year and a title, where both
 * ints start at 0. The getter hands back the same List instance that was set, so changes made
 * through it show up in this bean.
 */
package com.dd373.game.bean;

import java.util.List;

public class MonthEntity {

    private List<DateEntity> list;
    private int mouth;
    private String title;
    private int year;

    public List<DateEntity> getList() {
        return list;
    }

    public void setList(List<DateEntity> list) {
        this.list = list;
    }

    public int getMouth() {
        return mouth;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
