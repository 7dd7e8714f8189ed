// Stand-in for the persianmaterialdatetimepicker library, which no registry serves: a dialog with
// year/month/day wheels of the Jalali calendar; OK hands the date (month counted from 0, as in
// newInstance) to the listener. Dates before setMinDate are raised to it.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import saman.zamani.persiandate.Jalali;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, monthOfYear, dayOfMonth;
    private PersianCalendar minDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setMinDate(PersianCalendar minDate) {
        this.minDate = minDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        int minYear = minDate != null ? minDate.getPersianYear() : 1300;
        NumberPicker[] p = Jalali.wheels(getActivity(), row,
                new int[]{Math.max(year, minYear), monthOfYear + 1, dayOfMonth}, minYear, 1450);
        return new AlertDialog.Builder(getActivity())
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    int y = p[0].getValue(), m = p[1].getValue() - 1, day = p[2].getValue();
                    // An earlier date is raised to minDate only when OK is pressed; in the
                    // library's calendar, days before the minimum date cannot be picked at all.
                    if (minDate != null && (y * 10000 + m * 100 + day) < (minDate.getPersianYear() * 10000
                            + minDate.getPersianMonth() * 100 + minDate.getPersianDay())) {
                        y = minDate.getPersianYear();
                        m = minDate.getPersianMonth();
                        day = minDate.getPersianDay();
                    }
                    if (listener != null) listener.onDateSet(this, y, m, day);
                })
                .create();
    }
}
