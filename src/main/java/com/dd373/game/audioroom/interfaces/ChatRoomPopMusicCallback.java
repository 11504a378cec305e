/*
 * Callback reporting music playback with the song and its muted state.
 */
package com.dd373.game.audioroom.interfaces;

import com.dd373.game.bean.Song;

public interface ChatRoomPopMusicCallback {
    public void playMusicCallback(Song song, boolean isMuted);
}
