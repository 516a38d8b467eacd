/*
 * Turns timestamped sleep records into SleepData sessions. analysisSleep puts each record in a
 * 5-minute slot and fills empty slots by stepping on from the previous status. It then walks the
 * slots, cutting sessions that open at status 1 and close at status 3, with one intensity digit
 * per slot. analysisSleepData totals minutes per intensity, counts wake-up runs and grades each
 * session.
 */
package com.calrovia.ble.dataanalysis;

import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SleepData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalysisSleep
{

    /**
     * Returns null for a null or empty list; otherwise returns one entry per closed session, which
     * may be none. Each element is cast to PedometerData, and its date text must match FORMAT.
     */
    public static List analysisSleep(List sleepRawData)
    {
        if (sleepRawData != null && sleepRawData.size() > 0)
        {
            List arrSleepData = new ArrayList();
            Calendar calendar = Calendar.getInstance();
            long beginTime = -1L;
            long lastTime = -1L;
            // First pass finds the earliest and latest record times; -1 marks that none has been
            // seen yet.
            for (Iterator iterator = sleepRawData.iterator(); iterator.hasNext();)
            {
                PedometerData pd = (PedometerData)iterator.next();
                long d = stringToDate(pd.getDate()).getTime();
                if (beginTime == -1L || d < beginTime)
                    beginTime = d;
                if (lastTime == -1L || d > lastTime)
                    lastTime = d;
            }

            // Both ends are rounded down to a 5-minute mark. For example, 22:03:40 to 23:17
            // becomes 22:00 to 23:15, which gives count 16.
            calendar.setTimeInMillis(beginTime);
            int m = calendar.get(Calendar.MINUTE);
            calendar.set(Calendar.MINUTE, m / 5 * 5);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            beginTime = calendar.getTimeInMillis();
            calendar.setTimeInMillis(lastTime);
            m = calendar.get(Calendar.MINUTE);
            calendar.set(Calendar.MINUTE, m / 5 * 5);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            lastTime = calendar.getTimeInMillis();
            // number of 5-minute slots from the first through the last record
            int count = (int)((lastTime - beginTime) / 0x493e0L) + 1;
            long tmpTime[] = new long[count];
            int tmpSleepStatus[] = new int[count];
            int tmpSleepIntensity[] = new int[count];
            for (Iterator iterator1 = sleepRawData.iterator(); iterator1.hasNext();)
            {
                PedometerData pd = (PedometerData)iterator1.next();
                Date tmp = stringToDate(pd.getDate());
                calendar.setTime(tmp);
                int m1 = calendar.get(Calendar.MINUTE);
                calendar.set(Calendar.MINUTE, m1 / 5 * 5);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long md = calendar.getTimeInMillis();
                // Slot offset from the rounded start: with a start of 22:00, a record at 22:12
                // rounds to 22:10 and lands in slot 2. A later record in the same slot overwrites
                // an earlier one.
                int index = (int)((md - beginTime) / 0x493e0L);
                if (index >= 0 && index < count)
                {
                    tmpTime[index] = md;
                    tmpSleepStatus[index] = pd.getSleepStatus();
                    tmpSleepIntensity[index] = pd.getIntensityLevel();
                }
            }

            // Slot 0 always holds the earliest record, so filling can start at 1. An empty slot
            // takes the previous time plus 5 minutes and moves status 1 to 2, 2 to 3 and anything
            // else to 0, keeping intensity 0. A lone status-1 slot followed by four gaps becomes
            // 1, 2, 3, 0, 0.
            for (int i = 1; i < count; i++)
                if (tmpTime[i] <= 0L)
                {
                    tmpTime[i] = tmpTime[i - 1] + 0x493e0L;
                    if (tmpSleepStatus[i - 1] == 1)
                        tmpSleepStatus[i] = 2;
                    else
                    if (tmpSleepStatus[i - 1] == 2)
                        tmpSleepStatus[i] = 3;
                    else
                        tmpSleepStatus[i] = 0;
                }

            int i = 0;
            do
            {
                if (i >= count)
                    break;
                boolean isSleepTime = true;
                // The inner loop consumes slots until status 3 closes the session or status 0
                // drops it; running off the end also drops it.
                if (tmpSleepStatus[i] == 1)
                {
                    SleepData sd = new SleepData();
                    StringBuffer status = new StringBuffer();
                    do
                    {
                        if (i >= count)
                            break;
                        // Clearing isSleepTime stops the outer increment, so the outer loop looks
                        // at this status-0 slot itself before moving on.
                        if (tmpSleepStatus[i] == 0)
                        {
                            isSleepTime = false;
                            break;
                        }
                        // Each further status-1 slot moves the start forward, so the session
                        // starts at the last 1 in a run.
                        if (tmpSleepStatus[i] == 1)
                            sd.setStartTime(tmpTime[i]);
                        else
                        if (tmpSleepStatus[i] == 3)
                        {
                            // The closing slot's intensity is included before grading. After the
                            // break the outer loop steps past this slot.
                            sd.setEndTime(tmpTime[i]);
                            status.append(tmpSleepIntensity[i]);
                            sd.setSleepStatus(status.toString());
                            analysisSleepData(sd);
                            arrSleepData.add(sd);
                            break;
                        }
                        status.append(tmpSleepIntensity[i]);
                        i++;
                    } while (true);
                }
                if (isSleepTime)
                    i++;
            } while (true);
            return arrSleepData;
        } else
        {
            return null;
        }
    }

    /**
     * Each intensity digit stands for one 5-minute slot: 0 counts as deep sleep, 1 as somnolence,
     * any other digit as awake. For example, "0012" gives 10, 5 and 5 minutes.
     */
    private static void analysisSleepData(SleepData sleepData)
    {
        if (sleepData != null)
        {
            char sleeps[] = sleepData.getSleepStatusArray();
            int sd = 0;
            int sw = 0;
            int sa = 0;
            char achar[] = sleeps;
            int i = 0;
            for (int j = achar.length; i < j; i++)
            {
                char c = achar[i];
                if (c == '0')
                {
                    sd += 5;
                    continue;
                }
                if (c == '1')
                    sa += 5;
                else
                    sw += 5;
            }

            sleepData.setDeepSleep(sd);
            sleepData.setSomnolence(sa);
            sleepData.setWakeUp(sw);
            // A wake-up is a run of two or more digits from 2 to 5, so "22033" counts two.
            Pattern wwPattern = Pattern.compile("[2-5][2-5]+");
            String s = sleepData.getSleepStatus();
            Matcher m = wwPattern.matcher(s);
            int timesW = 0;
            for (; m.find(); timesW++);
            sleepData.setTimeWakeUp(timesW);
            // The grade comes from the deep-sleep share: above 0.85 gives 0, above 0.65 gives 1,
            // otherwise 2. For example, 15 deep minutes out of 20 gives 0.75, which is level 1.
            double sq = (double)sleepData.getDeepSleep() / (double)(sleepData.getWakeUp() + sleepData.getDeepSleep() + sleepData.getSomnolence());
            if (sq > 0.85000000000000003D)
                sleepData.setAvgLevel(0);
            else
            if (sq > 0.65000000000000002D)
                sleepData.setAvgLevel(1);
            else
                sleepData.setAvgLevel(2);
        }
    }

    /**
     * Returns null when the text does not match FORMAT, after printing the stack trace.
     */
    private static Date stringToDate(String text)
    {
        Date date;
        try
        {
            Date d;
            d = FORMAT.parse(text);
            date = d;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * The single parser behind every record date, with the device's default locale.
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

}
