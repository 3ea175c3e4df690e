/*
 * Reports the current day, month, weekday and year in the fixed GMT+08:00 zone through one shared
 * static Calendar, which each getter resets to the current time before reading.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {
    /**
     * In GMT+8; every getter sets it to the current time first.
     */
    public static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    /**
     * Captured once when the class loads; the getters never update it.
     */
    public static Date startDate = calendar.getTime(); //获取现在的时间
    public static String[] weekdays = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getDay(){
        calendar.setTime(new Date());
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int getMonth(){
        calendar.setTime(new Date());
        // Calendar.MONTH counts from 0, so March reads as 2 and is returned as 3.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getWeekday(){
        // Returns 1 (Sunday) to 7; subtract 1 to index weekdays.
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getYear() {
        calendar.setTime(new Date());
        return String.valueOf(calendar.get(Calendar.YEAR));
    }
}
