package com.dd373.game.audioroom.model;

/**
 * The user's own entry in a room's mic queue. Only declared as a field type (BaseAudioActivity's
 * selfQueue); no member of it is read in this code.
 */
public class QueueInfo {
}
