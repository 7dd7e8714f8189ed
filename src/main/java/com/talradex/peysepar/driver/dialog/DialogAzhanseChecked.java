/*
 * Shows a titled dialog with three check boxes and a submit button, built from the
 * dialog_azhanse_checked layout. The constructor keeps the title, trip and callback; onCreateView
 * inflates the layout. onViewCreated fills the title, pre-ticks the boxes from the trip and wires
 * submit, and onResume widens the window. Closing by back or an outside touch dismisses without
 * calling the callback.
 */
package com.talradex.peysepar.driver.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.Trip;

/**
 * Agency trip extras: cargo, service and traffic zone. The boxes start from the trip's own flags;
 * submit hands the ticked state to the callback and dismisses.
 */
@SuppressLint("ValidFragment")
public class DialogAzhanseChecked extends DialogFragment {

    public final String title;
    public final Trip trip;
    public final OnClickDialog onClickDialog;
    public View view;

    public interface OnClickDialog {
        void onClick(boolean getCargo, boolean getServive, boolean getInTrafficZone);
    }

    public DialogAzhanseChecked(String title, Trip trip, OnClickDialog onClickDialog) {
        this.title = title;
        this.trip = trip;
        this.onClickDialog = onClickDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_azhanse_checked, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        TextView tv_title = view.findViewById(R.id.tv_azhanse_title);
        CheckBox cb_cargo = view.findViewById(R.id.cb_azhanse_cargo);
        CheckBox cb_service = view.findViewById(R.id.cb_azhanse_service);
        CheckBox cb_traffic = view.findViewById(R.id.cb_azhanse_traffic_zone);
        Button btn_submit = view.findViewById(R.id.btn_azhanse_submit);

        tv_title.setText(title);
        // With a null trip all three boxes keep the checked state set in the layout.
        if (trip != null) {
            cb_cargo.setChecked(trip.getbCargo());
            cb_service.setChecked(trip.getbService());
            cb_traffic.setChecked(trip.getbInTrafficZone());
        }
        btn_submit.setOnClickListener(v -> {
            // The callback receives the box states at the moment of the tap, not the trip's flags;
            // the trip object is not changed here.
            onClickDialog.onClick(cb_cargo.isChecked(), cb_service.isChecked(), cb_traffic.isChecked());
            dismiss();
        });
    }

    @Override
    public void onResume() {
        // Applied on every resume: the transparent background lets the layout's own shape show,
        // and MATCH_PARENT widens the dialog to the screen while height follows the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}
