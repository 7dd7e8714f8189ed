// Stand-in for the ZarinPal purchase library, which no registry serves: the answer to
// ZarinPal.startPayment. Only status 100 means the gateway accepted the request.
package com.zarinpal.ewallets.purchase;

import android.content.Intent;
import android.net.Uri;

public interface OnCallbackRequestPaymentListener {
    void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent);
}
