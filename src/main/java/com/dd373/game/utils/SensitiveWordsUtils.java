package com.dd373.game.utils;

import java.util.Set;

/**
 * Sensitive-word filter of the room code. The word tree lives in the UI kit's
 * SensitiveWordsUtils; this class hands each call on to it, so both share one word list.
 */
public class SensitiveWordsUtils {

    /**
     * Replaces the loaded word list with the given words.
     */
    public static void init(Set<String> sensitiveWords) {
        com.netease.nim.uikit.utils.SensitiveWordsUtils.init(sensitiveWords);
    }

    /**
     * Returns the text with each character of a matched word replaced by replaceChar; matchType 1
     * stops at the shortest word, 2 takes the longest.
     */
    public static String replaceSensitiveWord(String txt, char replaceChar, int matchType) {
        return com.netease.nim.uikit.utils.SensitiveWordsUtils.replaceSensitiveWord(txt, replaceChar, matchType);
    }
}
