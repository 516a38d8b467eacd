/*
 * Splits a time range into consecutive hour, day, Sunday-to-Saturday week or month slots, as
 * TimePointer start/end pairs in the zone of Calendar.getInstance(). Count helpers size the
 * result, and boundary helpers snap a time to the start or end of its unit. Day, week and month
 * builders take the first slot from the start's bounds, the last from the end's bounds and middle
 * ones by shifting the first; the hour builder shifts the start's hour for every slot. Overloads
 * taking an hour move the boundary clock time to that hour. Each call makes its own Calendar;
 * nothing is shared.
 */
package com.calrovia.dp.storage;

import java.util.Calendar;

public class TimeUtil
{
  /**
   * 24 × 3600000; the week constant is 7 of these. The methods below write the same values as
   * literals rather than reading these constants.
   */
  public static final long DAY_TIME_MILLIS = 86400000L;
  public static final long HOURS_TIME_MILLIS = 3600000L;
  public static final long WEEK_TIME_MILLIS = 604800000L;

  /**
   * Returns an offset, not a time: the span from timeMillis to the same day and clock time some
   * months later. The lenient calendar carries a month past 11 into the year,
   * and a day past the target month's end into the next month. For example, 31 January plus one
   * month lands on 3 March in a non-leap year.
   */
  public static long addManyMonth(long timeMillis, int months)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.MONTH, months + calendar.get(Calendar.MONTH));
    return calendar.getTimeInMillis() - timeMillis;
  }

  /**
   * Inclusive count of calendar days from the start's day to the end's day. The same day gives 1,
   * and day 10 to day 12 gives 3. Spans across a year end are counted as well.
   */
  public static int countDaysBetweentimeMillis1(long startTimeMillis, long endTimeMillis)
  {
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTimeInMillis(startTimeMillis);
    int i = startCalendar.get(Calendar.DAY_OF_YEAR);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTimeInMillis(endTimeMillis);
    // Both ends are first snapped to midnight, so clock times do not matter, and Math.round turns
    // a 23- or 25-hour day left by a daylight-saving shift into one whole day.
    return 1 + (int)Math.round((getFirstSecondInDay(endTimeMillis) - getFirstSecondInDay(startTimeMillis)) / (double)DAY_TIME_MILLIS);
  }

  public static int countHoursBetweentimeMillis1(long startTimeMillis, long endTimeMillis)
  {
    // Counts the whole hours in the span, plus one. A 2.5 h span gives
    // 9000000 / 3600000 = 2, so 3. A 25 h span gives 25, so 26.
    return 1 + (int)((endTimeMillis - startTimeMillis) / 3600000L);
  }

  /**
   * MONTH is zero-based, but the +1 on both sides cancels, leaving endMonth − startMonth
   * + 1. March (2) to May (4) gives 3. Each year between them adds 12 months.
   */
  public static int countMonthsBetweentimeMillis1(long startTimeMillis, long endTimeMillis)
  {
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTimeInMillis(startTimeMillis);
    int i = 1 + startCalendar.get(Calendar.MONTH);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTimeInMillis(endTimeMillis);
    // Day and time inside the months are ignored, so 31 March to 1 April still gives 2.
    return 1 + (1 + endCalendar.get(Calendar.MONTH) - i) + 12 * (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR));
  }

  public static int countWeeksBetweentimeMillis(long startTimeMillis, long endTimeMillis)
  {
    // With both times in the same Sunday-to-Saturday week, the start's week ends after the end's
    // week begins, so the result is 1.
    long lastSecond = getLastSecondInWeek(startTimeMillis);
    long firstSecond = getFirstSecondInWeek(endTimeMillis);
    int i;
    // Otherwise the end's week starts after the start's week ends: adjacent weeks leave
    // firstSecond 1 ms after lastSecond, giving 2 + 0 = 2, and one full week between them adds
    // 604800000 ms, giving 3.
    if (lastSecond - firstSecond > 0L)
      i = 1;
    else
      i = 2 + (int)((firstSecond - lastSecond) / 604800000L);
    return i;
  }

  /**
   * Uses HOUR_OF_DAY, so an afternoon time still drops to 00:00:00.000 of its own day.
   */
  public static long getFirstSecondInDay(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Keeps the hour and zeroes minute, second and millisecond, so 10:47:12.345 becomes
   * 10:00:00.000; getActualMinimum gives 0 for each of these fields.
   */
  public static long getFirstSecondInHours(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Day 1 of the time's month at the given hour, e.g. hour 6 gives the 1st at 06:00:00.000; an
   * hour outside 0–23 rolls over through the lenient calendar.
   */
  public static long getFirstSecondInMonth(int hour, long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Midnight at the start of day 1 of the time's month; getActualMinimum(DAY_OF_MONTH) is 1.
   */
  public static long getFirstSecondInMonth(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
    calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  // The night starts at the given hour of the previous day
  public static long getFirstSecondInNight(int hour, long timeMillis)
  {
    Calendar night = Calendar.getInstance();
    night.setTimeInMillis(timeMillis);
    Calendar current = Calendar.getInstance();
    current.setTimeInMillis(timeMillis);
    // Day-of-month minus 1 on the 1st becomes day 0, which the lenient calendar reads as the last
    // day of the previous month: 1 March with hour 20 gives 28 February 20:00:00 in a non-leap
    // year. The six-argument set leaves MILLISECOND alone, so the result keeps the milliseconds of
    // timeMillis.
    night.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), -1 + current.get(Calendar.DAY_OF_MONTH), hour, night.getMinimum(Calendar.MINUTE), night.getMinimum(Calendar.SECOND));
    // A result of -1 moves the start back one more day and returns it; 1 returns it as built; 0
    // returns timeMillis, which is the same instant.
    int i = current.compareTo(night);
    if (i == -1)
    {
      night.add(Calendar.DAY_OF_MONTH, -1);
      timeMillis = night.getTimeInMillis();
    }
    else if (i != 0)
    {
      if (i == 1)
        timeMillis = night.getTimeInMillis();
      else
        timeMillis = 0L;
    }
    return timeMillis;
  }

  public static long getFirstSecondInWeek(int hour, long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    // Set before DAY_OF_WEEK so a Saturday resolves back to the Sunday six days earlier instead of
    // forward to the next day, as a Monday-first locale would.
    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getMinimum(Calendar.DAY_OF_WEEK));
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Midnight opening the Sunday of the time's Sunday-to-Saturday week, e.g. a Wednesday afternoon
   * gives the previous Sunday at 00:00:00.000.
   */
  public static long getFirstSecondInWeek(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getMinimum(Calendar.DAY_OF_WEEK));
    calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * getMaximum gives 23, 59, 59 and 999, so the result is 23:59:59.999 of the same day.
   */
  public static long getLastSecondInDay(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Keeps the hour and sets minute and second to 59; the six-argument set leaves MILLISECOND as it
   * was, so 10:20:00.250 gives 10:59:59.250.
   */
  public static long getLastSecondInHours(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.getActualMaximum(Calendar.MINUTE), calendar.getActualMaximum(Calendar.SECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Last day of the time's month at the given hour, with 59:59.999. For example, February of a
   * non-leap year with hour 6 gives 28 February 06:59:59.999, because getActualMaximum follows the
   * month's real length.
   */
  public static long getLastSecondInMonth(int hour, long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * 23:59:59.999 on the month's last day: the 30th for April, the 31st for January.
   */
  public static long getLastSecondInMonth(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  // The night ends with the hour before the given hour of the same day
  public static long getLastSecondInNight(int hour, long timeMillis)
  {
    Calendar night = Calendar.getInstance();
    night.setTimeInMillis(timeMillis);
    Calendar current = Calendar.getInstance();
    current.setTimeInMillis(timeMillis);
    // The end is (hour − 1):59:59 on the same day, so hour 6 on 5 May gives 5 May 05:59:59; hour 0
    // becomes hour -1, which the lenient calendar reads as 23:59:59 of the previous day.
    // Milliseconds stay those of timeMillis.
    night.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), -1 + hour, night.getMaximum(Calendar.MINUTE), night.getMaximum(Calendar.SECOND));
    // A result of -1 or 1 returns this end; 0 returns timeMillis, the same instant.
    int i = current.compareTo(night);
    if (i == -1)
    {
      timeMillis = night.getTimeInMillis();
    }
    else if (i != 0)
    {
      if (i == 1)
      {
        timeMillis = night.getTimeInMillis();
      }
      else
      {
        night.add(Calendar.DAY_OF_MONTH, 1);
        timeMillis = 0L;
      }
    }
    return timeMillis;
  }

  /**
   * Saturday, as getMaximum(DAY_OF_WEEK), of the time's Sunday-first week at the given hour,
   * ending at minute 59, second 59, millisecond 999.
   */
  public static long getLastSecondInWeek(int hour, long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getMaximum(Calendar.DAY_OF_WEEK));
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Saturday 23:59:59.999 of the time's week; together with getFirstSecondInWeek it brackets the
   * same Sunday-to-Saturday week.
   */
  public static long getLastSecondInWeek(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
    calendar.setTimeInMillis(timeMillis);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getMaximum(Calendar.DAY_OF_WEEK));
    calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
    return calendar.getTimeInMillis();
  }

  /**
   * Day slots whose boundary is the given hour: slot k runs from that hour on the day before to
   * the second before it on the day itself, e.g. hour 6 on 5 May gives 4 May 06:00:00 to 5 May
   * 05:59:59.
   */
  public static TimePointer[] getTimePointerArrayByDay(int hour, long startTimeMillis, long endTimeMillis)
  {
    int i = countDaysBetweentimeMillis1(startTimeMillis, endTimeMillis);
    // A range within one calendar day returns a single slot with the caller's own times, not
    // snapped to the night bounds.
    if (i == 1)
    {
      TimePointer[] single = new TimePointer[1];
      single[0] = new TimePointer();
      single[0].startTimeMillis = startTimeMillis;
      single[0].endTimeMillis = endTimeMillis;
      return single;
    }
    TimePointer[] pointers = new TimePointer[i];
    for (int j = 0; j < pointers.length; j++)
      pointers[j] = new TimePointer();
    for (int k = 0; k < i; k++)
    {
      if (k == 0)
      {
        pointers[k].startTimeMillis = getFirstSecondInNight(hour, startTimeMillis);
        pointers[k].endTimeMillis = getLastSecondInNight(hour, startTimeMillis);
      }
      if ((k > 0) && (k < -1 + i))
      {
        // Middle slots shift the first slot by exactly k × 86400000 ms rather than recomputing
        // from a calendar date.
        pointers[k].startTimeMillis = (k * 86400000L + getFirstSecondInNight(hour, startTimeMillis));
        pointers[k].endTimeMillis = (k * 86400000L + getLastSecondInNight(hour, startTimeMillis));
      }
      if (k == -1 + i)
      {
        // The last slot is computed from the end time itself, not shifted from the first.
        pointers[k].startTimeMillis = getFirstSecondInNight(hour, endTimeMillis);
        pointers[k].endTimeMillis = getLastSecondInNight(hour, endTimeMillis);
      }
    }
    return pointers;
  }

  /**
   * Midnight-to-midnight day slots: a start on the 10th at 15:00 and an end on the 12th at 09:00
   * count 3 days and give the whole 10th, 11th and 12th, each from 00:00:00.000 to 23:59:59.999.
   */
  public static TimePointer[] getTimePointerArrayByDay(long startTimeMillis, long endTimeMillis)
  {
    int i = countDaysBetweentimeMillis1(startTimeMillis, endTimeMillis);
    // One calendar day keeps the raw start and end rather than midnight bounds.
    if (i == 1)
    {
      TimePointer[] single = new TimePointer[1];
      single[0] = new TimePointer();
      single[0].startTimeMillis = startTimeMillis;
      single[0].endTimeMillis = endTimeMillis;
      return single;
    }
    TimePointer[] pointers = new TimePointer[i];
    for (int j = 0; j < pointers.length; j++)
      pointers[j] = new TimePointer();
    for (int k = 0; k < i; k++)
    {
      if (k == 0)
      {
        pointers[k].startTimeMillis = getFirstSecondInDay(startTimeMillis);
        pointers[k].endTimeMillis = getLastSecondInDay(startTimeMillis);
      }
      if ((k > 0) && (k < -1 + i))
      {
        pointers[k].startTimeMillis = (k * 86400000L + getFirstSecondInDay(startTimeMillis));
        pointers[k].endTimeMillis = (k * 86400000L + getLastSecondInDay(startTimeMillis));
      }
      if (k == -1 + i)
      {
        pointers[k].startTimeMillis = getFirstSecondInDay(endTimeMillis);
        pointers[k].endTimeMillis = getLastSecondInDay(endTimeMillis);
      }
    }
    return pointers;
  }

  /**
   * Every slot, the last included, is the start's hour shifted by k hours, and there is no
   * one-slot shortcut, so even a short range is widened to whole hours. Start 10:20 and end 12:50
   * give 10:00–10:59:59, 11:00–11:59:59 and 12:00–12:59:59.
   */
  public static TimePointer[] getTimePointerArrayByHours(long startTimeMillis, long endTimeMillis)
  {
    // An end at least two hours before the start makes the count negative, and creating the array
    // then throws NegativeArraySizeException.
    int i = countHoursBetweentimeMillis1(startTimeMillis, endTimeMillis);
    TimePointer[] pointers = new TimePointer[i];
    for (int j = 0; j < pointers.length; j++)
      pointers[j] = new TimePointer();
    for (int k = 0; k < i; k++)
    {
      pointers[k].startTimeMillis = (k * 3600000L + getFirstSecondInHours(startTimeMillis));
      pointers[k].endTimeMillis = (k * 3600000L + getLastSecondInHours(startTimeMillis));
    }
    return pointers;
  }

  /**
   * Month slots bounded by the given hour: each runs from the 1st at hour:00:00.000 to the last
   * day at hour:59:59.999.
   */
  public static TimePointer[] getTimePointerArrayByMonth(int hour, long startTimeMillis, long endTimeMillis)
  {
    int i = countMonthsBetweentimeMillis1(startTimeMillis, endTimeMillis);
    TimePointer[] pointers;
    if (i == 1)
    {
      pointers = new TimePointer[1];
      pointers[0] = new TimePointer();
      pointers[0].startTimeMillis = startTimeMillis;
      pointers[0].endTimeMillis = endTimeMillis;
    }
    else
    {
      pointers = new TimePointer[i];
      for (int j = 0; j < pointers.length; j++)
        pointers[j] = new TimePointer();
      for (int k = 0; k < i; k++)
      {
        if (k == 0)
        {
          pointers[k].startTimeMillis = getFirstSecondInMonth(hour, startTimeMillis);
          pointers[k].endTimeMillis = getLastSecondInMonth(hour, startTimeMillis);
        }
        if ((k > 0) && (k < -1 + i))
        {
          // addManyMonth gives the span from the start to the same day k months later, and adding
          // it to the 1st of the start's month reaches the 1st of month k. For a start on 15
          // January with k 1, 31 days added to 1 January give 1 February.
          pointers[k].startTimeMillis = (getFirstSecondInMonth(hour, startTimeMillis) + addManyMonth(startTimeMillis, k));
          // The end is taken from the slot's own start, so it uses that month's length.
          pointers[k].endTimeMillis = getLastSecondInMonth(hour, pointers[k].startTimeMillis);
        }
        if (k == -1 + i)
        {
          pointers[k].startTimeMillis = getFirstSecondInMonth(hour, endTimeMillis);
          pointers[k].endTimeMillis = getLastSecondInMonth(hour, endTimeMillis);
        }
      }
    }
    return pointers;
  }

  /**
   * Same slotting with midnight bounds: a start on 15 January and an end on 10 March give January,
   * February and March, each from the 1st at 00:00:00.000 to the last day at 23:59:59.999.
   */
  public static TimePointer[] getTimePointerArrayByMonth(long startTimeMillis, long endTimeMillis)
  {
    int i = countMonthsBetweentimeMillis1(startTimeMillis, endTimeMillis);
    TimePointer[] pointers;
    // A range inside one calendar month keeps its raw times.
    if (i == 1)
    {
      pointers = new TimePointer[1];
      pointers[0] = new TimePointer();
      pointers[0].startTimeMillis = startTimeMillis;
      pointers[0].endTimeMillis = endTimeMillis;
    }
    else
    {
      pointers = new TimePointer[i];
      for (int j = 0; j < pointers.length; j++)
        pointers[j] = new TimePointer();
      for (int k = 0; k < i; k++)
      {
        if (k == 0)
        {
          pointers[k].startTimeMillis = getFirstSecondInMonth(startTimeMillis);
          pointers[k].endTimeMillis = getLastSecondInMonth(startTimeMillis);
        }
        if ((k > 0) && (k < -1 + i))
        {
          pointers[k].startTimeMillis = (getFirstSecondInMonth(startTimeMillis) + addManyMonth(startTimeMillis, k));
          pointers[k].endTimeMillis = getLastSecondInMonth(pointers[k].startTimeMillis);
        }
        if (k == -1 + i)
        {
          pointers[k].startTimeMillis = getFirstSecondInMonth(endTimeMillis);
          pointers[k].endTimeMillis = getLastSecondInMonth(endTimeMillis);
        }
      }
    }
    return pointers;
  }

  /**
   * Week slots from Sunday at hour:00:00.000 to Saturday at hour:59:59.999. Middle slots are the
   * first shifted by k × 604800000 ms, and the last comes from the end time.
   */
  public static TimePointer[] getTimePointerArrayByWeek(int hour, long startTimeMillis, long endTimeMillis)
  {
    int i = countWeeksBetweentimeMillis(startTimeMillis, endTimeMillis);
    TimePointer[] pointers;
    if (i == 1)
    {
      pointers = new TimePointer[1];
      for (int j = 0; j < pointers.length; j++)
        pointers[j] = new TimePointer();
      pointers[0].startTimeMillis = startTimeMillis;
      pointers[0].endTimeMillis = endTimeMillis;
    }
    else
    {
      pointers = new TimePointer[i];
      for (int k = 0; k < pointers.length; k++)
        pointers[k] = new TimePointer();
      for (int m = 0; m < i; m++)
      {
        if (m == 0)
        {
          pointers[m].startTimeMillis = getFirstSecondInWeek(hour, startTimeMillis);
          pointers[m].endTimeMillis = getLastSecondInWeek(hour, startTimeMillis);
        }
        if ((m > 0) && (m < -1 + i))
        {
          pointers[m].startTimeMillis = (getFirstSecondInWeek(hour, startTimeMillis) + m * 604800000L);
          pointers[m].endTimeMillis = (getLastSecondInWeek(hour, startTimeMillis) + m * 604800000L);
        }
        if (m == -1 + i)
        {
          pointers[m].startTimeMillis = getFirstSecondInWeek(hour, endTimeMillis);
          pointers[m].endTimeMillis = getLastSecondInWeek(hour, endTimeMillis);
        }
      }
    }
    return pointers;
  }

  /**
   * Sunday 00:00:00.000 to Saturday 23:59:59.999 slots: a start on a Wednesday and an end on the
   * Monday after next count 3 weeks, giving the start's week, the next one and the end's week.
   */
  public static TimePointer[] getTimePointerArrayByWeek(long startTimeMillis, long endTimeMillis)
  {
    int i = countWeeksBetweentimeMillis(startTimeMillis, endTimeMillis);
    TimePointer[] pointers;
    // Both times in one week return their raw values.
    if (i == 1)
    {
      pointers = new TimePointer[1];
      for (int j = 0; j < pointers.length; j++)
        pointers[j] = new TimePointer();
      pointers[0].startTimeMillis = startTimeMillis;
      pointers[0].endTimeMillis = endTimeMillis;
    }
    else
    {
      pointers = new TimePointer[i];
      for (int k = 0; k < pointers.length; k++)
        pointers[k] = new TimePointer();
      for (int m = 0; m < i; m++)
      {
        if (m == 0)
        {
          pointers[m].startTimeMillis = getFirstSecondInWeek(startTimeMillis);
          pointers[m].endTimeMillis = getLastSecondInWeek(startTimeMillis);
        }
        if ((m > 0) && (m < -1 + i))
        {
          pointers[m].startTimeMillis = (getFirstSecondInWeek(startTimeMillis) + m * 604800000L);
          pointers[m].endTimeMillis = (getLastSecondInWeek(startTimeMillis) + m * 604800000L);
        }
        if (m == -1 + i)
        {
          pointers[m].startTimeMillis = getFirstSecondInWeek(endTimeMillis);
          pointers[m].endTimeMillis = getLastSecondInWeek(endTimeMillis);
        }
      }
    }
    return pointers;
  }
}
