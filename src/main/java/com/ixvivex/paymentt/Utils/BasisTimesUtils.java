/*
 * Compares and normalizes time strings in the yyyy-MM-dd HH:mm:ss pattern, building a fresh
 * SimpleDateFormat on each call so no formatter is shared between threads.
 */
package com.ixvivex.paymentt.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，格式 yyyy-MM-dd HH:mm:ss
 */
public class BasisTimesUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 比较两个时间
     * @return 1 结束时间小于开始时间；2 相同；3 结束时间大于开始时间；0 格式不对
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            // Compares epoch milliseconds, so two strings that parse to the same instant return 2
            // even if their text differs.
            if (end.getTime() < start.getTime()) {
                return 1;
            } else if (end.getTime() == start.getTime()) {
                return 2;
            } else {
                return 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 规整为 yyyy-MM-dd HH:mm:ss 格式的字符串，格式不对时原样返回
     */
    public static String getStringTime02(String time) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        try {
            // Parsing and then formatting pads single-digit fields, so a time with a one-digit
            // month, hour and minute comes back with two digits for each.
            return format.format(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }
}
