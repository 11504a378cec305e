/*
 * Formats amounts, discounts and scores with BigDecimal rounding, and checks phone numbers and
 * visitor flags. It also masks phone, name and ID numbers and turns millisecond durations into
 * display strings. The numeric helpers share amount(), which maps empty text or "null" to zero
 * before parsing.
 */
package com.netease.nim.uikit.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 金额、时间、号码等字符串处理
 */
public class StringUtils {

    /**
     * Matches eleven digits: a 1, then 3–9, then nine more; 13800138000 matches and 12800138000
     * does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static BigDecimal amount(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return BigDecimal.ZERO;
        }
        // Non-numeric text makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(value.trim());
    }

    /**
     * 金额，保留两位小数
     */
    public static String jinen(String value) {
        // With HALF_UP, "3.145" gives "3.15" and empty text gives "0.00"; toPlainString avoids
        // exponent form.
        return amount(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额，保留两位小数，带单位“元”
     */
    public static String jinen_double(String value) {
        return jinen(value) + "元";
    }

    /**
     * 数值，去掉末尾的0，不带单位
     */
    public static String jinen_double_no_yuan(String value) {
        // "12.50" gives 12.5, and "100" becomes 1E+2 after stripping; toPlainString expands that
        // back to "100".
        BigDecimal decimal = amount(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is returned as "0" directly, whatever scale the stripped value keeps.
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    public static String jinen_double_no_yuan(double value) {
        return jinen_double_no_yuan(String.valueOf(value));
    }

    /**
     * 折扣：折扣率乘以十，保留小数部分，0.85 为“8.5折”，0.8 为“8折”
     */
    public static String discount(double rate) {
        // String.valueOf keeps the short decimal form, so 0.85 parses exactly rather than as its
        // binary approximation; 0.85 × 10 = 8.50, which strips to 8.5.
        return new BigDecimal(String.valueOf(rate)).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString() + "折";
    }

    /**
     * 评分，保留一位小数
     */
    public static String score(String value) {
        return amount(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 扩展字段 isVisitor 为 true 时是游客
     */
    public static boolean isVisitor(Object isVisitor) {
        // parseBoolean ignores case, so "TRUE" and Boolean.TRUE count as a visitor, while "1" does
        // not.
        return isVisitor != null && Boolean.parseBoolean(isVisitor.toString());
    }

    // 138****8000
    public static String encryMobileNum(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 chars; a 7-char value gives "123****4567" and so still
        // shows every digit.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 张*  / 张*三
    public static String encryName(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            // Longer names get a star for every middle char, so four chars give the first char,
            // two stars and the last char.
            return name.charAt(0) + "*";
        }
        StringBuilder builder = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(name.charAt(name.length() - 1)).toString();
    }

    // 1101**********1234
    public static String encryidCard(String idCard) {
        if (idCard == null || idCard.length() < 8) {
            return idCard;
        }
        StringBuilder builder = new StringBuilder(idCard.substring(0, 4));
        // Stars cover everything except 4 chars at each end, so an 18-char ID gets 10 stars and an
        // 8-char one gets none.
        for (int i = 4; i < idCard.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 录音时长（秒），如 15"
     */
    public static String getLuYinTime(long millis) {
        // Truncates, so 15999 ms shows as 15".
        return millis / 1000 + "\"";
    }

    /**
     * 倒计时 时:分:秒
     */
    public static String getCountTime(long millis) {
        long seconds = millis / 1000;
        // 3725000 ms gives 01:02:05; hours do not wrap, so 90000 s shows as 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 倒计时 x天x小时x分x秒
     */
    public static String getCountTimeByLong(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.CHINA, "%d小时%d分%d秒", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        // 90061 s gives 1天1小时1分1秒; under a day the hour part is still shown, as in 0小时5分0秒.
        return days > 0 ? days + "天" + time : time;
    }

    /**
     * 倒计时 分:秒
     */
    public static String getTimeMinute(long millis) {
        long seconds = millis / 1000;
        // Minutes do not wrap, so 3725 s gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
