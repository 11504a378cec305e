package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a String[] as one fastjson array string and parses it back on read.
 */
public class StringConverter implements PropertyConverter<String[], String> {
    @Override
    public String[] convertToEntityProperty(String databaseValue) {
        List<String> list = JSON.parseArray(databaseValue, String.class);
        return list == null ? null : list.toArray(new String[0]);
    }

    @Override
    public String convertToDatabaseValue(String[] entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
