/*
 * Static helpers for text input and money: blank checks, mobile-number validation, name masking,
 * live formatting of typed amounts, and conversion between fen and yuan strings through
 * BigDecimal, so no binary rounding creeps in. Every method that takes a string returns a fixed
 * value for null rather than throwing.
 */
package com.evberen.wallet.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串、手机号与金额的常用处理
 */
public class BaseUtil {

    /** 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A start of a mobile number: "1", or "1" + 3..9 followed by at most nine digits. */
    private static final Pattern MOBILE_PREFIX = Pattern.compile("^1([3-9]\\d{0,9})?$");

    /**
     * null、"" 或全是空白时为 true
     */
    public static boolean isNullorEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否为 11 位手机号（13 至 19 号段）
     */
    public static boolean isMobile(String mobile) {
        // The input is trimmed first, so " 13800138000 " passes; "12800138000" fails because the
        // second digit must be 3 to 9.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 是否为手机号的有效开头，输入时逐位校验用："13" 至 "19" 以及完整号码都为 true
     */
    public static boolean isMobileNO(String mobile) {
        // "1", "13" and "1380013800" match, "12" fails, and anything past eleven digits fails, so
        // a field can reject a keystroke as soon as it breaks the pattern.
        return mobile != null && MOBILE_PREFIX.matcher(mobile.trim()).matches();
    }

    /**
     * 脱敏：保留第一个字符，其余用 * 代替。null 返回 ""
     */
    public static String changeName(String name) {
        if (name == null) {
            return "";
        }
        // Single characters come back unchanged; "张三丰" becomes "张**", one star for each remaining
        // char.
        if (name.length() <= 1) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    /**
     * 提现键盘输入的金额规范化：去掉逗号和整数部分多余的前导 0，整数部分每三位加逗号，
     * 小数最多两位；输入中的小数点（如 "0."）保留。editText 只是调用方的输入框，这里不改它。
     */
    public static String formatAmount(String num, EditText editText) {
        if (num == null) {
            return "";
        }
        String amount = num.replaceAll(",", "").trim();
        if (amount.length() == 0) {
            return "";
        }
        int point = amount.indexOf('.');
        String integer = point == -1 ? amount : amount.substring(0, point);
        // Points after the first are dropped, so "1.2.3" keeps the decimal "23"; an empty decimal,
        // as in "0.", still gives a trailing point below.
        String decimal = point == -1 ? null : amount.substring(point + 1).replace(".", "");
        // Leading zeros go, but one zero stays before the point.
        int start = 0;
        // Stopping one short of the end keeps a lone zero: "000" becomes "0" and "0012" becomes
        // "12"; ".5" has an empty integer part, which becomes "0" below.
        while (start < integer.length() - 1 && integer.charAt(start) == '0') {
            start++;
        }
        integer = integer.substring(start);
        if (integer.length() == 0) {
            integer = "0";
        }
        StringBuilder builder = new StringBuilder();
        int len = integer.length();
        for (int i = 0; i < len; i++) {
            // A comma goes before a digit whenever the digits left, counting that digit, are a
            // multiple of three: "1234567" becomes "1,234,567".
            if (i > 0 && (len - i) % 3 == 0) {
                builder.append(',');
            }
            builder.append(integer.charAt(i));
        }
        if (decimal != null) {
            builder.append('.');
            // Extra decimals are cut, not rounded: "1.239" gives "1.23".
            builder.append(decimal.length() > 2 ? decimal.substring(0, 2) : decimal);
        }
        return builder.toString();
    }

    /**
     * 新地址的唯一编号
     */
    public static String getAddressId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 分转元，保留两位小数（"1250" → "12.50"）；null 或不是数字时返回 ""
     */
    public static String getFenToYuan(String fen) {
        if (fen == null) {
            return "";
        }
        try {
            // Commas are removed first, so "1,250" gives "12.50".
            return fenToYuan(new BigDecimal(fen.replaceAll(",", "").trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 分转元，保留两位小数（1250 → "12.50"）
     */
    public static String getFenToYuan(int fen) {
        return fenToYuan(BigDecimal.valueOf(fen));
    }

    private static String fenToYuan(BigDecimal fen) {
        // A fractional fen rounds half up at the cent: "12.5" becomes 0.125 and then "0.13".
        return fen.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 元转分（"12.5" → "1250"），结果总能被 Integer.valueOf 解析：空或不是数字时为 "0"，
     * 超出 int 范围时取 int 的上下限。逗号会被忽略，"0." 这样的输入中间态也可以
     */
    public static String getYuanToFen(String yuan) {
        if (yuan == null) {
            return "0";
        }
        String amount = yuan.replaceAll(",", "").trim();
        if (amount.length() == 0) {
            return "0";
        }
        try {
            // "12.345" becomes 1234.5 and rounds half up to "1235"; "0." is a valid BigDecimal and
            // gives "0".
            BigDecimal fen = new BigDecimal(amount).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (fen.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0) {
                return String.valueOf(Integer.MAX_VALUE);
            }
            if (fen.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) < 0) {
                return String.valueOf(Integer.MIN_VALUE);
            }
            return fen.toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * 字符串转 int，不是整数时返回 0
     */
    public static int str2Int(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Decimals and out-of-range values also land in the catch: "4.2" and "99999999999"
            // both give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
