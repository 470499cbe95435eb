package com.braratro.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 到店时间计算
 */
public class TimeUtil {

    /**
     * 在 "yyyy-MM-dd HH:mm" 形式的时间上加若干分钟，返回同样形式的时间，
     * 例如 ("2024-3-5 9:50", "15") -> "2024-03-05 10:05"。时间或分钟无法解析时原样返回 time。
     */
    public static String addtime(String time, String minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date date = format.parse(time);
            long add = Long.parseLong(minutes.trim()) * 60L * 1000L;
            return format.format(new Date(date.getTime() + add));
        } catch (ParseException | NumberFormatException | NullPointerException e) {
            return time;
        }
    }
}
