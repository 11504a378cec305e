/*
 * Callback reporting music playback, passing whether the sound is muted.
 */
package com.dd373.game.audioroom.interfaces;

public interface ChatRoomMusicCallback {
    public void playMusicCallback(boolean isMuted);
}
