/*
 * A process-wide singleton that reads and writes booleans and strings in one private
 * SharedPreferences file. Every call takes a Context only to open that file. Writes use apply, so
 * they are queued and not awaited.
 */
package com.dd373.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 */
public class SharedPreferUtils {
    private static final String FILE_NAME = "dd373_game_config";
    private static SharedPreferUtils instance;

    public static synchronized SharedPreferUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferUtils();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once, so a following get sees the new value, while
        // the disk write happens in the background.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
