/*
 * A full-screen popup with three wheels picks a date from today onward, as year, month and day.
 * init fills the year wheel with MAXAGE years starting at the current year. It then calls
 * setBirthField to rebuild the month and day wheels. In the current year only months from now on
 * are offered, and in the current month only days from today on. Because those lists are offset,
 * wheel indices are relative: getStringValue turns them back into a yyyy-MM-dd string and setValue
 * does the reverse. The close, touch, OK and wheel listeners are separate classes that receive
 * this window.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calrovia.tools.LSLog;
import com.calrovia.ui.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The type Goal date selector.
 * 用于选择目标日期的window
 */
public class GoalDateSelectWindow extends PopupWindow {
    /**
     * The Context.
     */
    Context mContext;
    /**
     * The Layout inflater.
     */
    LayoutInflater mLayoutInflater;
    /**
     * The Adapter date.
     */
    StringWheelAdapter mAdapterDate;
    /**
     * The Adapter month.
     */
    StringWheelAdapter mAdapterMonth;
    /**
     * The Adapter year.
     */
    StringWheelAdapter mAdapterYear;
    /**
     * The First.
     */
    WheelView mFirst, /**
     * The Second.
     */
    mSecond, /**
     * The Third.
     */
    mThird;
    /**
     * The Max age.
     */
// 可选的年份数
    int MAXAGE = 0;
    int oldDayCount = 0;
    /**
     * The M ok click.
     */
// 选择完时事件
    View.OnClickListener mOKClick;

    /**
     * Instantiates a new Goal date select window.
     *
     * @param context        the context
     * @param layoutInflater the layout inflater
     * @param click          the click
     * @param age            the age
     */
    public GoalDateSelectWindow(Context context, LayoutInflater layoutInflater, View.OnClickListener click, int age){
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mLayoutInflater = layoutInflater;
        mContext = context;
        mOKClick = click;
        // MAXAGE must be set before init, because init sizes the year array from it and selects
        // index MAXAGE - 1; a value of 0 gives an empty year wheel and a selection of -1.
        MAXAGE = age;
        init();
    }

    /**
     * 通过不同年份和月份绑定日期
     * @param dayCount 天数
     * @param currentDay 日
     * @param needInit 是否需要初始化
     */
    private void bindDateWheel(int dayCount , int currentDay, boolean needInit) {
        // Here dayCount is the number of days already past, so the list starts at today. For the
        // 20th of a 30-day month, dayCount is 19 and the 11 labels run 20 to 30, with today
        // preselected. The month length comes from a fresh Calendar, so it is the current month's,
        // and currentDay is ignored in this branch.
        if (needInit) {
            Calendar caldar = Calendar.getInstance();
            int max = caldar.getActualMaximum(Calendar.DATE);
            String[] dayAsStrings = new String[max - dayCount ];
            // 遍历出全部日期
            for (int i = dayCount; i < max; i++) {
                // The empty second argument leaves just the day number as the label.
                dayAsStrings[i - dayCount] = String.format("%1$d%2$s", i + 1, "");
                LSLog.i(1, "days" + dayAsStrings[i - dayCount]);
            }
            mAdapterDate = new StringWheelAdapter(mContext, dayAsStrings, -1);
            mThird.setViewAdapter(mAdapterDate);
            mThird.setCurrentItem(0);
            mAdapterDate.setCurrentIndex(0);
        } else {
            // Otherwise the whole month, 1 to dayCount, is listed.
            String[] days;
            days = new String[dayCount];
            for (int j = 0; j < dayCount; j++) {
                days[j] = String.format("%1$d%2$s", j + 1, "");
            }
            mAdapterDate = new StringWheelAdapter(mContext, days, -1);
            mThird.setViewAdapter(mAdapterDate);
            // The previous position is kept if it still fits, or else clamped to the last day:
            // index 30 (day 31) moved to a 28-day month becomes index 27, day 28.
            if (currentDay < dayCount) {

                mThird.setCurrentItem(currentDay);
                mAdapterDate.setCurrentIndex(currentDay);
            } else {
                mThird.setCurrentItem(dayCount - 1);
                mAdapterDate.setCurrentIndex(dayCount - 1);
            }
        }
    }

