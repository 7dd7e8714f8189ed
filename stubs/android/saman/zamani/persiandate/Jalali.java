// Stand-in for the Persian date libraries (saman.zamani persiandate, persianmaterialdatetimepicker,
// hamsaa persiandatepicker), which no registry serves: the Gregorian <-> Jalali (Solar Hijri)
// arithmetic they share, and the year/month/day wheels of both pickers. Months are 1-based here.
package saman.zamani.persiandate;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;

public final class Jalali {
    private static final int[] G_DAYS_BEFORE = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private Jalali() {
    }

    /** Gregorian year, month (1-12), day to Jalali {year, month (1-12), day}. */
    public static int[] toJalali(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + G_DAYS_BEFORE[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }

    /** Jalali year, month (1-12), day to Gregorian {year, month (1-12), day}. */
    public static int[] toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) gd -= monthDays[gm++];
        return new int[]{(int) gy, gm + 1, gd};
    }

    /** Days in a Jalali month (1-12): 31, 30, and 29 or 30 for the last month. */
    public static int monthLength(int jy, int jm) {
        if (jm <= 6) return 31;
        if (jm <= 11) return 30;
        int[] g = toGregorian(jy, 12, 30);
        return Arrays.equals(toJalali(g[0], g[1], g[2]), new int[]{jy, 12, 30}) ? 30 : 29;
    }

    /** Jalali {year, month (1-12), day} of the given calendar's date. */
    public static int[] of(Calendar c) {
        return toJalali(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Today's Jalali {year, month (1-12), day}. */
    public static int[] today() {
        return of(Calendar.getInstance());
    }

    /**
     * Three wheels (year, month 1-12, day) starting on ymd, the day range following the month.
     * They are added to row; the returned array holds them in that order.
     */
    public static NumberPicker[] wheels(Context context, LinearLayout row, int[] ymd, int minYear, int maxYear) {
        NumberPicker[] p = new NumberPicker[3];
        int[][] ranges = {{minYear, Math.max(minYear, maxYear)}, {1, 12}, {1, monthLength(ymd[0], ymd[1])}};
        for (int i = 0; i < 3; i++) {
            p[i] = new NumberPicker(context);
            p[i].setMinValue(ranges[i][0]);
            p[i].setMaxValue(ranges[i][1]);
            p[i].setValue(ymd[i]);
            row.addView(p[i], new LinearLayout.LayoutParams(0, -2, 1f));
        }
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) ->
                p[2].setMaxValue(monthLength(p[0].getValue(), p[1].getValue()));
        p[0].setOnValueChangedListener(fixDays);
        p[1].setOnValueChangedListener(fixDays);
        return p;
    }
}
