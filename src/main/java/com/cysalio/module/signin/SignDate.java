/*
 * Builds the month grid for the sign-in calendar. From a Calendar it works out the month number,
 * the month's length (with a leap-year check for February) and the weekday of the 1st. It then
 * fills a list of cells whose count is a whole number of 7-day rows. Cells before the 1st and
 * after the last day carry day 0; SigninActivity marks cells through getLabel and its adapter
 * draws the list.
 */
package com.cysalio.module.signin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignDate {
    public final int month;
    public final int dayCount;
    /**
     * Weekday of the 1st of the month: Sun = 0, Sat = 6
     */
    public final int dayOffset;
    public List<Label> list;

    /**
     * Side effect: the passed calendar is left on the 1st of its month, and SigninActivity relies
     * on this when it steps back into the previous month.
     */
    public SignDate(Calendar calendar) {
        month = calendar.get(Calendar.MONTH) + 1;
        calendar.get(Calendar.DAY_OF_MONTH);
        int[] normalYearDayCountInMonDay = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] leapYearDayCountInMonDay = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] dayCountOfMonths = isLeapYear(calendar.get(Calendar.YEAR)) ? leapYearDayCountInMonDay : normalYearDayCountInMonDay;
        dayCount = dayCountOfMonths[month - 1];

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the
        // 0..6 range noted on the field.
        dayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        list = new ArrayList<>();
        // Ceiling of (offset + days) / 7; e.g. offset 3 with 31 days gives 34 cells, so 4 full
        // rows plus 1, 35 cells in all.
        int rows = (dayOffset + dayCount) / 7 + ((dayOffset + dayCount) % 7 > 0 ? 1 : 0);

        for (int i = 0; i < rows * 7; i++) {
            Label label = new Label();
            int labelDay = i - dayOffset + 1;
            if (labelDay > 0 && labelDay <= dayCount) {
                label.setDay(labelDay);
            } else {
                label.setDay(0);
            }
            list.add(label);
        }
    }

    /**
     * Day 1 sits at index dayOffset, matching labelDay = i - dayOffset + 1 in the constructor; day
     * is expected in 1..dayCount.
     */
    Label getLabel(int day) {
        return list.get(day + (dayOffset - 1));
    }

    /**
     * 判断一个年份是否为闰年
     */
    private boolean isLeapYear(int year) {
        if (year % 100 == 0) {
            return year % 400 == 0;//整百年能被400整除的是闰年
        } else {
            return year % 4 == 0;//非整百年能被4整除的为闰年
        }
    }

    public static class Label {
        public int day;
        public String state = "";
        public boolean checked;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * True for padding cells outside the month, which carry day 0.
         */
        public boolean isToken() {
            return day < 1;
        }
    }
}