    /**
     * 绑定月份
     * @param curMonth 当前月份
     * @param index 当前选择到的月份
     * @param needInit 是否需要初始化
     */
    private void bindMonthWheel(int curMonth , int index , boolean needInit) {
        LSLog.i(1,"index------" + index);

        if (needInit) {
            // For the current year only months from the zero-based curMonth on are listed;
            // curMonth 4 gives 8 labels, 5 to 12.
            String[] monthAsStrings = new String[12 - curMonth];
            for (int i = curMonth; i < 12; i++) {
                monthAsStrings[i - curMonth] = String.format("%1$d%2$s", i + 1, "");
            }
            mAdapterMonth = new StringWheelAdapter(mContext, monthAsStrings, -1);
            mSecond.setViewAdapter(mAdapterMonth);
            // The previous selection is kept only when index - 7 is above curMonth and below 12,
            // and it maps to entry index - 7 - curMonth. With curMonth 2 and index 11 that is
            // entry 2; any other index falls back to entry 0, the current month.
            if (index - 7 > curMonth && index - 7 < 12) {
                mSecond.setCurrentItem(index - 7 - curMonth);
                mAdapterMonth.setCurrentIndex(index - 7 - curMonth);
            } else {
                mSecond.setCurrentItem(0);
                mAdapterMonth.setCurrentIndex(0);
            }
        } else {
            String[] months;
            // For other years curMonth is passed as 12, giving labels 1 to 12, and index is
            // clamped to the last entry if it is too large.
            months = new String[curMonth];
            for (int j = 0; j < curMonth; j++) {
                months[j] = String.format("%1$d%2$s", j + 1, "");
            }
            mAdapterMonth = new StringWheelAdapter(mContext, months, -1);
            mSecond.setViewAdapter(mAdapterMonth);

            if (index < curMonth) {
                mSecond.setCurrentItem(index);
                mAdapterMonth.setCurrentIndex(index);
            } else {
                mSecond.setCurrentItem(curMonth - 1);
                mAdapterMonth.setCurrentIndex(curMonth - 1);
            }
        }
    }

    /**
     * 初始化界面与滚轮
     */
    private void init() {

        // All ids looked up below must exist in this layout, since findViewById returns null
        // otherwise and the listener calls would throw.
        View layout = mLayoutInflater.inflate(R.layout.goal_select_view, null);
        setContentView(layout);

        // 关闭控件
        View v = layout.findViewById(R.id.imagebutton_withdrawing);
        v.setOnClickListener(new GoalDateCloseListener(this));

        // 包围控件
        v = layout.findViewById(R.id.parent);
        v.setOnTouchListener(new GoalDateTouchListener(this));

        // ok
        v = layout.findViewById(R.id.imagebutton_ok);
        v.setOnClickListener(new GoalDateOkListener(this));

        // 年份从当前年开始
        Calendar caldar = Calendar.getInstance();
        int curYear = caldar.get(Calendar.YEAR);

        // Year labels are absolute, so index i means curYear + i in setBirthField and
        // getStringValue.
        String[] yearAsStrings = new String[MAXAGE];
        // 遍历出全部的年份
        for (int i = 0; i < MAXAGE; i++) {
            yearAsStrings[i] = String.format("%1$d%2$s", curYear + i, "");

        }

        // 初始第1个滚轮
        mFirst = (WheelView) layout.findViewById(R.id.first);

        mAdapterYear = new StringWheelAdapter(mContext, yearAsStrings, -1);

        mFirst.setViewAdapter(mAdapterYear);
        mFirst.addChangingListener(new GoalDateYearWheelListener(this));

        // 初始第2个滚轮
        String[] montyhAsStrings = new String[12];
        // This 12-month list is replaced right away by setBirthField according to the selected
        // year.
        for (int j = 0; j < 12; j++) {
            montyhAsStrings[j] = String.format("%1$d%2$s", j + 1, "");
        }
        mSecond = (WheelView) layout.findViewById(R.id.second);
        mAdapterMonth = new StringWheelAdapter(mContext, montyhAsStrings, -1);
        mSecond.setViewAdapter(mAdapterMonth);
        mSecond.addChangingListener(new GoalDateMonthWheelListener(this));

        // 初始第3个滚轮
        mThird = (WheelView) layout.findViewById(R.id.third);
        // This call must come after mFirst and mSecond are bound, because it reads their items,
        // and it creates mAdapterDate, which setWheels below needs.
        setBirthField(0);
        mThird.addChangingListener(new GoalDateDayWheelListener(this));

        // 默认选中最后一年与当前月、日
        setWheels(MAXAGE - 1, caldar.get(Calendar.MONTH), caldar.get(Calendar.DATE) - 1);
    }

