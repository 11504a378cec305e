package com.dd373.game.utils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Checks of the real-name form: the name, the 18-digit resident ID number (birth date and check
 * digit) and the holder's age read from it.
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** A Chinese name: Chinese characters, optionally joined by "·" (e.g. 阿依·木拉提). */
    public static boolean verifyName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", name);
    }

    /** An 18-digit ID number with a real birth date and a matching check digit (X allowed). */
    public static boolean isRealIDCard(String idCard) {
        if (idCard == null || !Pattern.matches("^\\d{17}[\\dXx]$", idCard)) {
            return false;
        }
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(year, month - 1, day);
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (year < 1900 || birth.after(Calendar.getInstance())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * Read as the real-name form reads it: true when the holder of this (valid) ID number is
     * not yet 18 today, which the form refuses with "未满十八周岁".
     */
    public static boolean isAdult(String idCard) {
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        Calendar eighteen = Calendar.getInstance();
        eighteen.clear();
        eighteen.set(year + 18, month - 1, day);
        return Calendar.getInstance().before(eighteen);
    }
}
