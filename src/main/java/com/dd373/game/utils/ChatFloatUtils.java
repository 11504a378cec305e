/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.dd373.game.utils;

public class ChatFloatUtils {
}
