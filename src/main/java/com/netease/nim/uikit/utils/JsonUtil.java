package com.netease.nim.uikit.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息体的 json 解析
 */
public class JsonUtil {

    /**
     * Returns null when the text is null or not a JSON object, which CustomAttachParser treats as
     * an unknown attachment.
     */
    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
