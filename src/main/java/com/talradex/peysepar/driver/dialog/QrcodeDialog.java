/*
 * Shows a dialog that the user cannot cancel, holding a QR code built from the rent, trip id and
 * mobile of a QrcodeData. The pay button hands the dialog itself to the handler's onPay, so the
 * caller decides what happens next and whether to dismiss it. The cancel button only dismisses.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import com.budiyev.android.codescanner.BarcodeUtils;
import com.google.zxing.BarcodeFormat;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.QrcodeData;

public class QrcodeDialog extends Dialog {

    public AppCompatImageView qrcode;
    public Button pay, cancel;
    public handler handler;

    public QrcodeDialog(Context context, QrcodeData data, handler handler) {
        super(context);

        setContentView(R.layout.dialog_qr_code);

        this.handler = handler;
        setCancelable(false);

        qrcode = findViewById(R.id.qrcode);
        pay = findViewById(R.id.payButton);
        cancel = findViewById(R.id.cancelButton);

        // Pay does not dismiss the dialog; the handler receives the instance so it can dismiss it
        // after its own work.
        pay.setOnClickListener(v -> handler.onPay(QrcodeDialog.this));
        cancel.setOnClickListener(v -> dismiss());

        generateQrcode(data);
    }

    public final void generateQrcode(QrcodeData data) {

        try {
            // The payload is the three values joined by commas: rent 5000 and trip 17 give
            // "5000,17," followed by the mobile value.
            String finalData = data.getRent() + "," + data.getTripId() + "," + data.getMobile();
            // Encodes a 400 by 400 pixel bitmap. Any failure, including a null data argument, is
            // only logged and leaves the image empty.
            Bitmap bm = BarcodeUtils.encodeBitmap(finalData, BarcodeFormat.QR_CODE,400,400);
            qrcode.setImageBitmap(bm);
        } catch (Exception e) {
            Log.d("generate_qr_code", "generateQrcode: " + e.getLocalizedMessage());
        }

    }

    public interface handler {
        void onPay(QrcodeDialog dialog);
    }
}
