package com.dd373.game.bean;

/**
 * EventBus event: a dynamic was forwarded (shared) once.
 */
public class EventForwardMessage {
}
