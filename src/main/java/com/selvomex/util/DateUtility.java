package com.selvomex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <font size="7">Date Utility</font>
 * <p>
 * This class contains various methods for manipulating dates.
 * <p>
 * 
 */
public class DateUtility {
  /**
   * Format date.
   * @param date date to format
   * @param pattern SimpleDateFormat pattern
   * @return formatted date
   */
  public static String format(java.util.Date date, String pattern) {
    // A new SimpleDateFormat for each call, because instances are not thread-safe and must not be
    // shared.
    return new SimpleDateFormat(pattern).format(date);
  }

  /**
   * Return current date as string formatted like pattern.
   * @param pattern SimpleDateFormat pattern
   * @return formatted current date
   */
  public static String today(String pattern) {
    // Formats the current time in the default time zone.
    return format(new Date(), pattern);
  }
}
