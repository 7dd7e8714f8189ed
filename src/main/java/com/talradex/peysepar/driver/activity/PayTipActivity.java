/*
 * Lets the user pick a tip, counted in thousands, and pay it through the ZarinPal gateway, then
 * reports the paid tip to the server. Pressing pay calls GetDriverNameBank, which looks up the
 * gateway name and terminal ID for App.car's unit. Only a name equal to zarinpal, ignoring case,
 * leads to requestZarinpalTip, which opens the gateway with tip × 1000 as the amount. When the
 * activity is started with a data Uri, onCreate also verifies that payment, rebuilds tip from the
 * verified amount and passes the reference ID to payDriverTip. The tip and terminal ID fields
 * carry state between these asynchronous steps.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.TreminalBankName;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayTipActivity extends AppCompatActivity {
    public Button btn5, btn10, btn15, btnIncrease, btnDecrease, btnPay, btnCancel;
    public TextView txtFee;
    /**
     * Tip in thousands: it starts at 5, the preset buttons set 5, 10 or 15, and the step buttons
     * move it by one. requestZarinpalTip and payDriverTip both multiply it by 1000.
     */
    public int tip;
    public ProgressBar pbPay;
    public String strBankName, strTerminalID;
    public int price = 0;
    public boolean bHasTip = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_tip);

        btn5 = this.findViewById(R.id.btn_5);
        btn10 = this.findViewById(R.id.btn_10);
        btn15 = this.findViewById(R.id.btn_15);

        btnIncrease = this.findViewById(R.id.btn_increase_tip);
        btnDecrease = this.findViewById(R.id.btn_decrease_tip);
        btnPay = this.findViewById(R.id.btn_pay);
        btnCancel = this.findViewById(R.id.btn_cancel);
        pbPay = findViewById(R.id.progress_pay);

        txtFee = findViewById(R.id.txt_fee);
        tip = 5;
        txtFee.setText(tip + " هزار تومان ");

        btn5.setOnClickListener(view -> {
            tip = 5;
            txtFee.setText(tip + " هزار تومان ");
        });
        btn10.setOnClickListener(view -> {
            tip = 10;
            txtFee.setText(tip + " هزار تومان ");
        });
        btn15.setOnClickListener(view -> {
            tip = 15;
            txtFee.setText(tip + " هزار تومان ");
        });

        btnIncrease.setOnClickListener(view -> {
            tip++;
            txtFee.setText(tip + " هزار تومان ");
        });
        btnDecrease.setOnClickListener(view -> {
            // Keeps tip at least 1: at tip 1 the test 0 > 0 fails, so it stays 1.
            if (tip - 1 > 0) {
                tip--;
                txtFee.setText(tip+ " هزار تومان ");
            }
        });
        // The lookup is asynchronous. The progress bar replaces the pay and cancel buttons until
        // GetDriverNameBank's callback, on success or failure, shows them again, so a second
        // request cannot be started meanwhile.
        btnPay.setOnClickListener(view -> {
            GetDriverNameBank();
            pbPay.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        });
        btnCancel.setOnClickListener(view -> {
            // Closes this screen and returns to MainActivity as a new launch.
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });

        // Without a data Uri this is a plain tip-picking launch and nothing more happens. With
        // one, the Uri is handed to ZarinPal for verification.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        ZarinPal.getPurchase(PayTipActivity.this).verificationPayment(data, new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
                if (isPaymentSuccess) {
                    // This instance starts with tip reset to 5, so the tip is rebuilt from the
                    // verified amount before payDriverTip uses it. For example, an amount of 12000
                    // gives 12, which payDriverTip sends back as 12000.
                    tip = (int) (paymentRequest.getAmount() / 1000);
                    payDriverTip(refID);
                    Toast.makeText(getApplicationContext(), "پرداخت با موفقیت انجام شد.", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getApplicationContext(), "پرداخت ناموفق بود", Toast.LENGTH_SHORT).show();
                    // A failed verification closes the screen without reporting anything to the
                    // server.
                    finish();
                }
            }
        });
    }

    public void GetDriverNameBank() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Looks up the gateway configuration for the current car unit; App.car must already be
        // set.
        Call<TreminalBankName> call = apiService.GetDriverTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                // Only a 200 with a body counts. Every other response, like onFailure, shows the
                // same unavailable message.
                if (response.code() == 200 && response.body() != null) {
                    Log.d("", "");
                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    // An empty bank name means online payment is not configured for this unit.
                    if (strBankName.equals("")) {
                        Toaster.longer(getApplicationContext(), " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");
                    } else {
                        // The name is compared ignoring case, so ZarinPal or ZARINPAL also match.
                        // Any other gateway name is reported as inactive.
                        if (strBankName.toLowerCase().equals("zarinpal")) {
                            // Passes the current tip in thousands; the strTerminalID stored just
                            // above becomes the merchant ID.
                            requestZarinpalTip(tip);
                            Toaster.longer(getApplicationContext(), "نام درگاه پرداخت زرین پال می باشد.");
                        } else {
                            Toaster.longer(getApplicationContext(), "درگاه مورد نظر در سامانه فعال نمی باشد");
                        }
                    }
                } else Toaster.longer(getApplicationContext(), " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");
                // Runs after every branch, including the one that opened the gateway, so the
                // buttons come back once the lookup ends.
                pbPay.setVisibility(View.GONE);
                btnPay.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                Toaster.longer(getApplicationContext(), " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");
                pbPay.setVisibility(View.GONE);
                btnPay.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a ZarinPal payment from the server's terminal ID and the fee in thousands, so fee 10
     * gives an amount of 10000, and asks the library to start it.
     */
    private void requestZarinpalTip(int fee) {
        ZarinPal purchase = ZarinPal.getPurchase(PayTipActivity.this);

        PaymentRequest payment = ZarinPal.getPaymentRequest();

        payment.setMerchantID(strTerminalID);
        payment.setAmount(fee * 1000);
        // After payment the gateway redirects to this callback URL. onCreate verifies any data Uri
        // this activity is started with.
        payment.setCallbackURL("return://paymenttriptip");
        payment.setDescription("پرداخت انعام به راننده");

        purchase.startPayment(payment, (statusCode, authority, paymentGatewayUri, intent) -> {
            // Status 100 is treated as success. Only then is the returned intent started to open
            // the gateway page; any other code shows a failure toast.
            if (statusCode == 100) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "عملیات پرداخت ناموفق بود", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void payDriverTip(String reference) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Reports the verified tip in full units (tip × 1000) together with the gateway reference
        // ID for the current unit.
        Call<Integer> call = apiService.PayTip(App.car.getStrUnitId(), tip * 1000, 0, reference);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful() && (response.code() == 200)) {
                    // The server's integer reply selects the outcome: 1 returns to MainActivity, 0
                    // shows an error and stays, 100 sends the user to LoginActivity to sign in
                    // again, and any other value shows a payment error.
                    if (response.body() == 1) {
                        Toast.makeText(getApplicationContext(), "عملیات باموفقیت انجام شد...", Toast.LENGTH_SHORT).show();
                        finish();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    } else if (response.body() == 0)
                        Toast.makeText(getApplicationContext(), "خطا در انجام عملیات...", Toast.LENGTH_SHORT).show();

                    else if (response.body() == 100) {
                        Toast.makeText(getApplicationContext(), "لطفا مجددا وارد حساب کاربری خود شوید...", Toast.LENGTH_SHORT).show();
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    } else Toast.makeText(getApplicationContext(), "خطا در پرداخت...", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "خطا در پرداخت...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // A network failure only shows an error; the screen stays open and the report is
                // not retried.
                Toast.makeText(getApplicationContext(), "خطا در پرداخت...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
