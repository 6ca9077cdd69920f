/*
 * Converts between millisecond timestamps and date strings in two fixed patterns, day-only or day
 * plus hour and minute. A new SimpleDateFormat is made on every call, in Locale.CHINA and the
 * default time zone.
 */
package com.ixvivex.paymentt.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期与时间戳互转
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * @param isPreciseTime 为 true 时格式 yyyy-MM-dd HH:mm，否则 yyyy-MM-dd
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return long2Str(timestamp, isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD);
    }

    public static String long2Str(long timestamp, String pattern) {
        // format(Object) takes the boxed long as a Number and treats it as milliseconds since the
        // epoch.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(timestamp);
    }

    /**
     * @return 毫秒时间戳，格式不对时 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        String pattern = isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 is also the epoch instant, so a caller cannot tell a parse failure from that date
            // by the value alone.
            return 0;
        }
    }
}
