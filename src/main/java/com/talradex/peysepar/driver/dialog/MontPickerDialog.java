/*
 * Lets the user pick a year and month in the Persian calendar, starting at the current Persian
 * date. When select is tapped it reports both values to a handler and then dismisses; cancel
 * dismisses without calling the handler.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.databinding.MontDialogBinding;

public class MontPickerDialog extends Dialog {

    public MontDialogBinding binding;
    public handler           handler;

    public MontPickerDialog(@NonNull Context context, handler handler) {
        super(context);
        this.handler = handler;

        binding = MontDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setLayout(-1, -2);
        setCancelable(false);

        binding.month.setMinValue(1);
        binding.month.setMaxValue(12);
        // Month names from R.array.month replace the numbers, so value i shows entry i - 1 of that
        // array.
        binding.month.setDisplayedValues(getContext().getResources().getStringArray(R.array.month));

        binding.year.setMinValue(1300);
        binding.year.setMaxValue(1450);

        PersianCalendar persianCalendar = new PersianCalendar();
        int             year            = persianCalendar.getPersianYear();
        int             month           = persianCalendar.getPersianMonth();

        binding.year.setValue(year);
        // The picker runs from 1 to 12, so the month from PersianCalendar is shifted up by one.
        // For example, a returned 0 selects the first month.
        binding.month.setValue(month + 1);


        binding.cancle.setOnClickListener(view -> dismiss());
        binding.select.setOnClickListener(view -> {
            // The month is passed in the picker's 1 to 12 range, and the handler runs before the
            // dialog dismisses.
            handler.onDatePicked(this, binding.year.getValue(), binding.month.getValue());
            dismiss();
        });
    }

    public interface handler {
        void onDatePicked(Dialog dialog, int year, int month);
    }
}
