/*
 * Wraps one private SharedPreferences file. getIntance builds a new helper on each call, always on
 * the application context, so every helper reads and writes the same file. Writes go through
 * apply. On read, the type of the default value decides how the stored text is parsed.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (file "share_data"): a boolean is stored as a boolean, anything else
 * as its text; getSharedPreference reads the key as the type of the default given.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "share_data";
    private final SharedPreferences sharedPreferences;

    private SharedPreferencesHelper(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getIntance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // A null object writes a null string, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        // Every value that is not a boolean is read as text, so a boolean stored under this key
        // with a non-Boolean default fails with a ClassCastException.
        String value = sharedPreferences.getString(key, defaultObject == null ? null : defaultObject.toString());
        if (defaultObject instanceof Integer) {
            // Parses the stored text; for example, put("n", 5) stores "5" and
            // getSharedPreference("n", 0) returns 5. Text that is not a number throws
            // NumberFormatException.
            return Integer.valueOf(value);
        } else if (defaultObject instanceof Long) {
            return Long.valueOf(value);
        } else if (defaultObject instanceof Float) {
            return Float.valueOf(value);
        } else if (defaultObject instanceof Double) {
            return Double.valueOf(value);
        }
        return value;
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
