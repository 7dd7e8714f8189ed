// Stand-in for the hamsaa persiandatepicker library, which no registry serves: a dialog with
// year/month/day wheels of the Jalali calendar, opening on today. The positive button hands the
// wheels' date to the Listener, the today button hands today's date, and the negative button or
// cancelling reports onDismissed. A max year of -1 means the current year.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;
import saman.zamani.persiandate.Jalali;

/**
 * Builds a plain AlertDialog around NumberPicker wheels in place of the library's own styled
 * picker view, so only the settings that have setters here reach the dialog.
 */
public class PersianDatePickerDialog {
    private final Context context;
    private String positive = "OK", negative = "Cancel", today = "Today";
    private boolean todayVisible;
    private int minYear = 1300, maxYear = -1;
    private Integer actionTextColor;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positive = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negative = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        today = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        int[] now = Jalali.today();
        LinearLayout row = new LinearLayout(context);
        NumberPicker[] p = Jalali.wheels(context, row, now, minYear, maxYear == -1 ? now[0] : maxYear);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton(positive, (d, w) -> select(p[0].getValue(), p[1].getValue(), p[2].getValue()))
                .setNegativeButton(negative, (d, w) -> dismissed())
                .setOnCancelListener(d -> dismissed());
        if (todayVisible) builder.setNeutralButton(today, (d, w) -> select(now[0], now[1], now[2]));
        AlertDialog dialog = builder.show();
        if (actionTextColor != null) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL})
                dialog.getButton(which).setTextColor(actionTextColor);
        }
    }

    private void select(int year, int month, int day) {
        if (listener != null) listener.onDateSelected(new PersianCalendar(year, month, day));
    }

    private void dismissed() {
        if (listener != null) listener.onDismissed();
    }
}
