package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

/**
 * For map: opens the server's envelope {statusCode, statusData: {resultCode, resultMsg,
 * resultData}} (keys in either case) and gives resultData as text (a JSON object or array as its
 * JSON, a plain value as itself). A statusCode or resultCode other than "0" fails with an
 * ApiException carrying the server's message.
 */
public class ResulteFunc implements Func1<Object, String> {
    @Override
    public String call(Object o) {
        try {
            JSONObject response = new JSONObject(String.valueOf(o));
            if (!"0".equals(opt(response, "statusCode"))) {
                throw new ApiException(message(response, "statusMsg"));
            }
            JSONObject statusData = (JSONObject) get(response, "statusData");
            if (!"0".equals(opt(statusData, "resultCode"))) {
                throw new ApiException(message(statusData, "resultMsg"));
            }
            Object resultData = get(statusData, "resultData");
            return resultData == null || resultData == JSONObject.NULL ? "" : resultData.toString();
        } catch (JSONException | ClassCastException e) {
            throw new ApiException(e);
        }
    }

    /** The value under key, whether the server writes it lower-case first or capitalised. */
    private static Object get(JSONObject object, String key) {
        if (object.has(key)) {
            return object.opt(key);
        }
        return object.opt(Character.toUpperCase(key.charAt(0)) + key.substring(1));
    }

    private static String opt(JSONObject object, String key) {
        Object value = get(object, key);
        return value == null ? null : value.toString();
    }

    private static String message(JSONObject object, String key) {
        String message = opt(object, key);
        return message == null ? "" : message;
    }
}
