/*
 * Shows a bottom-anchored confirmation dialog with a title and submit/cancel buttons, and runs a
 * caller-supplied callback when submit is pressed. Both constructors set up the same window and
 * wire the same listener; they differ only in whether custom button labels can be supplied. The
 * dialog itself listens to both buttons, and onClick tells them apart by view id.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talradex.peysepar.driver.R;

public class DialogConfirm extends Dialog implements
        View.OnClickListener {

    /**
     * Invoked only for the submit button; cancel just dismisses.
     */
    public final OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister;
    /**
     * An empty value means the button labels from the layout are kept; see the check in the
     * constructor.
     */
    public String txtSumbit = "";
    public  String txtCancel = "";


    public interface OnClickDialogFinalOrderRegister {
        void onClick();
    }

    public DialogConfirm(Context context, String txtTitle, String txtSumbit, String txtCancel,
                         OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister) {
        super(context);
        this.txtSumbit = txtSumbit;
        this.txtCancel = txtCancel;
        this.onClickDialogFinalOrderRegister = onClickDialogFinalOrderRegister;
        this.setContentView(R.layout.dialog_confirm);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full screen width, with height fitted to the content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = this.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        // Plain assignment rather than OR-ing, so dim-behind is the only flag left in these
        // attributes.
        windowAttributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the gravity, flag and animation style set above to the window.
        window.setAttributes(windowAttributes);
        this.setCancelable(true);

        Button button_sumbit = this.findViewById(R.id.btn_dialog_sumbit);
        Button button_cancel = this.findViewById(R.id.btn_dialog_cancel);

        TextView tv_title = this.findViewById(R.id.tv_dialog);
        tv_title.setText(txtTitle);

        // Both labels are replaced together, keyed only on the submit text: with submit "Yes" and
        // cancel "No" both change, and with submit "" neither does, even if a cancel text was
        // given.
        if (!this.txtSumbit.equals("")) {
            button_sumbit.setText(this.txtSumbit);
            button_cancel.setText(this.txtCancel);
        }

        button_sumbit.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
    }

    public DialogConfirm(Context context, String txtTitle,
                         OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister) {
        super(context);
        // Forces the layout's default labels; txtCancel keeps its "" initializer.
        this.txtSumbit = "";
        this.onClickDialogFinalOrderRegister = onClickDialogFinalOrderRegister;
        this.setContentView(R.layout.dialog_confirm);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = this.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        windowAttributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowAttributes);
        this.setCancelable(true);

        Button button_sumbit = this.findViewById(R.id.btn_dialog_sumbit);
        Button button_cancel = this.findViewById(R.id.btn_dialog_cancel);

        TextView tv_title = this.findViewById(R.id.tv_dialog);
        tv_title.setText(txtTitle);

        // False here, since txtSumbit was just set to "", so the layout labels stay.
        if (this.txtSumbit != null && !this.txtSumbit.equals("")) {
            button_sumbit.setText(this.txtSumbit);
            button_cancel.setText(this.txtCancel);
        }

        button_sumbit.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_dialog_sumbit) {

            // The callback runs before dismiss, so it still sees the dialog showing.
            this.onClickDialogFinalOrderRegister.onClick();
            this.dismiss();
        }


        // A separate if rather than else; the two ids differ, so at most one branch runs per
        // click.
        if (v.getId() == R.id.btn_dialog_cancel) {

            this.dismiss();
        }
    }
}
