/*
 * Formats a Date as an ISO-8601 UTC timestamp with milliseconds; for example, epoch 0 becomes
 * 1970-01-01T00:00:00.000Z. The Calendar step returns the same instant, so only the formatter's
 * UTC zone shapes the output.
 */
package com.elbevo.passanger.beautiful.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间转UTC
 */
public class  DateUtil {


    public static String local2UTC(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        Date time = calendar.getTime();
         // The formatter writes UTC, which the trailing 'Z' names.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
         sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }
}
