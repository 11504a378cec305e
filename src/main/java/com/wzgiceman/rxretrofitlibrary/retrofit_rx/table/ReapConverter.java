/*
 * Turns a list of Reap objects into one JSON array string with fastjson's JSON class, and parses
 * such text back, so the list fits in a single text column.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ReapConverter implements PropertyConverter<List<Reap>, String> {
    @Override
    public List<Reap> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue,Reap.class);
    }

    @Override
    public String convertToDatabaseValue(List<Reap> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
