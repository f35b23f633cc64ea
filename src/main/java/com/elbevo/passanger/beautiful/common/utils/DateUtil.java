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
        long startLong = date.getTime();
        // 减去8小时的时差
        Date myDate = new Date(startLong-28800000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(myDate);
        Date time = calendar.getTime();
         // The formatter uses the device's default time zone, and the trailing 'Z' is literal
         // text, not a real offset.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
         String utc = sdf.format(time);
        return utc;
    }
}
