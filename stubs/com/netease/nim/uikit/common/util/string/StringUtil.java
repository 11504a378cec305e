// Stand-in for the NetEase IM UI kit's StringUtil (com.netease.nim.uikit.common.util.string), a
// source module no registry serves: the input length count the message box limits.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    /** Length of a text for input limits: an ASCII character counts 1, any other (e.g. Chinese) 2. */
    public static int counterChars(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            count += codePoint < 0x80 ? 1 : 2;
            i += Character.charCount(codePoint);
        }
        return count;
    }
}
