/*
 * Stores a list of MainLand objects as one JSON array string through fastjson, and parses such a
 * string back into a list when a row is read.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class MainLandConverter implements PropertyConverter<List<MainLand>, String> {
        @Override
        public List<MainLand> convertToEntityProperty(String databaseValue) {
            return JSON.parseArray(databaseValue, MainLand.class);
        }
        @Override
        public String convertToDatabaseValue(List<MainLand> entityProperty) {
            return JSON.toJSONString(entityProperty);
        }
    }
