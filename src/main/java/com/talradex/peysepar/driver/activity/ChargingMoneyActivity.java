/*
 * Tops up the driver's wallet through the ZarinPal payment library. onCreate binds the views,
 * preselects the 50000 tile and wires the listeners, and GetNameBank asks the server which gateway
 * and terminal serve the driver's unit. The bank card is shown only for "zarinpal". The send
 * button reads the amount, and requestZarinpal starts a payment that uses the terminal ID as
 * merchant ID and then launches the gateway's intent. On every onResume, CallbackHandler verifies
 * any data URI carried by the activity's intent. When that succeeds, ChargeDriverWallet reports
 * the amount and reference ID to the server, caches the amount and closes the screen. strBankName
 * and strTerminalID are shared by these steps and are only filled in by GetNameBank.
 */
package com.talradex.peysepar.driver.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Utility;
import com.talradex.peysepar.driver.model.TreminalBankName;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingMoneyActivity extends AppCompatActivity {
    private static final String TAG = "ChargingMoneyActivity";

    /**
     * The three tiles hold preset amounts of 20000, 50000 and 100000. layout_progress replaces the
     * send button while a payment is being started.
     */
    private LinearLayout ly_chargingmany_20,
            ly_chargingmany_50,
            ly_chargingmany_100,
            layout_progress;
    private TextView tv_chargingmany_20,
            tv_chargingmany_50,
            tv_chargingmany_100,
            tv_chargingmany_toman2,
            tv_chargingmany_toman5,
            tv_chargingmany_toman10,
            tv_chargingmany_nameBank;
    private EditText et_chargingmany_getmoney;
    private Button bt_chargingmany_send;
    private CardView cv_bank;
    private ProgressBar progressBarMain;

    /**
     * Holds the last amount parsed when the send button was pressed. Payment verification uses the
     * amount taken from the returned payment request, not this field.
     */
    private int amount = 0;
    /**
     * Both fields stay null until GetNameBank succeeds. strTerminalID becomes the ZarinPal
     * merchant ID, and strBankName is sent as the comment when the wallet is charged.
     */
    private String strBankName;
    private String strTerminalID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_money);

        setfindview();
        setListerner();

        GetNameBank();
    }

    /**
     * Payment verification is started from onResume rather than onCreate, so it runs each time the
     * activity comes back to the foreground with its current intent.
     */
    @Override
    public void onResume() {
        super.onResume();
        CallbackHandler();
    }

    /**
     * progressBarMain is hidden on every outcome. An empty bank name hides the send button and
     * shows a notice. "zarinpal", in any letter case, reveals the bank card. Any other name only
     * shows a long toast, and the send button stays visible.
     */
    public void GetNameBank() {
        Call<TreminalBankName> call = ApiClient.getClient().create(ApiService.class).GetTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                progressBarMain.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null) {
                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    if (strBankName.equals("")) {
                        bt_chargingmany_send.setVisibility(View.GONE);
                        tv_chargingmany_nameBank.setText("امکان پرداخت و شارژ کیف پول امکان پذیر نمیباشد");
                    } else {
                        if (strBankName.toLowerCase().equals("zarinpal")) {
                            tv_chargingmany_nameBank.setText("نام درگاه پرداخت  ");
                            cv_bank.setVisibility(View.VISIBLE);

                        } else {
                            Toaster.longer(ChargingMoneyActivity.this, "درگاه مورد نظر در سامانه فعال نمی باشد");
                        }
                    }

                } else {
                    // A non-200 status or a null body is reported as a server error through code
                    // -1.
                    resultUpdatePrice(-1);
                }

            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                progressBarMain.setVisibility(View.GONE);

                // A transport failure, such as no network, is reported through code -5.
                resultUpdatePrice(-5);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The amount is final because the anonymous callback reads it. On a 200 status with a non-null
     * body, whether true or false, the amount is stored under Cache.CHARGING_WALLET and the
     * activity finishes. Any other status leaves the screen open with an error toast.
     */
    public void ChargeDriverWallet(final int amount, String strIndicator, String strComment) {
        Call<Boolean> call = ApiClient.getClient().create(ApiService.class).ChargeDriverWallet(App.car.getStrUnitId(), amount, strIndicator, strComment);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                progressBarMain.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null) {
                    Cache.set(Cache.CHARGING_WALLET, amount);
                    finish();

                } else {
                    resultUpdatePrice(-1);
                }

            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                progressBarMain.setVisibility(View.GONE);
                resultUpdatePrice(-5);


            }
        });

    }

    /**
     * Maps internal result codes to toasts: -5 is a connection failure and -1 is an unusable
     * server response. Any other value shows nothing.
     */
    public void resultUpdatePrice(Integer body) {
        switch (body) {
            case -5: {

                Toaster.shorter(getApplicationContext(), "خطا در اتصال اینترنت");
                break;
            }
            case -1: {
                Toaster.shorter(getApplicationContext(), "خطا در برقراری ارتباط باسرور");
                break;
            }
        }
    }

    /**
     * The callback URL given here is the address the gateway returns to, and CallbackHandler later
     * reads the result back from the intent data. Whatever the status, the callback restores the
     * send button and hides the progress layout. Only status 100 goes on to launch the gateway
     * intent; any other status shows a failure toast.
     */
    private void requestZarinpal(int amount) {
        ZarinPal purchase = ZarinPal.getPurchase(this);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        payment.setMerchantID(strTerminalID);
        payment.setAmount(amount);
        payment.setCallbackURL("return://zarinpalpayment");
        payment.setDescription("پرداخت کیف پول");

        purchase.startPayment(payment, (statusCode, authority, paymentGatewayUri, intent) -> {
            bt_chargingmany_send.setVisibility(View.VISIBLE);
            layout_progress.setVisibility(View.GONE);
            if (statusCode == 100) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "عملیات پرداخت ناموفق بود", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A null data URI means the activity was not opened with a payment result, so nothing is
     * verified. Otherwise ZarinPal checks the URI. On success the reference ID becomes the
     * indicator for ChargeDriverWallet, and the amount is cast from the payment request's value to
     * int.
     */
    private void CallbackHandler() {
        Uri uri = getIntent().getData();

        if (uri != null) {
            ZarinPal purchase = ZarinPal.getPurchase(this);
            purchase.verificationPayment(uri, (isPaymentSuccess, refID, paymentRequest) -> {

                String msg;
                if (isPaymentSuccess) {
                    msg = " پرداخت با موفقیت انجام شد " + refID;
                    ChargeDriverWallet((int) paymentRequest.getAmount(), refID, strBankName);

                } else {
                    msg = "پرداخت شما ناموفق بود";
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Starts the screen with the 50000 tile colored green and the amount field set to that tile's
     * formatted value. This matches what the 50000 tile's click handler produces.
     */
    private void setfindview() {

        ly_chargingmany_20 = findViewById(R.id.ly_chargingmany_20);
        ly_chargingmany_50 = findViewById(R.id.ly_chargingmany_50);
        ly_chargingmany_100 = findViewById(R.id.ly_chargingmany_100);
        layout_progress = findViewById(R.id.layout_progress);


        tv_chargingmany_20 = findViewById(R.id.tv_chargingmany_20);
        tv_chargingmany_50 = findViewById(R.id.tv_chargingmany_50);
        tv_chargingmany_100 = findViewById(R.id.tv_chargingmany_100);
        et_chargingmany_getmoney = findViewById(R.id.et_chargingmany_getmoney);
        bt_chargingmany_send = findViewById(R.id.bt_chargingmany_send);
        cv_bank = findViewById(R.id.cv_bank);

        progressBarMain = findViewById(R.id.progressBarMain);
        tv_chargingmany_toman2 = findViewById(R.id.tv_chargingmany_toman2);
        tv_chargingmany_toman5 = findViewById(R.id.tv_chargingmany_toman5);
        tv_chargingmany_toman10 = findViewById(R.id.tv_chargingmany_toman10);
        tv_chargingmany_nameBank = findViewById(R.id.tv_chargingmany_nameBank);
        tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
        tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));

        tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        tv_chargingmany_20.setText(Converter.seprator(20000));
        tv_chargingmany_50.setText(Converter.seprator(50000));
        tv_chargingmany_100.setText(Converter.seprator(100000));

        // Turns the tile's formatted text back into plain digits with convertToNumber, parses it,
        // and formats it again with seprator. Every tile handler fills the field the same way.
        et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_50.getText().toString()))));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListerner() {

        et_chargingmany_getmoney.setOnClickListener(view -> {
            Utility.openKeyBoard(this, et_chargingmany_getmoney);
        });
        // Gaining focus shows bare digits so they can be edited. Losing focus parses the trimmed
        // text and formats it again with separators.
        et_chargingmany_getmoney.setOnFocusChangeListener((view, isEnter) -> {
            et_chargingmany_getmoney.setFocusable(true);
            if (isEnter) {
                et_chargingmany_getmoney.setText(Converter.convertToNumber(et_chargingmany_getmoney.getText().toString()));
            } else {
                et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(et_chargingmany_getmoney.getText().toString().trim()))));
            }
        });
        et_chargingmany_getmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Putting "0" into an emptied field keeps the focus handler and the send button
                // from parsing an empty string.
                if (et_chargingmany_getmoney.getText().toString().length() == 0)
                    et_chargingmany_getmoney.setText("0");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Each tile handler gives its own tile the enabled background and green text, gives the
        // other two tiles the disabled background and primary text, and copies its amount into the
        // field.
        ly_chargingmany_20.setOnClickListener(view -> {
            ly_chargingmany_20.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_enable));
            ly_chargingmany_50.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));
            ly_chargingmany_100.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));

            tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
            tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));

            tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_20.getText().toString()))));

        });

        ly_chargingmany_50.setOnClickListener(view -> {
            ly_chargingmany_20.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));
            ly_chargingmany_50.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_enable));
            ly_chargingmany_100.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));

            tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
            tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));

            tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_50.getText().toString()))));

        });

        ly_chargingmany_100.setOnClickListener(view -> {
            ly_chargingmany_20.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));
            ly_chargingmany_50.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));
            ly_chargingmany_100.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_enable));

            tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
            tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
            et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_100.getText().toString()))));

        });

        // The field is parsed again on every press. Zero or less only shows a toast. A positive
        // amount hides the button and shows progress until the requestZarinpal callback restores
        // them.
        bt_chargingmany_send.setOnClickListener(view -> {
            amount = Integer.parseInt(Converter.convertToNumber(et_chargingmany_getmoney.getText().toString()));
            if (amount > 0) {
                bt_chargingmany_send.setVisibility(View.GONE);
                layout_progress.setVisibility(View.VISIBLE);
                requestZarinpal(amount);
            } else
                Toaster.longer(this, "لطفا مبلغ خود را مشخص کرده");
        });


    }
}
