// Stand-in for the hamsaa persiandatepicker library, which no registry serves: the Jalali
// (Solar Hijri) date the picker hands to its Listener. Months count from 1 here.
package ir.hamsaa.persiandatepicker.util;

public class PersianCalendar {
    private final int year, month, day;

    public PersianCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getPersianYear() {
        return year;
    }

    /** Counts from 1. */
    public int getPersianMonth() {
        return month;
    }

    public int getPersianDay() {
        return day;
    }
}
