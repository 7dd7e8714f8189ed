// Stand-in for the ZarinPal purchase library, which no registry serves: the payment request the
// callers fill in before startPayment.
package com.zarinpal.ewallets.purchase;

public class PaymentRequest {
    private String merchantID;
    private long amount;
    private String callbackURL;
    private String description;

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /** The amount set on this request; handed back with a verified payment. */
    public long getAmount() {
        return amount;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    String getCallbackURL() {
        return callbackURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
