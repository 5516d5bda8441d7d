/*
 * Formats the current date, and dates offset from today, in local time, and compares two
 * minute-precision timestamps; each method builds its own SimpleDateFormat, a class that is not
 * thread-safe.
 */
package com.evberen.wallet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理
 */
public class DateUtil {

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 今天加上 dayOffset 天的日期，yyyy-MM-dd（-6 为六天前）
     */
    public static String getOldDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // add rolls across month and year ends, so an offset of -6 on the 3rd lands in the
        // previous month.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 结束时间不早于开始时间时为 true（格式 yyyy-MM-dd HH:mm）；空或格式不对时为 false
     */
    public static boolean isDateBigger(String begin, String end) {
        if (begin == null || end == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Strict parsing rejects impossible values, such as day 30 of February, and returns false
        // instead of rolling them over.
        format.setLenient(false);
        try {
            Date beginDate = format.parse(begin.trim());
            Date endDate = format.parse(end.trim());
            // Equal times count as true.
            return !endDate.before(beginDate);
        } catch (ParseException e) {
            return false;
        }
    }
}
