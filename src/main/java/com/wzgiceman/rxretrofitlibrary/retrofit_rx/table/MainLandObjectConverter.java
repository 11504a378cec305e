/*
 * Stores a single MainLand as a JSON object string through fastjson, and parses that string back
 * into one object on read.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MainLandObjectConverter implements PropertyConverter<MainLand, String> {
    @Override
    public MainLand convertToEntityProperty(String s) {
        return JSON.parseObject(s,MainLand.class);
    }

    @Override
    public String convertToDatabaseValue(MainLand o) {
        return JSON.toJSONString(o);
    }
}
