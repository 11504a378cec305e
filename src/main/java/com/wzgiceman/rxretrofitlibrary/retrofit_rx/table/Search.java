package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

public class Search {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
