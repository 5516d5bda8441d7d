/*
 * Checks an 18-digit ID number in three stages, cheapest first: the pattern, then a strict parse
 * of the birth date, then the weighted check digit.
 */
package com.evberen.wallet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {

    /** 6 位地区码、8 位出生日期（18xx–20xx）、3 位顺序码、1 位校验码（0–9 或 X） */
    private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}\\d{4}\\d{3}[0-9Xx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位居民身份证号：格式、出生日期和末位校验码（GB 11643）都正确时为 true
     */
    public static boolean isIDNUM(String idNum) {
        if (idNum == null) {
            return false;
        }
        String id = idNum.trim();
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            // Characters 6 to 13 are the birth date, and the non-lenient parse rejects days such
            // as 19990231 that the pattern lets through.
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The first 17 digits are multiplied by their weights and summed, and the sum mod 11 picks
        // the expected last character. A remainder of 2 expects X, and a lowercase x matches after
        // toUpperCase.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
