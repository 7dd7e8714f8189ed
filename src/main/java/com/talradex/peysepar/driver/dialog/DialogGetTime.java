/*
 * Shows a dialog anchored to the bottom of the screen with two wheel pickers for hour and minute,
 * preset to the current time, and hands the chosen time to a caller-supplied callback as a
 * zero-padded "HH:mm" string. The fragment lifecycle drives it. onCreateView inflates the layout
 * into the shared view field. onViewCreated calls getViews, which finds the widgets, configures
 * both pickers and registers this fragment as the click listener for the two buttons. onResume
 * styles the window. A submit click builds the string, passes it to the callback if one is set and
 * dismisses; cancel only dismisses.
 */
package com.talradex.peysepar.driver.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talradex.peysepar.driver.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogGetTime extends DialogFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, assigned in onCreateView. getViews finds every widget through
     * it, so getViews must run only after inflation.
     */
    public View             view;
    public String           title;
    public NumberPicker     an_hourTime;
    public NumberPicker     an_minTime;
    /**
     * Receives the picked time. It stays null when the framework recreates the dialog through the
     * no-arg constructor, which is why onClick checks it before calling.
     */
    public OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister;

    public DialogGetTime() { }

    public DialogGetTime(String title, OnClickDialogFinalOrderRegister
            onClickDialogFinalOrderRegister) {
        this.title = title;
        this.onClickDialogFinalOrderRegister = onClickDialogFinalOrderRegister;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_get_time, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        getViews();
        Log.i("DialogConfirm", "onViewCreated: " + title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // A transparent window background lets the layout's own background show. The window spans
        // the full width, takes its content's height, uses the custom animation style and sits at
        // the bottom of the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // Plain assignment replaces the whole flags value instead of adding one flag to those
        // already set.
        windowParams.flags = 2;
        window.setAttributes(windowParams);
        super.onResume();
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    public final void getViews() {
        Button   btnSumbit = view.findViewById(R.id.btn_dialog_sumbit);
        Button   btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        TextView tvDialog  = view.findViewById(R.id.tv_dialog);
        an_hourTime = view.findViewById(R.id.an_hourTime);
        an_minTime  = view.findViewById(R.id.an_minTime);


        tvDialog.setText(title);

        // "HH" yields 0 to 23 and "mm" yields 0 to 59, which match the picker ranges set below, so
        // the preset values always fall inside them.
        @SuppressLint("SimpleDateFormat") int HourOfDay =
                Integer.parseInt(new SimpleDateFormat("HH", Locale.getDefault())
                        .format(new Date()));

        @SuppressLint("SimpleDateFormat") int minOfHour =
                Integer.parseInt(new SimpleDateFormat("mm", Locale.getDefault())
                        .format(new Date()));

        // requireActivity throws if the fragment is not attached; it is attached here because this
        // runs from onViewCreated. The same typeface is applied to both pickers.
        Typeface tf = Typeface
                .createFromAsset(requireActivity().getAssets(), "1.ttf");

        //HourPicker
        an_hourTime.setMinValue(0);
        an_hourTime.setMaxValue(24 - 1);
        an_hourTime.setValue(HourOfDay);
        an_hourTime.setFadingEdgeEnabled(true);
        an_hourTime.setScrollerEnabled(true);
        // With wrapping on, scrolling past 23 continues at 0, and the minute picker likewise wraps
        // from 59 to 0.
        an_hourTime.setWrapSelectorWheel(true);
        an_hourTime.setOrientation(NumberPicker.VERTICAL);
        an_hourTime.setTypeface(tf);
        an_hourTime.setEnabled(true);
        an_hourTime.getValue();

        //minutePicker
        an_minTime.setMinValue(0);
        an_minTime.setMaxValue(60 - 1);
        an_minTime.setValue(minOfHour);
        an_minTime.setFadingEdgeEnabled(true);
        an_minTime.setScrollerEnabled(true);
        an_minTime.setWrapSelectorWheel(true);
        an_minTime.setOrientation(NumberPicker.VERTICAL);
        an_minTime.setTypeface(tf);
        an_minTime.setEnabled(true);
        an_minTime.getValue();

        btnSumbit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each part is padded to two digits by choosing one of four concatenations. For example,
        // hour 7 and minute 5 give "07:05", hour 9 and minute 45 give "09:45", and hour 14 and
        // minute 3 give "14:03".
        if (v.getId() == R.id.btn_dialog_sumbit) {
            String date =
                            an_hourTime.getValue() < 10 && an_minTime.getValue() < 10 ?
                            "0" + an_hourTime.getValue() + ":" + "0" + an_minTime.getValue() :
                            an_hourTime.getValue() < 10 && an_minTime.getValue() >= 10 ?
                            "0" + an_hourTime.getValue() + ":" + an_minTime.getValue() :
                            an_hourTime.getValue() >= 10 && an_minTime.getValue() < 10 ?
                            an_hourTime.getValue() + ":" + "0" + an_minTime.getValue() :

                            an_hourTime.getValue() >= 10 && an_minTime.getValue() >= 10 ?
                             an_hourTime.getValue() + ":" + an_minTime.getValue() : "";


            if (onClickDialogFinalOrderRegister != null) {
                onClickDialogFinalOrderRegister.onClick(date);
            }
            // Dismissal comes after the callback returns, so the callback runs while the dialog is
            // still showing.
            dismiss();
        }

        if (v.getId() == R.id.btn_dialog_cancel) {
            dismiss();
        }
    }


    /**
     * Called once per submit click with the formatted "HH:mm" string.
     */
    public interface OnClickDialogFinalOrderRegister{
        void onClick(String date);
    }


}
