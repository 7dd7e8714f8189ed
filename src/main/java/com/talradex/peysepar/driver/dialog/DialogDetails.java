/*
 * A dialog fragment with a title, an editable text field and two buttons, from the dialog_details
 * layout. The view fields are filled in onViewCreated, and the fragment itself listens to both
 * buttons, telling them apart by id in onClick. Submit publishes the text through the shared
 * static App.DETAILS rather than through the callback's arguments. Closing by back or an outside
 * touch acts like cancel.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.App;

/**
 * Asks for a free-text comment. Submit stores the trimmed text in App.DETAILS and then runs the
 * callback, which reads it from there. Button labels are replaced only when txtSubmit is
 * non-empty, as in DialogConfirm.
 */
@SuppressLint("ValidFragment")
public class DialogDetails extends DialogFragment implements View.OnClickListener {

    public final String title;
    public final String txtSubmit;
    public final String txtCancel;
    public final OnClickDialog onClickDialog;
    public View view;
    public EditText et_details;

    public interface OnClickDialog {
        void onClick();
    }

    public DialogDetails(String title, String txtSubmit, String txtCancel, OnClickDialog onClickDialog) {
        this.title = title;
        this.txtSubmit = txtSubmit;
        this.txtCancel = txtCancel;
        this.onClickDialog = onClickDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        TextView tv_title = view.findViewById(R.id.tv_details_title);
        et_details = view.findViewById(R.id.et_details);
        Button button_submit = view.findViewById(R.id.btn_details_submit);
        Button button_cancel = view.findViewById(R.id.btn_details_cancel);

        tv_title.setText(title);
        // A null or empty txtSubmit keeps both labels from the layout, including cancel; a
        // non-empty txtSubmit with a null txtCancel leaves the cancel button blank.
        if (txtSubmit != null && !txtSubmit.equals("")) {
            button_submit.setText(txtSubmit);
            button_cancel.setText(txtCancel);
        }
        button_submit.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Reapplied on each resume: transparent window background, full width, height from
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_details_submit) {
            // Trimmed, so a comment of only spaces is stored as ""; cancel leaves any earlier
            // value in App.DETAILS unchanged.
            App.DETAILS = et_details.getText().toString().trim();
            // Stored before the callback so it sees this submit's text, and called before dismiss,
            // so it runs while the dialog is still shown.
            onClickDialog.onClick();
            dismiss();
        } else if (v.getId() == R.id.btn_details_cancel) {
            dismiss();
        }
    }
}
