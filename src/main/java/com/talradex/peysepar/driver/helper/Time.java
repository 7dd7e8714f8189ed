/*
 * Builds zero-padded strings for the current Persian calendar date and time of day, tells whether
 * the device clock is in night hours, and turns minute counts into text with Persian hour and
 * minute labels. Each method reads the clock again, and no state is kept between calls.
 */
package com.talradex.peysepar.driver.helper;

import java.util.Calendar;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class Time {

    public static String getNowPersianDate() {

        PersianDate persianDate = new PersianDate();
        PersianDateFormat pdFormatter = new PersianDateFormat("yyyy/mm/dd");
        pdFormatter.format(persianDate);
        // Month and day are padded by checking their digit count, so month 3 and day 12 give
        // year/03/12.
        return "" + persianDate.getShYear() + "/" +
                ((String.valueOf(persianDate.getShMonth()).length() == 2) ? persianDate.getShMonth() : "0" + persianDate.getShMonth()) + "/" +
                ((String.valueOf(persianDate.getShDay()).length() == 2) ? persianDate.getShDay() : "0" + persianDate.getShDay());

    }

    public static String getNowTime() {

        PersianDate persianDate = new PersianDate();
        PersianDateFormat pdFormatter = new PersianDateFormat("yyyy/mm/dd");
        pdFormatter.format(persianDate);
        // Each part is padded the same way, so 9 h 5 min 30 s gives 09:05:30.
        return "" +
                ((String.valueOf(persianDate.
                        getHour()).length() == 2) ? persianDate.getHour() : "0" + persianDate.getHour()) + ":" +
                ((String.valueOf(persianDate.getMinute()).length() == 2) ? persianDate.getMinute() : "0" + persianDate.getMinute()) + ":" +
                ((String.valueOf(persianDate.getSecond()).length() == 2) ? persianDate.getSecond() : "0" + persianDate.getSecond());

    }

    public static String getNowTimeWithoutSecond() {

        PersianDate persianDate = new PersianDate();
        PersianDateFormat pdFormatter = new PersianDateFormat("yyyy/mm/dd");
        pdFormatter.format(persianDate);
        // The padding matches getNowTime but seconds are dropped, so 9:05:30 gives 09:05.
        return "" +
                ((String.valueOf(persianDate.
                        getHour()).length() == 2) ? persianDate.getHour() : "0" + persianDate.getHour()) + ":" +
                ((String.valueOf(persianDate.getMinute()).length() == 2) ? persianDate.getMinute() : "0" + persianDate.getMinute());

    }

    public static boolean isNight() {

        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        // Hours 20 to 23 and 0 to 5 in the default time zone count as night, so 19:59 and 06:00
        // are both day.
        return (timeOfDay < 6 || timeOfDay > 19);
    }

    /**
     * Repeated subtraction of 60 splits the count: 135 gives 2 hours and 15 minutes with both
     * labels, and 45 gives only the minute part. A negative count skips the loop and fails the
     * final test, which yields an empty string.
     */
    public static String minutesToHours(int totalMinutes) {

        int hours = 0;
        while (totalMinutes >= 60) {
            hours++;
            totalMinutes = totalMinutes - 60;
        }

        return (hours > 0 ? hours + " ساعت و " : "") +
                (totalMinutes >= 0 ? totalMinutes + " دقیقه" : "");
    }

    /**
     * Null or empty input returns a bare 0 with no label. Otherwise the trimmed text is parsed, so
     * whitespace-only or non-numeric text throws NumberFormatException.
     */
    public static String minutesToHours(String minutesStr) {

        return (minutesStr != null && !minutesStr.equals("") ?
                minutesToHours(Integer.parseInt(minutesStr.trim())) : "0");

    }

}
