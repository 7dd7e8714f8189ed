package com.talradex.peysepar.driver.mvp.trip.process;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Caller;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.TreminalBankName;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripProcessActivity extends PersianAppCompatActivity
{
    public Context context;

    public Trip trip;
    public RelativeLayout relativeLayoutSignCustomAlert;
    public String strBankName ;
    public String strTerminalID;
    public int tip;
    public Button btnPayment;
    public ProgressBar pbPaymantDialog;


    /**
     * Loading is hidden first, so on failure the screen stays usable with only a toast.
     */
    public void resultGotoOriginRequest(boolean isSubmmited)
    {
        loadingVisibility(false);

        if (isSubmmited)
        {
            // Only the origin path sets this flag, and it does so before the activity finishes.
            App.checkStudentStatuse = 3;
            Toaster.longer(context, context.getString(R.string.gotoOriginSubmmited));
            setGotoOriginVisibility(false, getRequestTripDate());
            ((Activity) context).finish();
        }
        else
            Toaster.longer(context, context.getString(R.string.problemInSubmmitng));
    }
    public void resultGotoDestinationRequest(boolean isSubmmited) {
        loadingVisibility(false);

        if (isSubmmited) {
            Toaster.longer(context, context.getString(R.string.gotoDestinationSubmmited));
            setGotoDestinationVisibility(false, getRequestTripDate());
            ((Activity) context).finish();
        } else
            Toaster.longer(context, context.getString(R.string.problemInSubmmitng));
    }
    public Button bt_tripProccess_emdadPaymet;
    public ProgressBar progbar_tripProccess_emdadPaymet;
    /**
     * The activity finishes only after the SMS was sent, so a failure leaves the user on this
     * screen.
     */
    public void resultSndSms( boolean b) {

        loadingVisibility(false);

        if (b) {     Toaster.longer(context, "پیام ارسال شد");
            ((Activity)context).finish();}
        else
            Toaster.longer(context, "خطا در ارسال پیام");

    } public void cancelSignAlertButtonPressed()
    {
        closeSignAlert();
    }

    public void signAlertLayoutSelected()
    {
        closeSignAlert();
    }

    public void originNamePressed()
    {
        MyLocation.show(context, getOriginLatLng(), getOriginName());
    }

    public void destinationNamePressed()
    {
        MyLocation.show(context, getDestinationLatLng(), getDestinationName());
    }

    public void passengerNamePressed()
    {
        Caller.callTo(context, getPassengerName(), getPassengerFamily(), getPassengerMobile());
    }

    /**
     * When the sign alert is open, back closes it instead of leaving the screen.
     */
    public void backPressed()
    {
        if (getSignAlertVisibility() == View.VISIBLE)
            closeSignAlert();
        else
            ((Activity) context).finish();
    }

    /**
     * clearSignButtonPressed is skipped when the car's app usage is 5. The alert is hidden in
     * every case.
     */
    public final void closeSignAlert() {
        if (App.car.getTiAppUsage() != 5) {
            clearSignButtonPressed();
        }

        setSignCustomAlertVisibility(false);
        Log.i("TripProcessActivity", "closeSignAlert: setSignCustomAlertVisibility ");
    }

    /**
     * Looks up the unit's payment gateway and, for ZarinPal, charges the trip fare only when it is
     * above 1000. The other two lookups below differ in the amount they charge and the check on
     * it.
     */
    public void GetNameBankPakhsh() {


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<TreminalBankName> call = apiService.GetTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                // Restores the pay controls for statuses 5 and 6 before the reply is checked, so a
                // non-200 reply still brings the button back. onFailure does not restore them.
                if (getTripStatus() != 3) {
                    if (getTripStatus() == 5) {

                        pbPaymantDialog.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                    } else if (getTripStatus() == 6) {
                        progbar_tripProccess_emdadPaymet.setVisibility(View.GONE);
                        bt_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);

                    }


                }
                // strBankName and strTerminalID must be set before requestZarinpal runs, since the
                // terminal ID becomes the merchant ID.
                if (response.code() == 200 && response.body() != null) {

                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    // An empty bank name ends here with a message, and no payment starts.
                    if (strBankName.equals("")) {
                        Toaster.longer(context, " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");

                    } else {

                        if (strBankName.toLowerCase().equals("zarinpal") && trip.getiFare() > 1000) {
                            requestZarinpal(trip.getiFare());
                            Toaster.longer(context,"نام درگاه پرداخت زرین پال می باشد.");

                        }
                        else {
                            // Any gateway other than ZarinPal, or a fare of 1000 or less, lands
                            // here. Both messages are shown either way.
                            Toaster.longer(context, "درگاه مورد نظر در سامانه فعال نمی باشد");
                            Toaster.longer(context, "مبلغ کمتر از حد مجاز است");

                            pb_paymoney_pakhsh.setVisibility(View.GONE);
                            btn_payMoney_pakhsh.setVisibility(View.VISIBLE);

                        }
                    }

                } else {

                    // -1 marks a non-200 reply or an empty body, and -5 marks a transport failure.
                    resultUpdatePrice(-1);
                }
            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                resultUpdatePrice(-5);
            }
        });

    }
    public void GetNameBank() {


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<TreminalBankName> call = apiService.GetTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                if (getTripStatus() != 3) {
                    if (getTripStatus() == 5) {

                        pbPaymantDialog.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                    } else if (getTripStatus() == 6) {
                        progbar_tripProccess_emdadPaymet.setVisibility(View.GONE);
                        bt_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);

                    }


                }
                if (response.code() == 200 && response.body() != null) {

                    Log.e("","");
                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    if (strBankName.equals("")) {
                        Toaster.longer(context, " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");

                    } else {

                        if (strBankName.toLowerCase().equals("zarinpal")) {
                              // This path charges the official trip cost from
                              // App.signatureOfficialTrip, not trip.getiFare(), and has no minimum
                              // amount.
                              requestZarinpal(App.signatureOfficialTrip.getiCost());
                            Toaster.longer(context,"نام درگاه پرداخت زرین پال می باشد.");

                        }
                        else {
                            Toaster.longer(context, "درگاه مورد نظر در سامانه فعال نمی باشد");

                        }
                    }

                } else {

                    resultUpdatePrice(-1);
                }
            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                resultUpdatePrice(-5);
            }
        });

    }
    /**
     * Uses the driver terminal endpoint and pays the tip held in the tip field.
     */
    public void GetDriverNameBank() {


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<TreminalBankName> call = apiService.GetDriverTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                if (getTripStatus() != 3) {
                    if (getTripStatus() == 5) {

                        pbPaymantDialog.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                    } else if (getTripStatus() == 6) {
                        progbar_tripProccess_emdadPaymet.setVisibility(View.GONE);
                        bt_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);

                    }


                }
                if (response.code() == 200 && response.body() != null) {

                    Log.e("","");
                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    if (strBankName.equals("")) {
                        Toaster.longer(context, " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");

                    } else {

                        if (strBankName.toLowerCase().equals("zarinpal")) {
                            requestZarinpalTip(tip);
                            Toaster.longer(context,"نام درگاه پرداخت زرین پال می باشد.");

                        }
                        else {
                            Toaster.longer(context, "درگاه مورد نظر در سامانه فعال نمی باشد");

                        }
                    }

                } else {

                    resultUpdatePrice(-1);
                }
            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                resultUpdatePrice(-5);
            }
        });

    }
    public void payDriverTip(String tranactionID) {



        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Sends the cached TIP amount together with the trip fare and the gateway transaction ID.
        Call<Integer> call = apiService.PayTip(App.car.getStrUnitId(), Cache.getInt("TIP") != 0 ? Cache.getInt("TIP") : 0, trip.getiFare(), tranactionID);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful() && response.code() == 200) {

                    // A reply of 1 clears all three TIP cache entries, so the same tip is not
                    // offered or sent again.
                    if (response.body() == 1) {


                        Cache.set("TIP", 0);
                        Cache.set("TIP_HAS", false);
                        Cache.set("TIP_HAS_PAYED", false);



                    } else if (response.body() == 0)
                        Toast.makeText(TripProcessActivity.this, "خطا در انجام عملیات...", Toast.LENGTH_SHORT).show();

                    else
                        if (response.body() == 100) {
                            Toast.makeText(TripProcessActivity.this, "لطفا مجددا وارد حساب کاربری خود شوید...", Toast.LENGTH_SHORT).show();
                            ((Activity) context).finish();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        }else
                        Toast.makeText(TripProcessActivity.this, "خطا در پرداخت...", Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(TripProcessActivity.this, "خطا در پرداخت...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Toast.makeText(TripProcessActivity.this, "خطا در پرداخت...", Toast.LENGTH_SHORT).show();
            }
        });

    }



    public ProgressBar pb_paymoney_pakhsh;

    public Button btn_payMoney_pakhsh;
    /**
     * price is passed to the gateway unchanged. The sign alert is hidden before the gateway opens.
     */
    public final void requestZarinpal(int price) {
        ZarinPal purchase=ZarinPal.getPurchase(this);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        payment.setMerchantID(strTerminalID);
        payment.setAmount(price);
        // The fare and tip requests share this callback URL.
        payment.setCallbackURL("return://paymenttrip");
        payment.setDescription("پرداخت هزینه سفر");
        relativeLayoutSignCustomAlert.setVisibility(View.GONE);

        purchase.startPayment(payment, (statusCode, authority, paymentGatewayUri, intent) -> {

            // Only status 100 opens the gateway intent. Any other status shows a failure toast and
            // nothing is launched.
            if (statusCode == 100) {
                startActivity(intent);

            } else {
                Toast.makeText(getApplicationContext(), "عملیات پرداخت ناموفق بود", Toast.LENGTH_LONG).show();

            }
        });
    }
    public Button btnPay;
    public ProgressBar pbPay;
    public Button btnCancel;


    public final void requestZarinpalTip(int price) {
        ZarinPal purchase=ZarinPal.getPurchase(this);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        payment.setMerchantID(strTerminalID);
        // The tip is scaled before sending, so a tip of 5 is requested as 5000.
        payment.setAmount(price*1000);
        payment.setCallbackURL("return://paymenttrip");
        payment.setDescription("پرداخت انعام به راننده");


        // The pay and cancel buttons are shown again before the gateway answers, so they stay
        // usable if startPayment fails.
        pbPay.setVisibility(View.GONE);
        btnPay.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);


        purchase.startPayment(payment, (statusCode, authority, paymentGatewayUri, intent) -> {

            if (statusCode == 100) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "عملیات پرداخت ناموفق بود", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Reports a completed payment for an official trip. A successful reply is only logged, and the
     * UI is not changed.
     */
    public void peyFreePakhsh(int iOfficialTrip , int iCost , String bankTitle ,String peyreferenceNumber) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Boolean> call =
                apiService.PayFre(
                        iOfficialTrip , iCost , bankTitle,peyreferenceNumber
                );
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.code() == 200 && response.body() != null) {
                    Log.d("TripProcessActivity", "onResponse: " + response.code());
                } else {
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });
    }

}