    /**
     * Sets birth field.
     *
     * @param i 触发来源，为2时不重绑月份，为3时不重绑月份和日期
     */
    final void setBirthField(int i) {
        // The source code i controls what is rebuilt: the month list is rebuilt unless i is 2 or
        // 3, and the day list unless i is 3. Current selections are read first so that rebinding
        // keeps them where possible.
        Calendar caldar = Calendar.getInstance();
        int curYear = caldar.get(Calendar.YEAR);
        int curMonth = caldar.get(Calendar.MONTH);
        int curDay = caldar.get(Calendar.DATE);

        int year = mFirst.getCurrentItem() + curYear;
        LSLog.i(1, "year -----------------" + year);
        LSLog.i(1, "mFirst -----------------" + mFirst.getCurrentItem());
        if (i != 2 && i != 3) {
            // In the current year the month list is offset, so the calendar month curMonth + item
            // is passed as index; other years pass the plain item.
            if (year == curYear) {
                bindMonthWheel(curMonth, curMonth + mSecond.getCurrentItem(), true);
                LSLog.i(1, "mSecond -----------------" + mSecond.getCurrentItem());
            } else {
                bindMonthWheel(12, mSecond.getCurrentItem(), false);
            }
        }

        // This converts the month item to a calendar month on the offset assumption; it is only
        // compared together with year == curYear.
        int curr_month = mSecond.getCurrentItem() + curMonth;
        LSLog.i(1, "month -------------" + curr_month);


        if (i != 3) {
            // The day is set to 1 before year and month so that on a 31st, switching to a shorter
            // month does not roll the lenient Calendar into the next month and give the wrong day
            // count.
            caldar.set(Calendar.DATE, 1);
            caldar.set(Calendar.YEAR, year);
            if (year == curYear)
                caldar.set(Calendar.MONTH, curMonth + mSecond.getCurrentItem());
            else
                caldar.set(Calendar.MONTH, mSecond.getCurrentItem());
            int days = caldar.getActualMaximum(Calendar.DATE);
            LSLog.i(1, "year == curYear ?" + (year == curYear));
            LSLog.i(1, "month == curMonth ?" + (curr_month == curMonth));
            // Only the current month of the current year gets the shortened list that starts
            // today.
            if (year == curYear && curr_month == curMonth) {

                bindDateWheel(curDay - 1, curDay - 1 + mThird.getCurrentItem(), true);
            } else {
                bindDateWheel(days, mThird.getCurrentItem(), false);
            }
        }
    }

    /**
     * Sets wheels.
     *
     * @param wheelYear       the wheel year
     * @param wheelMonth      the wheel month
     * @param wheelDayOfMonth the wheel day of month
     */
    private void setWheels(int wheelYear, int wheelMonth, int wheelDayOfMonth) {
        // Each wheel and its adapter get the same index so they stay in step; the indices are
        // applied as given, without range checks.
        LSLog.i(1, "wheelYear" + wheelYear);
        mFirst.setCurrentItem(wheelYear);
        mAdapterYear.setCurrentIndex(wheelYear);
        mSecond.setCurrentItem(wheelMonth);
        mAdapterMonth.setCurrentIndex(wheelMonth);
        mThird.setCurrentItem(wheelDayOfMonth);
        mAdapterDate.setCurrentIndex(wheelDayOfMonth);
    }

    /**
     * Gets string value.
     *
     * @return the string value
     * 获取选中的日期，格式为 yyyy-MM-dd
     */
    public String getStringValue() {

        // The offsets from setBirthField are undone here. In the current year the month is
        // curMonth + item + 1, and in the current month the day is item + curDay. With curMonth 4
        // and curDay 20, items 0, 0, 3 give month 5 and day 23.
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        int curDay = cal.get(Calendar.DATE);

        int year = mFirst.getCurrentItem() + curYear;
        int month;
        int day;
        if (year == curYear) {
            month = curMonth + mSecond.getCurrentItem() + 1;
            // This test holds exactly when the month item is 0, the current month.
            if(curMonth + mSecond.getCurrentItem() == curMonth)
                day = mThird.getCurrentItem() + curDay;
            else
                day = mThird.getCurrentItem() + 1;
        } else {
            day = mThird.getCurrentItem() + 1;
            month = mSecond.getCurrentItem() + 1;
        }

        // %02d pads month and day to two digits, matching the pattern that setValue parses.
        String birthdayString = String.format("%d-%02d-%02d", year, month, day);
        return birthdayString;
    }

    /**
     * Sets value.
     *
     * @param d 日期，格式为 yyyy-MM-dd
     */
    public void setValue(String d) {
        // setValue inverts getStringValue. In the current year and month the day index is day -
        // curDay; elsewhere in the current year the month index is month - curMonth. Other years
        // use month and day - 1 directly. It only moves the wheels and does not rebind the lists,
        // and a parse failure is printed and leaves the wheels unchanged.
        try {
            Calendar caldar = Calendar.getInstance();
            int curYear = caldar.get(Calendar.YEAR);
            int curMonth = caldar.get(Calendar.MONTH);
            int curDay = caldar.get(Calendar.DATE);
            SimpleDateFormat simple= new SimpleDateFormat("yyyy-MM-dd");
            caldar.setTime(simple.parse(d));
            LSLog.i(1, "MAXAGE" + MAXAGE);
            int year = caldar.get(Calendar.YEAR);
            int month = caldar.get(Calendar.MONTH);
            int day = caldar.get(Calendar.DATE);

            if (curYear == year) {

                if (curMonth == month) {

                    setWheels(year - curYear, month - curMonth, day - curDay);
                } else {

                    setWheels(year - curYear, month - curMonth, day - 1);
                }
            } else {
                setWheels(year - curYear, month, day - 1);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
