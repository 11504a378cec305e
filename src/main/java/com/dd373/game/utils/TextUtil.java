/*
 * Text checks for form input: emptiness by string form, a whitelist of Chinese characters, letters
 * and digits, and a whitespace test.
 */
package com.dd373.game.utils;

import java.util.regex.Pattern;

/**
 * 文本判断
 */
public class TextUtil {

    // 只允许中文、字母、数字
    private static final Pattern NORMAL_TEXT = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z0-9]*");

    /**
     * 为空：null、空串或 "null"；字符串以外的对象按其 toString 判断
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        // Non-string values go through toString, so any object printing "null" counts as empty;
        // whitespace-only text such as " " does not.
        String text = value.toString();
        return text.length() == 0 || "null".equals(text);
    }

    /**
     * 不含特殊字符和表情时返回 true
     */
    public static boolean noContainsAndEmoji(String text) {
        // matches() needs the whole text inside the class; the * lets "" pass, and null passes as
        // well.
        return text == null || NORMAL_TEXT.matcher(text).matches();
    }

    /**
     * 含有空白字符时返回 true
     */
    public static boolean isContainNull(String text) {
        return text != null && Pattern.compile("\\s").matcher(text).find();
    }
}
