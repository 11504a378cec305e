/*
 * Builds the list of local songs from the device media store. Only rows flagged as music and
 * longer than one minute are kept, and each one becomes a Song marked as local. With no cursor or
 * no matching row, the list is empty.
 */
package com.dd373.game.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dd373.game.bean.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐
 */
public class MusicUtils {

    /**
     * 扫描手机里的音乐（媒体库中标为音乐、长于 1 分钟的），没有时为空列表
     */
    public static List<Song> getMusicData(Context context) {
        List<Song> list = new ArrayList<>();
        // A null projection returns every column, and rows come back in the media store's default
        // sort order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            // A song of exactly 60000 ms is skipped too, since the test is less-or-equal.
            if (duration <= 60 * 1000) {
                continue;
            }
            Song song = new Song();
            song.setSong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
            song.setSinger(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
            song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            song.setDuration(duration);
            song.setLocalMusic(true);
            list.add(song);
        }
        // The cursor is closed only after the whole loop has run.
        cursor.close();
        return list;
    }
}
