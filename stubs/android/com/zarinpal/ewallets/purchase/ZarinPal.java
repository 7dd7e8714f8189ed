// Stand-in for the ZarinPal purchase library, which no registry serves: a payment gateway that
// always answers unpaid (startPayment reports status -1, verificationPayment reports not
// verified). Only a test may switch it to paid through paidForTests; the app never sets it.
// Like the networked gateway, it answers later, on the main thread.
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ZarinPal {
    /** For tests only: when true the gateway answers paid. Defaults to unpaid. */
    public static boolean paidForTests = false;

    private static PaymentRequest lastRequest;
    private static long counter = 1000000000L;

    private ZarinPal() {
    }

    public static ZarinPal getPurchase(Context context) {
        return new ZarinPal();
    }

    public static PaymentRequest getPaymentRequest() {
        return new PaymentRequest();
    }

    /**
     * Unpaid: status -1 with no authority, Uri or Intent. Paid (tests): status 100 and a VIEW
     * intent on the request's callback URL, as the gateway would return to the app.
     */
    public void startPayment(PaymentRequest request, OnCallbackRequestPaymentListener listener) {
        lastRequest = request;
        if (!paidForTests) {
            later(() -> listener.onCallbackResultPaymentRequest(-1, null, null, null));
            return;
        }
        String authority = String.format("%036d", ++counter);
        Uri uri = Uri.parse(request.getCallbackURL() + "?Authority=" + authority + "&Status=OK");
        later(() -> listener.onCallbackResultPaymentRequest(100, authority, uri, new Intent(Intent.ACTION_VIEW, uri)));
    }

    /** Unpaid: not verified. Paid (tests): verified with a ref id and the last request (amount). */
    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        PaymentRequest request = lastRequest != null ? lastRequest : new PaymentRequest();
        if (!paidForTests) {
            later(() -> listener.onCallbackResultVerificationPayment(false, null, request));
            return;
        }
        String refID = String.valueOf(++counter);
        later(() -> listener.onCallbackResultVerificationPayment(true, refID, request));
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
