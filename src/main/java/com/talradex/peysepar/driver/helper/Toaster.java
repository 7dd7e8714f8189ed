/*
 * Shows Android toast messages, keeping at most one from this class on screen by cancelling the
 * toast held in a shared static field before showing a new one.
 */
package com.talradex.peysepar.driver.helper;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static Toast toast;

    public static void shorter(final Context context, final String message) {
        showToast(context, message, false);
    }

    @SuppressWarnings("unused")
    public static void longer(final Context context, final String message) {
        showToast(context, message, true);
    }

    public static void showToast(Context context, String message, boolean longLength) {

        // Cancelling first makes rapid messages replace each other instead of queueing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(context, message, (longLength ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
        toast.show();


    }

}
