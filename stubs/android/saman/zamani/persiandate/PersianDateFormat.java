// Stand-in for the saman.zamani persiandate library, which no registry serves: formats a
// PersianDate by a pattern in which yyyy, mm and dd stand for the Jalali year, month and day.
package saman.zamani.persiandate;

import java.util.Locale;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        return pattern.replace("yyyy", String.valueOf(date.getShYear()))
                .replace("mm", String.format(Locale.US, "%02d", date.getShMonth()))
                .replace("dd", String.format(Locale.US, "%02d", date.getShDay()));
    }
}
