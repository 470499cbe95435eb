/*
 * Reads the month and hour from a new Calendar in the device's default time zone on each call.
 */
package com.braratro.app.util;

import java.util.Calendar;

/**
 * 当前日期时间的各部分
 */
public class DateTimeUtils {

    /** 当前月份，1-12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts January as 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 当前小时（24 小时制），0-23 */
    public static int getCurrentHourBy24() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
