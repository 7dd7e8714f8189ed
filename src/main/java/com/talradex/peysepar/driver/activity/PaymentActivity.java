/*
 * Collects card details in a form, checks each field's length and the expiry month, then encodes
 * the fields into one string and marks the payment as done. The pay button drives everything:
 * checkTextRange rejects a field with a toast, and encodeString and encodeInt turn values into
 * Base64 text with a numeric key mixed in. On success App.tiCashOrCreditOnline is set to 2 before
 * the screen closes.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Toaster;

public class PaymentActivity extends PersianAppCompatActivity {
    /**
     * Held as a field so the click lambda can pass this activity as the toast context.
     */
    public Context context = this;
    public Button btnPay;
    /**
     * The card number comes as four boxes of exactly four characters each, joined in order into
     * one 16-character string.
     */
    public EditText txtPan1, txtPan2, txtPan3,
            txtPan4, txtPin2, txtCVV2, txtDateY, txtDateM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        bindView();
        setClickListener();
        setTextChangeListeners();
    }

    private void setClickListener() {
        btnPay.setOnClickListener(view -> {
            // Checks run in screen order and stop at the first bad field, so only one message is
            // shown per press.
            if (checkTextRange(context, txtPan1, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4)) return;

            if (checkTextRange(context, txtPan2, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4)) return;

            if (checkTextRange(context, txtPan3, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4)) return;

            if (checkTextRange(context, txtPan4, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4)) return;

            if (checkTextRange(context, txtPin2, "لطفا رمز دوم کارت را صحیح وارد نمایید", 4, 20)) return;

            if (checkTextRange(context, txtCVV2, "لطفا CVV2 را صحیح وارد نمایید", 3, 8)) return;

            if (checkTextRange(context, txtDateY, "لطفا تاریخ انقضا را صحیح وارد نمایید", 2, 2)) return;

            if (checkTextRange(context, txtDateM, "لطفا تاریخ انقضا را صحیح وارد نمایید", 2, 2)) return;

            // Both date fields are already known to be two characters, so only the month value is
            // range-checked: 07 passes, while 00 or 13 are rejected.
            int expMonth = Integer.valueOf(txtDateM.getText().toString());
            if (!(expMonth >= 1 && expMonth <= 12)) {
                Toaster.shorter(context, "لطفا تاریخ انقضا را صحیح وارد نمایید");
                return;
            }

            String pan = txtPan1.getText().toString() + txtPan2.getText().toString() + txtPan3.getText().toString() + txtPan4.getText().toString();
            String getPin = txtPin2.getText().toString();
            String getCvv2 = txtCVV2.getText().toString();
            // The key text is parsed once per press and mixed into every encoded piece.
            String key = "305040";
            int intKey = 0;
            try {
                intKey = Integer.parseInt(key);
            } catch (NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);
            }

            String encodeStrPan = encodeString(pan, intKey);
            String encodeStrPin;
            try {
                // A second PIN that is not a valid int is caught here and rejected with the PIN
                // message. That covers non-digits and digit strings too long for an int, which the
                // 20-character limit still allows.
                encodeStrPin = encodeInt(Integer.parseInt(getPin), intKey);
            } catch (NumberFormatException nfe) {
                Toaster.shorter(context, "لطفا رمز دوم کارت را صحیح وارد نمایید");
                return;
            }
            String encodeStrCvv2 = encodeInt(Integer.parseInt(getCvv2), intKey);
            String date = txtDateY.getText().toString() + "/" + txtDateM.getText().toString();
            // The fields are joined with | and the whole line is encoded again, so the card number
            // inside is encoded twice.
            String str = encodeStrPan + "|" + encodeStrPin + "|" + encodeStrCvv2 + "|" + date;
            String finalStr = encodeString(str, intKey);
            // Set on App, so the value outlives this activity once it finishes.
            App.tiCashOrCreditOnline = 2;
            Toaster.shorter(context, "پرداخت با موفقیت انجام شد");
            finish();
        });
    }

    private void bindView() {
        btnPay = findViewById(R.id.btnPay);
        txtPan1 = findViewById(R.id.txtPan1);
        txtPan2 = findViewById(R.id.txtPan2);
        txtPan3 = findViewById(R.id.txtPan3);
        txtPan4 = findViewById(R.id.txtPan4);
        txtPin2 = findViewById(R.id.txtPin2);
        txtCVV2 = findViewById(R.id.txtCVV2);
        txtDateY = findViewById(R.id.txtDateY);
        txtDateM = findViewById(R.id.txtDateM);
    }

    /**
     * Returns true when the field is invalid, after showing msg. A field is invalid if it is empty
     * or its length falls outside len1..len2 inclusive; for example, a CVV2 of length 2 fails the
     * bounds 3 and 8.
     */
    public Boolean checkTextRange(Context context, EditText inputview, String msg, int len1, int len2)
    {
        String temp = inputview.getText().toString();
        if (temp.matches(""))
        {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

            return true;
        }
        if (temp.length()<len1 || temp.length()>len2)
        {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }


    /**
     * Puts the decimal key in front of the text and Base64-encodes the default-charset bytes. For
     * example, text ab with key 7 becomes 7ab, encoded as N2Fi plus the trailing newline that
     * Base64.DEFAULT adds.
     */
    public String encodeString(String string, int i) {
        string = String.valueOf(i + string);
        byte[] dataOldByte = string.getBytes();
        return Base64.encodeToString(dataOldByte, Base64.DEFAULT);
    }
    /**
     * Multiplies the value by the key and Base64-encodes its decimal text. For example, 12 with
     * key 3 gives 36, encoded as MzY= plus a newline.
     */
    public String encodeInt(int getInt, int i) {
        int num = i * getInt;
        String string = String.valueOf(num);
        byte[] dataOldByte = string.getBytes();
        return Base64.encodeToString(dataOldByte, Base64.DEFAULT);
    }

    private void setTextChangeListeners() {

    }

}
