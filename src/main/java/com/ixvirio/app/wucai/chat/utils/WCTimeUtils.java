/*
 * Static helpers that turn Unix timestamps and year/month strings into display text, day counts
 * and month boundaries for the chat screens. Most timestamps here are in seconds. Several methods
 * pin the zone to Asia/Shanghai for formatting, parsing and the isToday check. The message-list
 * formatters, the month-boundary builders, getLeftToday and the weekday helpers use the device's
 * default zone. No method keeps state between calls, so they can be called in any order.
 * getLeftToday goes through the private getFragment pair, which sums the calendar fields below a
 * chosen unit.
 */
package com.ixvirio.app.wucai.chat.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.ixvirio.app.utils.extras.CalendarUtil;
import com.ixvirio.app.utils.extras.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WCTimeUtils {

	/**
	 * timestamp is in seconds and is multiplied by 1000 before formatting. The text always shows
	 * Asia/Shanghai wall-clock time, whatever the device zone, while month and day names follow
	 * the default locale.
	 */
	public static String getFormatTime(long timestamp, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return simpleDateFormat.format(timestamp * 1000);
	}

	/**
	 * Splits a duration in seconds into hours, minutes and seconds. Hours are left out when zero
	 * and are not wrapped at 24. Example: 125 gives "02:05", 3725 gives "01:02:05" and 90000 gives
	 * "25:00:00".
	 */
	public static String getSecondFormatString(long second) {
		long s = second % 60;
		long m = (second / 60) % 60;
		long h = (second / 60) / 60;
		return h == 0 ? String.format("%02d:%02d", m, s) : String.format("%02d:%02d:%02d", h, m, s);
	}

	/**
	 * Same as the two-argument form, except that month and day names follow the given locale
	 * instead of the default one.
	 */
	public static String getFormatTime(long timestamp, String format, Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return simpleDateFormat.format(timestamp * 1000);
	}

	public static String getFormatTime(long timestamp) {
		return getFormatTime(timestamp, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getFormatTime2(long timestamp) {
		return getFormatTime(timestamp, "MM.dd HH:mm");
	}

	/**
	 * Reads only the raw zone offset in milliseconds and divides it down to whole hours. Daylight
	 * saving is not included, and integer division drops any half-hour part, so an offset of +5:30
	 * yields 5.
	 */
	public static int getTimeZone() {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		return cal.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
	}

	public static int convertTimestampToDay(long start) {
		// start is in milliseconds, not seconds. Adding one day minus 1 ms before dividing rounds
		// up to whole days. Example: 0 gives 0, 1 gives 1, 86,400,000 gives 1 and 86,400,001 gives
		// 2.
		return (int) ((start + 24 * 60 * 60 * 1000 - 1) / 60 / 60 / 24 / 1000);
	}

	/**
	 * timestamp is in seconds. Year, month and day are compared in Asia/Shanghai, as the day keys are.
	 */
	public static boolean isToday(long timestamp) {
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		final Calendar inputCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		inputCalendar.clear();
		// Converts seconds to milliseconds. All three fields must match, so the same day number in
		// another month or year gives false.
		inputCalendar.setTimeInMillis(timestamp * 1000);
		final int inputYear = inputCalendar.get(Calendar.YEAR);
		final int inputMonth = inputCalendar.get(Calendar.MONTH);
		final int inputDay = inputCalendar.get(Calendar.DAY_OF_MONTH);
		return day == inputDay
				&& month == inputMonth
				&& year == inputYear;
	}


	public static String getOnlineTime(Context context, long s) {
		// Converts seconds to hours, truncated rather than rounded to one decimal, then appends
		// the localized hour unit. Example: 5400 gives 1.5, 5399 gives 1.4 and 359 gives 0.0.
		BigDecimal bg = BigDecimal.valueOf(s).divide(BigDecimal.valueOf(3600), 1, BigDecimal.ROUND_DOWN);
		return String.format("%.1f%s", bg.setScale(1, BigDecimal.ROUND_DOWN).floatValue(), context.getResources().getString(R.string.hour));
	}

	/**
	 * get current time second
	 */
	public static long getCurrentSec() {
		return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
	}

	public static long getLeftToday() {
		// Milliseconds left until the next midnight in the device zone, computed as one day minus
		// the time already elapsed today. Example: at 18:00:00.000 this is 86,400,000 − 64,800,000
		// = 21,600,000.
		long hours = 24 * 60 * 60 * 1000;
		long aa = getFragmentInMilliseconds(Calendar.getInstance(), Calendar.DATE);
		return hours - aa;
	}

	private static long getFragmentInMilliseconds(Calendar calendar, int fragment) {
		return getFragment(calendar, fragment, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sums the fields of calendar that are finer than fragment, converted to unit. For YEAR and
	 * MONTH the day count is added first. The second switch then falls through from the given
	 * field down to milliseconds, so a coarser starting point includes every finer field. Example:
	 * fragment DATE at 01:02:03.004 in MILLISECONDS gives 3,600,000 + 120,000 + 3,000 + 4 =
	 * 3,723,004.
	 */
	private static long getFragment(Calendar calendar, int fragment, TimeUnit unit) {
		long result = 0;
		if (calendar == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		// Day-of-year and day-of-month start at 1. For units finer than days, the current partial
		// day is already covered by the hour-and-below fields, so one day is subtracted. In DAYS
		// those fields convert to 0, so the current day is counted whole.
		int offset = (unit == TimeUnit.DAYS) ? 0 : 1;

		switch (fragment) {
			case Calendar.YEAR:
				result += unit.convert(calendar.get(Calendar.DAY_OF_YEAR) - offset, TimeUnit.DAYS);
				break;
			case Calendar.MONTH:
				result += unit.convert(calendar.get(Calendar.DAY_OF_MONTH) - offset, TimeUnit.DAYS);
				break;
			default:
				break;
		}

		switch (fragment) {
			case Calendar.YEAR:
			case Calendar.MONTH:
			case Calendar.DAY_OF_YEAR:
			case Calendar.DATE:
				result += unit.convert(calendar.get(Calendar.HOUR_OF_DAY), TimeUnit.HOURS);
				// fall through
			case Calendar.HOUR_OF_DAY:
				result += unit.convert(calendar.get(Calendar.MINUTE), TimeUnit.MINUTES);
				// fall through
			case Calendar.MINUTE:
				result += unit.convert(calendar.get(Calendar.SECOND), TimeUnit.SECONDS);
				// fall through
			case Calendar.SECOND:
				result += unit.convert(calendar.get(Calendar.MILLISECOND), TimeUnit.MILLISECONDS);
				break;
			case Calendar.MILLISECOND:
				break;
			default:
				// Any fragment outside the listed fields, such as WEEK_OF_YEAR, is rejected here.
				throw new IllegalArgumentException("The fragment " + fragment + " is not supported");
		}
		return result;
	}

	/**
	 * 根据是否当天创建返回具体时间
	 */
	public static String timestampFormat4Msg(long timeStampSec) {

		final Calendar c = Calendar.getInstance();
		final long timeStampMils = timeStampSec * 1000;
		c.setTimeInMillis(timeStampMils);

		// DateUtils.isToday and the Calendar above both use the device zone, unlike isToday in
		// this class, which uses Asia/Shanghai.
		if (DateUtils.isToday(timeStampMils)) {
			return CalendarUtil.getTimeString(c);
		} else {
			return CalendarUtil.getDateString(c);
		}
	}

	/**
	 * 获取显示时间
	 */
	public static String timestampFormat(long timeStampSec) {
		final Calendar c = Calendar.getInstance();
		final long timeStampMils = timeStampSec * 1000;
		c.setTimeInMillis(timeStampMils);

		final Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTimeInMillis(System.currentTimeMillis());

		// Today shows hour and minute, and an earlier day of the current year shows month/day. Any
		// other year shows the full year/month/day.
		if (DateUtils.isToday(timeStampMils)) {
			return CalendarUtil.getDateString(c, "HH:mm");
		} else if (nowCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			return CalendarUtil.getDateString(c, "MM/dd");
		} else {
			return CalendarUtil.getDateTimeString(c, "yyyy/MM/dd");
		}
	}

	/**
	 * 日期转时间戳
	 */
	public static long dateStr2Timestamp(String date) {
		long ret = 0;
		// Parses a yyyy-MM-dd date as midnight in Asia/Shanghai and returns epoch seconds. On
		// unparseable or null input, the exception is printed and 0 is returned.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			ret = simpleDateFormat.parse(date).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取指定时间段内所有月份
	 */
	public static List<String> getMonthBetweenDate(String minDate, String maxDate) {
		// The unpadded M pattern is used both to parse and to format, so months keep their
		// single-digit form. For example, "2023-11" to "2024-2" gives 2023-11, 2023-12, 2024-1,
		// 2024-2. Both ends are inclusive, and a min later than max yields an empty list.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		List<String> result = new ArrayList<>();
		try {
			Date parse1 = sdf.parse(minDate);
			Date parse2 = sdf.parse(maxDate);
			final Calendar cal = Calendar.getInstance(sdf.getTimeZone());
			Date tempDate = parse1;
			while (tempDate.getTime() <= parse2.getTime()) {
				result.add(sdf.format(tempDate));
				cal.setTime(tempDate);
				cal.add(Calendar.MONTH, 1);
				tempDate = cal.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Date getFirstDayOfMonthDate(String year, String month) {
		// Built in the device zone from the current instant, so the returned Date keeps the
		// current time of day and only year, month and day are replaced. month is 1-based, and a
		// non-numeric argument throws NumberFormatException.
		Calendar cal = Calendar.getInstance();
		// start from the 1st so a shorter target month does not roll over
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, Integer.parseInt(year));
		cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		int i = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, i);
		return cal.getTime();
	}

	public static String getFirstDayOfMonthStr(String year, String month) {
		Calendar cal = Calendar.getInstance();
		// start from the 1st so a shorter target month does not roll over
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, Integer.parseInt(year));
		cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		int i = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, i);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return simpleDateFormat.format(cal.getTime());
	}

	public static Date getLastDayOfMonthDate(String year, String month) {
		Calendar cal = Calendar.getInstance();
		// start from the 1st so a shorter target month does not roll over
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, Integer.parseInt(year));
		cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		// getActualMaximum reflects the chosen month and leap years. For example, year "2024",
		// month "2" gives day 29.
		int i = cal.getActualMaximum(Calendar.DATE);
		cal.set(Calendar.DAY_OF_MONTH, i);
		return cal.getTime();
	}

	public static String getLastDayOfMonthStr(String year, String month) {
		Calendar cal = Calendar.getInstance();
		// start from the 1st so a shorter target month does not roll over
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, Integer.parseInt(year));
		cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		int i = cal.getActualMaximum(Calendar.DATE);
		cal.set(Calendar.DAY_OF_MONTH, i);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return simpleDateFormat.format(cal.getTime());
	}

	public static String getWeekOfDate(Date date) {
		// Index 0 is Sunday because DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so
		// subtracting 1 maps it onto this array. The labels are fixed Chinese short weekday names,
		// whatever the locale.
		String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekOfDays[w];
	}


	/**
	 * Returns 0 for Sunday through 6 for Saturday, which is the number of days since the preceding
	 * Sunday in the device zone.
	 */
	public static int getEmptyDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return w;
	}


	public static int getDaysOfMonth(String year, String month) {
		Calendar calendar = Calendar.getInstance();
		// start from the 1st so a shorter target month does not roll over
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, Integer.parseInt(year));
		calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);//减一，设置的月份必须按照calendar月份规则
		// Day count of the given 1-based month. For example, "2023", "2" gives 28.
		return calendar.getActualMaximum(Calendar.DATE);
	}
}
