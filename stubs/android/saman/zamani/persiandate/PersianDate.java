// Stand-in for the saman.zamani persiandate library, which no registry serves: the current moment
// as a Jalali (Solar Hijri) date, months 1-12, with the clock time.
package saman.zamani.persiandate;

import java.util.Calendar;

public class PersianDate {
    private final Calendar time = Calendar.getInstance();
    private final int[] ymd = Jalali.of(time);

    public int getShYear() {
        return ymd[0];
    }

    public int getShMonth() {
        return ymd[1];
    }

    public int getShDay() {
        return ymd[2];
    }

    public int getHour() {
        return time.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return time.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return time.get(Calendar.SECOND);
    }
}
