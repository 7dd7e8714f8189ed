/*
 * Collects a mobile number and a card number, with the card number prefilled from App.car. It then
 * opens a messaging app with a message asking for the given rent amount to be paid to that card,
 * and notifies the handler. The dialog cannot be closed by back press or an outside touch; only
 * the close button or the handler can end it.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.App;

public class DialogSendSms extends Dialog {

    public hanlder hanlder;
    public String rent;

    public DialogSendSms(@NonNull Context context, String rent, hanlder hanlder) {
        super(context);
        this.hanlder = hanlder;
        this.rent = rent;
        setContentView(R.layout.dialog_send_sms);

        AppCompatEditText mobileNumber = findViewById(R.id.mobileNumber);
        AppCompatEditText cardNumber   = findViewById(R.id.cardNumber);
        Button            send         = findViewById(R.id.send);
        Button            close        = findViewById(R.id.close);

        getWindow().setLayout(-1, -2);
        setCancelable(false);

        // App.car must be set before this dialog is built, because it is read in the constructor.
        cardNumber.setText(App.car.getStrCreditID());

        send.setOnClickListener(view -> {

            sendSms(mobileNumber.getText().toString(), cardNumber.getText().toString());

        });

        close.setOnClickListener(view -> dismiss());
    }


    /**
     * The "smsto:" URI with ACTION_SENDTO opens an SMS app with the recipient and the "sms_body"
     * text already filled in. The message is only composed here, not sent. The handler is told
     * right after the app opens, and this method does not dismiss the dialog.
     */
    public final void sendSms(String mobile, String cardNumber) {

        Uri    uri    = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", "لطفا مبلغ " + rent + " (ریال) را به شماره کارت زیر واریز کنید:\n\n" + cardNumber);
        getContext().startActivity(intent);
        hanlder.onSend(this);
    }

    public interface hanlder {
        void onSend(DialogSendSms dialogSendSms);
    }
}
