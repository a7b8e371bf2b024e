/*
 * Formats a message date as a short Chinese label relative to today, by comparing the calendar
 * year and day of year.
 */
package belvetia.acebecdc.fdacfbab.util;

import java.util.Calendar;
import java.util.Date;

public class BelvetiaIMNDateTimeUtil {
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // One Calendar is reused: today's day and year are read first, then setTime switches it to
        // the given date, so these reads must stay in this order.
        Calendar calendar = Calendar.getInstance();
        int nd = calendar.get(Calendar.DAY_OF_YEAR);//获得当前日期属于今年的第多少天
        int ny = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int oy = calendar.get(Calendar.YEAR);
        int od = calendar.get(Calendar.DAY_OF_YEAR);
        int minute = calendar.get(Calendar.MINUTE);

        // The hour is not padded but minutes are, so hour 14, minute 7 prints as 14:07.
        String minuteStr = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        if (minute < 10)
            minuteStr += "0" + minute;
        else
            minuteStr += minute;

        calendar.get(Calendar.DAY_OF_WEEK);

        if (nd == od && ny == oy) {
            //在同一天
            return minuteStr;
        } else {
            // d is a day-of-year difference, so only same-year dates get the yesterday or
            // month-day labels; yesterday across a new year, or a later date this year (negative
            // d), gets the full year form. Example: today is day 67 and the date is day 64, 5
            // March 14:07, which gives 3月5日 14:07 with a trailing space.
            int d = nd - od;
            if (d == 1 && ny == oy) {
                return "昨天 " + minuteStr;
            } else if (d > 1 && ny == oy) {//一年内
                return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + minuteStr + " ";
            } else {//其他年份
                return oy + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + minuteStr + " ";
            }
        }

    }


}
