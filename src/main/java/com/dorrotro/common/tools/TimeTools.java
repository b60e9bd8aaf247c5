/*
 * Time helpers: a clock corrected by a stored offset in seconds, timestamp strings in the default
 * locale, and an under-16 check from a "yyyy-MM-dd" birthday. The age check has stringToInt write
 * the birthday into static year, month and day fields, then reads them back, so calls share that
 * state.
 */
package com.dorrotro.common.tools;

import com.dorrotro.lib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeTools {

    /**
     * Parts of the last parsed birthday, written by stringToInt; the month is 1-based.
     */
    private static int year;
    private static int month;
    private static int day;
    private static String birthday;
    private static int age;
    private static String ageStr;

    /**
     * 调整时间计算
     */
    public static long getAdjustCurrentMills() {
        // The "app_adjust_ts" offset is in seconds and defaults to 0; e.g. an offset of 5 adds
        // 5000 ms to the device time.
        return TimeUtils.getNowMills() + getAdjustSeconds() * 1000;
    }

    public static long getAdjustCurrentSeconds() {
        return TimeUtils.getNowMills() / 1000 + getAdjustSeconds();
    }

    public static long getAdjustSeconds() {
        return SPTools.getAppSP().getLong("app_adjust_ts", 0);
    }

    public static String getNowImageName() {
        return getNowString() + ".jpg";
    }

    public static String getNowString() {
        // Dashes instead of colons keep the text usable in file names, as getNowImageName relies
        // on.
        return TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()));
    }

    public static String getNowStringToDay() {
        return TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    /**
     * 根据生日判断是否未满16岁
     */
    public static boolean BirthdayToAge(String birthday) {
        TimeTools.birthday = birthday;
        stringToInt(TimeTools.birthday, "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence +1 to match the parsed month.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        int yearMinus = yearNow - year;
        int monthMinus = monthNow - month;
        int dayOfMonthMinus = dayOfMonthNow - day;
        // Age is the year gap, lowered by one when this year's birthday is still ahead. E.g.
        // someone born 16 years ago in a later month gives a negative monthMinus, age 15, and
        // true. A year gap of zero or less sets age 0 and returns true.
        age = yearMinus;
        if (yearMinus <= 0) {
            age = 0;
            return true;
        } else if (monthMinus < 0) {
            age--;
        } else if (monthMinus == 0 && dayOfMonthMinus < 0) {
            age--;
        }
        return age < 16;
    }

    /**
     * 根据指定的格式将字符串转换成Date 如输入：2003-11-03 13:49:51与格式：yyyy-MM-dd HH:mm:ss就可以返回一个Date对象
     *
     * @param date
     *         字符串日期
     * @param format
     *         格式
     * @return Date 日期
     */
    private static Date stringToDate(String date, String format) {
        Date d = null;
        try {
            // The pattern is built with the default locale; a parse failure returns null.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            d = sdf.parse(date);
        } catch (Exception e) {
        }
        return d;
    }

    private static void stringToInt(String date, String format) {
        try {
            Calendar cal = Calendar.getInstance();
            Date dateTime = stringToDate(date, format);
            cal.setTime(dateTime);
            if (dateTime != null) {
                year = cal.get(Calendar.YEAR);
                // Stored 1-based so BirthdayToAge can compare it with the current month.
                month = cal.get(Calendar.MONTH) + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
            }
        } catch (Exception e) {
        }
    }
}
