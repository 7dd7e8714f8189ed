/*
 * Setters only record values and return this, and nothing reaches the AndroidX AlertDialog.Builder
 * until show() copies them in, so changing a title or text after show() leaves the visible dialog
 * as it was. The listener is the exception: the button callbacks read the field when clicked, so a
 * listener set later is still used. The int overloads turn a string resource id into text through
 * the stored context and hand it to the String setter.
 */
package com.talradex.peysepar.driver.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/no alert built in chained calls. Both buttons report to the SetDialogListener; a button
 * without text is left out. Unless setCancellable(false), back or a touch outside dismisses it
 * without calling the listener.
 */
public class CustomAlertDialog {

    /**
     * position is the which value of the click, DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
     * for these two buttons.
     */
    public interface SetDialogListener {
        void positiveButton(DialogInterface dialog, int position);

        void negativeButton(DialogInterface dialog, int position);
    }

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private boolean cancellable = true;
    private SetDialogListener listener;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public CustomAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomAlertDialog setTitle(int title) {
        return setTitle(context.getString(title));
    }

    public CustomAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomAlertDialog setMessage(int message) {
        return setMessage(context.getString(message));
    }

    public CustomAlertDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CustomAlertDialog setPositiveText(int positiveText) {
        return setPositiveText(context.getString(positiveText));
    }

    public CustomAlertDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CustomAlertDialog setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    public CustomAlertDialog setListenerDialog(SetDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancellable);
        // Only null leaves a button out; an empty string still adds a button with a blank label.
        if (positiveText != null)
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                // With no listener set, a click only dismisses the dialog.
                if (listener != null)
                    listener.positiveButton(dialog, which);
            });
        if (negativeText != null)
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (listener != null)
                    listener.negativeButton(dialog, which);
            });
        // builder.show() creates and displays the dialog in one step and returns it, so the caller
        // can dismiss it later.
        return builder.show();
    }

}
