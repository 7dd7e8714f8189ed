// Stand-in for the ZarinPal purchase library, which no registry serves: the answer to
// ZarinPal.verificationPayment.
package com.zarinpal.ewallets.purchase;

public interface OnCallbackVerificationPaymentListener {
    void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest);
}
