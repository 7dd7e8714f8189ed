/*
 * Shows a message with yes and no buttons from the dialog_fragment_confirm layout; the fragment is
 * the click listener for both. A tap on yes calls confirm, a tap on no calls close, and either way
 * the dialog dismisses after the callback returns. Dismissing by back or an outside touch, allowed
 * by setCancelable(true), calls neither.
 */
package com.talradex.peysepar.driver.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talradex.peysepar.driver.R;

/**
 * Yes/no question. Each button runs its callback and then dismisses.
 */
@SuppressLint("ValidFragment")
public class DialogFragmentConfirm extends DialogFragment implements View.OnClickListener {

    public final Context context;
    public final String message;
    public final OnClick onClick;
    public View view;

    public interface OnClick {
        void confirm();

        void close();
    }

    public DialogFragmentConfirm(Context context, String message, OnClick onClick) {
        this.context = context;
        this.message = message;
        this.onClick = onClick;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_confirm, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        TextView tv_message = view.findViewById(R.id.tv_confirm_message);
        Button btn_confirm = view.findViewById(R.id.btn_confirm_yes);
        Button btn_close = view.findViewById(R.id.btn_confirm_no);
        tv_message.setText(message);
        btn_confirm.setOnClickListener(this);
        btn_close.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Reapplied on every resume: the window background becomes transparent, its width the full
        // screen and its height that of the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_yes) {
            onClick.confirm();
        } else if (v.getId() == R.id.btn_confirm_no) {
            onClick.close();
        }
        // Outside the if, so any click routed here ends the dialog, even one from a view with
        // neither id.
        dismiss();
    }
}
