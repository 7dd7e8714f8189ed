/*
 * Collects a cancellation reason and a cancellation cost in a bottom-anchored dialog fragment and
 * hands both to a callback once they pass checks. onCreateView inflates the layout into the view
 * field; onViewCreated then looks up the widgets and wires the buttons through getViews; onResume
 * styles the dialog window each time the fragment resumes. Submit validates the fields in a fixed
 * order and reports only the first problem, while cancel just dismisses.
 */
package com.talradex.peysepar.driver.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talradex.peysepar.driver.R;

/**
 * The title and callback exist only as fields, so a dialog the framework recreates through the
 * empty constructor has neither.
 */
@SuppressLint("ValidFragment")
public class DialogConfirmCancelTtrip extends DialogFragment implements
        View.OnClickListener {

    /**
     * Receives the trimmed reason and the parsed cost; may be null, in which case submit still
     * dismisses.
     */
    public final OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister;
    /**
     * Set in onCreateView; getViews reads its widgets from it, so it must run after inflation.
     */
    public View view;
    /**
     * Assigned in getViews and read in onClick.
     */
    public EditText et_description;
    public EditText et_cost;
    public final String title;

    /**
     * By the time onClick is called, price has already been checked to be non-zero.
     */
    public interface OnClickDialogFinalOrderRegister {

        void onClick(String conmment, int price);
    }

    /**
     * Used by the framework when the dialog is recreated; no title or callback is set then.
     */
    public DialogConfirmCancelTtrip() {
        this(null, null);
    }

    public DialogConfirmCancelTtrip(String title,
                                    OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister){


        this.title=title;
        this.onClickDialogFinalOrderRegister = onClickDialogFinalOrderRegister;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        view = inflater.inflate(R.layout.dialog_confirm_cancel_trip, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setCancelable(true);
        getViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Runs on every resume, re-applying the transparent background, full width, bottom gravity
        // and dim-behind flag to the fragment's dialog window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        // Plain assignment, so dim-behind is the only flag left in these attributes.
        windowAttributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowAttributes);
        super.onResume();

    }

    @SuppressLint("ClickableViewAccessibility")
    public final void getViews() {

        Button button_sumbit =  view.findViewById(R.id.btn_dialog_sumbit);
        Button button_cancel =  view.findViewById(R.id.btn_dialog_cancel);


        TextView tv_title = view.findViewById(R.id.tv_dialog);
        et_description = view.findViewById(R.id.et_description);
        et_cost = view.findViewById(R.id.et_cost);



        // title is null when the fragment was built through the empty constructor.
        tv_title.setText(title);


        button_sumbit.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_dialog_sumbit) {

            // Trimmed so that input made only of whitespace counts as empty.
            String comment = et_description.getText().toString().trim();
            String cost = et_cost.getText().toString().trim();

            // The checks run in order: reason present, cost present, cost non-zero. The first
            // failing field gets an error and focus, and the dialog stays open.
            if (comment.isEmpty()){
                et_description.setError(" دلیل لغو خود را وارد کنید");
                et_description.requestFocus();
            }else if (cost.isEmpty()){
                et_cost.setError(" هزینه لغو را وارد کنید");
                et_cost.requestFocus();

            }else if (Integer.parseInt(cost)==0){
                et_cost.setError("هزینه نمیتواند 0 باشد");
                et_cost.requestFocus();

            }else {
                if (this.onClickDialogFinalOrderRegister != null) {
                    this.onClickDialogFinalOrderRegister.onClick(comment, Integer.parseInt(cost));
                }
                // Dismisses whether or not a callback was set.
                dismiss();

            }

        }


        if (v.getId() == R.id.btn_dialog_cancel) {

            this.dismiss();

        }
    }
}
