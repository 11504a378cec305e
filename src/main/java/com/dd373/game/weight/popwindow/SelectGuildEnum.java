/*
 * Callback receiving the chosen guild sort value, or an empty string on reset.
 */
package com.dd373.game.weight.popwindow;

public interface SelectGuildEnum {
    void selectGuildEnumValue(String value);
}
