/*
 * Declares static native entry points for converting dates between the lunar and solar calendars
 * and for querying month, year and leap-month lengths. The work runs in native code, and each call
 * returns a single int or boolean. This class loads no native library, so one must be loaded
 * before any method is called.
 */
package com.ixvirio.app.lunar;

public class LunarJNI {
  public static final native int lunar2Solar(long D);

  /**
   * The numbered overloads add arguments such as a leap month, a leap-month flag, a float hours
   * value, or separate year, month and day ints.
   */
  public static final native int lunar2Solar2(int D,int solarCount,int leapMonth,boolean lunarWithLeapMonth);

  public static final native int lunar2Solar3(int D,int solarCount,int leapMonth,boolean lunarWithLeapMonth,float hours);

  public static final native int lunarLeapMonth(int solarCount);

  public static final native int lunarLeapMonthDays(int solarCount);

  public static final native int lunarMonthDays(int lunarYear,int lunarMonth);

  public static final native int lunarMonthDays2(int lunarYear,int lunarMonth,int leapMonth);

  public static final native int lunarStemBranch2Int(int solarCount);

  public static final native int lunarYearDays(int lunarYear);

  public static final native int solar2Lunar(long D);

  public static final native int solar2Lunar2(long D,float hours);

  public static final native int solar2Lunar3(int year,int month,int day);

  public static final native int solar2Lunar4(int year,int month,int day,float hours);

  public static final native boolean solarLeapYear(int year);

  public static final native int solarMonthDays(int solarYear,int solarMonth);

  public static final native int solarYearDays(int solarYear);
}
