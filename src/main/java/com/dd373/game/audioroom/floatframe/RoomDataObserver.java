/*
 * Declares an empty type, implemented by RoomDataObserverImpl.
 */
package com.dd373.game.audioroom.floatframe;

public interface RoomDataObserver {
}
