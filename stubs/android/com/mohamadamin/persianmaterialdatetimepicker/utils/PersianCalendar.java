// Stand-in for the persianmaterialdatetimepicker library, which no registry serves: a Jalali
// (Solar Hijri) date, today unless set. Months count from 0 here (0 = first month).
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.Locale;

import saman.zamani.persiandate.Jalali;

public class PersianCalendar {
    private int year, month, day;

    public PersianCalendar() {
        int[] today = Jalali.today();
        setPersianDate(today[0], today[1] - 1, today[2]);
    }

    /** month counts from 0. */
    public void setPersianDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getPersianYear() {
        return year;
    }

    /** Counts from 0. */
    public int getPersianMonth() {
        return month;
    }

    public int getPersianDay() {
        return day;
    }

    /** yyyy/MM/dd with the month counted from 1, e.g. "1402/03/07". */
    public String getPersianShortDate() {
        return String.format(Locale.US, "%d/%02d/%02d", year, month + 1, day);
    }
}
