package com.talradex.peysepar.driver.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Caller {

    public static void callTo(Context context, String name, String family, String mobile) {
        callTo(context, ((name == null ? "" : name) + " " + (family == null ? "" : family)).trim(), mobile);
    }

    /**
     * Asks whether to call the person, then opens the dialer with the number filled in. The
     * dialer needs no CALL_PHONE permission; the user still presses call there.
     */
    public static void callTo(Context context, String name, String mobile) {
        ask(context, "تماس با " + name, mobile, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    /**
     * Asks whether to text the person, then opens the SMS app addressed to the number.
     */
    public static void sendSmsTo(Context context, String name, String mobile) {
        ask(context, "ارسال پیامک به " + name, mobile, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile)));
    }

    private static void ask(Context context, String title, String mobile, Intent intent) {
        if (!Validator.string(mobile)) {
            Toaster.shorter(context, "شماره تماس موجود نیست");
            return;
        }
        // A dialog needs an activity window. From any other context the intent opens at once.
        if (!(context instanceof Activity)) {
            start(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(mobile)
                .setPositiveButton("بله", (dialog, which) -> start(context, intent))
                .setNegativeButton("خیر", (dialog, which) -> dialog.dismiss())
                .show();
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.shorter(context, "برنامه ای برای این کار پیدا نشد");
        }
    }

}
