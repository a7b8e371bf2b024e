/*
 * Turns a chat timestamp into short display text relative to now, and tests whether a date lies
 * over a week back, using the default calendar and time zone.
 */
package talnobex.belvetia.chat.app.utils;

import java.util.Calendar;
import java.util.Date;

abstract public class DateTimeUtil {
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        String timeText;
        Calendar calendar = Calendar.getInstance();
        // Now's values are read before setTime reuses this calendar for the item.
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int itemYear = calendar.get(Calendar.YEAR);

        int itemDay = calendar.get(Calendar.DAY_OF_YEAR);
        int itemMinute = calendar.get(Calendar.MINUTE);
        // Only minutes are zero-padded, e.g. 9:05.
        timeText = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        if (itemMinute < 10) {
            timeText += "0" + itemMinute;
        } else {
            timeText += itemMinute;
        }
        calendar.get(Calendar.DAY_OF_WEEK);

        // Days compare within one year only, so a December 31 item viewed January 1, or a later
        // day this year (negative difference), gets the full-year date.
        if (nowDay - itemDay == 0 && nowYear == itemYear) {
            return timeText;
        } else if (nowDay - itemDay == 1 && nowYear == itemYear) {
            return "昨天";
        } else if (nowDay - itemDay > 1 && nowYear == itemYear) {
            return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
        } else {
            return itemYear + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
        }
    }

    public static boolean isSevenDaysAgo(Date date) {
        Calendar sevenDaysAgo = Calendar.getInstance();
        sevenDaysAgo.add(Calendar.DAY_OF_MONTH, -7);
        // The cutoff keeps the current time of day, so an item six days and 23 hours old returns
        // false.
        return date.before(sevenDaysAgo.getTime());
    }
}
