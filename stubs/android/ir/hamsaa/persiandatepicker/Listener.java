// Stand-in for the hamsaa persiandatepicker library, which no registry serves: told the picked
// date, or that the picker was closed without one.
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}
