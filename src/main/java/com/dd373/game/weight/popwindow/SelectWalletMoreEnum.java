/*
 * Callback receiving the confirmed wallet record keys, comma-joined, or an empty string.
 */
package com.dd373.game.weight.popwindow;

public interface SelectWalletMoreEnum {
    void selectWalletEnumValue(String value);
}
