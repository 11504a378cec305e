/*
 * Holds one search history row: a Long id that stays null until SearchDao writes back the database
 * row id after an insert, and the searched text in name.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

/**
 * One search term of the history, in table SEARCH.
 */
public class Search {
    private Long id;
    private String name;

    public Search() {
    }

    public Search(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
