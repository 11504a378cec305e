/*
 * Callback an activity implements so the background music can be changed.
 */
package com.dd373.game.audioroom.interfaces;

public interface BackgroundMusicActivityCallback {
    public void changBackgroundMusic();
}
