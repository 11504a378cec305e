/*
 * Four swipe-direction constants (all, left, right, none), with no behaviour attached.
 */
package com.dd373.game.audioroom.weight;

public enum SwipeDirection {
    all,
    left,
    right,
    none
}
