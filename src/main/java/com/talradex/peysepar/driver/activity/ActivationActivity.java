/*
 * Handles the activation-code step of sign-in: it checks the typed code with the server, logs in,
 * stores the returned car profile and then moves on to a notice dialog or MainActivity. A tap on
 * the button runs validate, then request (registerMobile), then postRequest (login) on result "1",
 * then getWhatsApp, each started from the previous call's callback. App.car is the shared state:
 * validate writes the code into it, both server calls send it, and postRequest replaces it with
 * the server's Car. The resend link asks for a new code separately and starts a 60-second
 * countdown that hides the link until it ends.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.WhatsAppDialog;
import com.talradex.peysepar.driver.dialog.WhatsAppStoresDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.WhatsappRequest;
import com.talradex.peysepar.driver.model.WhatsappResponse;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.talradex.peysepar.driver.services.LocationService;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivationActivity extends PersianAppCompatActivity {
    private static final String TAG = "ActivationActivity";

    public EditText etActivation;
    public Button btActivation;
    public ProgressBar pbActivation;
    public TextView tvResend, tvAlert, txtActiveHeader;
    public Context context;
    /**
     * Holds the countdown that sendAgain replaces and onDestroy cancels, so its ticks do not touch
     * views after the activity is gone.
     */
    private CountDownTimer resendTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        context = this;

        bindViews();

        tvResend.setOnClickListener(v -> sendAgain());
        btActivation.setOnClickListener(v -> validate());


        // The header comes from App.appUsage, which appUsage() sets after an earlier login. At 0
        // the layout's own text stays, and any value outside 1 to 10 gets the generic header.
        if (App.appUsage != 0) {
            switch (App.appUsage) {
                case 1:
                    txtActiveHeader.setText("ورود به پی سپار اداری");
                    break;
                case 2:
                    txtActiveHeader.setText("ورود به پی سپار پخش");
                    break;
                case 3:
                    txtActiveHeader.setText("ورود به پی سپار پیک");
                    break;
                case 4:
                    txtActiveHeader.setText("ورود به پی سپار مدرسه");
                    break;
                case 5:
                    txtActiveHeader.setText("ورود به پی سپار آژانس");
                    break;
                case 6:
                    txtActiveHeader.setText("ورود به پی سپار امداد");
                    break;
                case 7:
                    txtActiveHeader.setText("ورود به پی سپار ایاب وذهاب");
                    break;
                case 8:
                    txtActiveHeader.setText("ورود به پی سپار میتبار");
                    break;
                case 9:
                    txtActiveHeader.setText("ورود به پی سپار تحویل غذا");
                    break;
                case 10:
                    txtActiveHeader.setText("ورود به پی سپار خدمات بانکی");
                    break;
                default:
                    txtActiveHeader.setText("ورود به پی سپار");
                    break;
            }
        }
    }

    private void bindViews() {
        etActivation = findViewById(R.id.etActivation);
        btActivation = findViewById(R.id.btActivation);
        pbActivation = findViewById(R.id.pbActivation);
        tvResend = findViewById(R.id.tvResend);
        tvAlert = findViewById(R.id.tvAlert);
        txtActiveHeader = findViewById(R.id.txtActiveHeader);
    }

    /**
     * Sends the code request without waiting for its answer, so the countdown starts whether or
     * not the server accepts it.
     */
    private void sendAgain() {
        requestForCode();

        // Cancelling the old timer first means at most one countdown drives tvAlert and tvResend.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // Runs for 60000 ms and ticks every 1000 ms. Each tick hides the resend link and shows the
        // whole seconds left, using integer division, so 42500 ms left shows 42.
        resendTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvResend.setVisibility(View.GONE);
                tvAlert.setVisibility(View.VISIBLE);
                tvAlert.setText(MessageFormat.format("{0} {1} {2}", getString(R.string.after), millisUntilFinished / 1000, getString(R.string.secends)));
            }

            public void onFinish() {
                resetTxtResend();
            }
        }.start();

    }

    /**
     * The server answers with an Integer, and only exactly 1 counts as sent. A failed status, an
     * empty body or any other number shows the server-error toast.
     */
    private void requestForCode() {
        Call<Integer> apiServiceResult = ApiClient.getClient().create(ApiService.class).returnActivationCode(App.car);
        apiServiceResult.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // The null check must come before the comparison, because comparing the Integer
                // body with 1 unboxes it.
                if (response.isSuccessful() && response.body() != null && response.body() == 1) {
                    Toaster.shorter(context, getResources().getString(R.string.validateYourNumber));
                } else {
                    Toaster.shorter(context, getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Toaster.shorter(context, getResources().getString(R.string.connectionError));

            }
        });

    }

    /**
     * The only check is length: "123" passes and "12" is rejected. The code is stored on App.car
     * through setStrPursuit before request, so registerMobile sends it.
     */
    private void validate() {
        if (etActivation.getText().toString().length() > 2) {
            App.car.setStrPursuit(etActivation.getText().toString());
            request();
        } else {
            Toaster.shorter(context, getResources().getString(R.string.inValidActivationCode));
        }
    }

    /**
     * The button is hidden while the call runs so the code cannot be submitted twice. Both
     * callbacks bring it back, except on result "1", where it stays hidden until login ends.
     */
    private void request() {
        // The visibility swap here is what the Javadoc above describes.
        pbActivation.setVisibility(View.VISIBLE);
        btActivation.setVisibility(View.GONE);
        // Sends App.car, which now holds the typed code, together with App.strSession.
        Call<Car> apiServiceResult = ApiClient.getClient().create(ApiService.class).registerMobile(App.car, App.strSession);
        apiServiceResult.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                // The button comes back for every outcome first. Result "1" then hides it again
                // while login runs.
                pbActivation.setVisibility(View.GONE);
                btActivation.setVisibility(View.VISIBLE);

                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getResult().equals("1")) {
                        pbActivation.setVisibility(View.VISIBLE);
                        btActivation.setVisibility(View.GONE);
                        postRequest();
                    } else if (response.body().getResult().equals("-1")) {
                        Toaster.shorter(context, response.body().getMessage());
                    } else {
                        Toaster.shorter(context, getResources().getString(R.string.inValidActivationCode));

                    }
                } else {
                    Toaster.shorter(context, getResources().getString(R.string.serverError));
                }

            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                Toaster.shorter(context, getResources().getString(R.string.connectionError));

                pbActivation.setVisibility(View.GONE);
                btActivation.setVisibility(View.VISIBLE);
                // Showing the resend link here lets the user ask for a new code at once. If a
                // countdown is still running, its next tick hides the link again.
                resetTxtResend();

            }
        });

    }

    private void postRequest() {
        // Logs in with the App.car that registerMobile just accepted.
        Call<Car> apiServiceResult = ApiClient.getClient().create(ApiService.class).login(App.car);


        apiServiceResult.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                pbActivation.setVisibility(View.GONE);
                btActivation.setVisibility(View.VISIBLE);

                // Only result "1" is accepted. Any other result, a failed status or an empty body
                // shows the server-error toast.
                if (response.body() != null && response.isSuccessful()) {
                    switch (response.body().getResult()) {
                        case "1":
                            // The IMEI, mobile number and password are copied from the local
                            // App.car onto the response before it replaces App.car, so the cached
                            // profile carries the local values.
                            response.body().setStrOfficialIMEI(App.car.getStrOfficialIMEI());
                            response.body().setStrMobile(App.car.getStrMobile());
                            response.body().setStrPassword(App.car.getStrPassword());
                            LocationService.newTime = response.body().getTimeTrip();

                            // Stores the trip time from the response in config.txt and in
                            // LocationService.newTime.
                            writeToFile(LocationService.newTime, context);

                            // Caches the whole profile, then makes it the global App.car. The
                            // lines after this read from the new App.car.
                            Cache.set(response.body());
                            App.car = response.body();

                            Cache.set(Cache.bHasGPS, App.car.isbHasGPS());

                            // appUsage() sets App.appUsage again for codes 1 to 11. For any other
                            // code, only this assignment applies.
                            App.appUsage = App.car.getTiAppUsage();

                            App.currentBGetSignature = App.car.getBGetSignature();

                            appUsage();

                            // Navigation from here depends on getWhatsApp. If that call fails,
                            // MainActivity is opened.
                            getWhatsApp();
                            break;
                        default:
                            Toaster.shorter(context, getResources().getString(R.string.serverError));

                            break;
                    }
                } else {
                    Toaster.shorter(context, getResources().getString(R.string.serverError));

                }

            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                pbActivation.setVisibility(View.GONE);
                btActivation.setVisibility(View.VISIBLE);
                Toaster.shorter(context, getResources().getString(R.string.connectionError));

            }
        });
    }

    /**
     * Sends the fixed app version "8.0" with the driver's full name and unit id to ask whether a
     * notice should be shown after login.
     */
    private void getWhatsApp() {
        final WhatsappRequest request = new WhatsappRequest();


        request.setStrAppVersion("8.0");
        request.setStrFullName(App.car.getStrFullName());
        request.setStrUnitID(App.car.getStrUnitId());


        Call<WhatsappResponse> whatsappResponseCall = ApiClient.getClient().create(ApiService.class).Peysepar_WhatsUp(request);

        whatsappResponseCall.enqueue(new Callback<WhatsappResponse>() {
            @Override
            public void onResponse(Call<WhatsappResponse> call, Response<WhatsappResponse> response) {
                // A missing response, a failed status or an empty body goes straight to
                // MainActivity.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    goToMainActivity();
                } else {
                    // With iResult 1, the first match wins. A non-empty URL opens WhatsAppDialog
                    // with comment and link. Otherwise both store URLs open the stores dialog.
                    // Otherwise a non-empty comment opens WhatsAppDialog with an empty link.
                    // Otherwise MainActivity opens.
                    if (response.body().getiResult() == 1) {
                        if (response.body().getiResult() == 1 && response.body().getStrURL() != null && !response.body().getStrURL().isEmpty()) {
                            // Each dialog gets finish as its callback, so this path closes the
                            // activity without opening MainActivity from here.
                            new WhatsAppDialog(ActivationActivity.this, response.body().getStrComment(), response.body().getStrURL(),
                                    () -> finish()).show();
                        } else if (response.body().getiResult() == 1 && response.body().getStrGooglePlayURL() != null && !response.body().getStrGooglePlayURL().isEmpty() && response.body().getStrCafebazarURL() != null && !response.body().getStrCafebazarURL().isEmpty()) {
                            new WhatsAppStoresDialog(ActivationActivity.this, response.body(),
                                    () -> finish()).show();
                        } else if (response.body().getiResult() == 1 && response.body().getStrComment() != null && !response.body().getStrComment().isEmpty()) {
                            new WhatsAppDialog(ActivationActivity.this, response.body().getStrComment(), "",
                                    () -> finish()).show();
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<WhatsappResponse> call, Throwable t) {
                // A failed check is logged and MainActivity is opened.
                Log.d(TAG, "onFailure: " + t.getMessage());
                goToMainActivity();
            }
        });
    }

    /**
     * Finishing after the start keeps back navigation from returning to the code screen.
     */
    private void goToMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Codes 1 to 11 set the toolbar title, save the code under "appUsage" in Cache and set
     * App.appUsage. The default case sets only the generic title and leaves Cache unchanged.
     */
    private void appUsage() {
        switch (App.car.getTiAppUsage()) {
            case 1:
                App.toolbarTitle = "پی سپار اداری";
                Cache.set("appUsage", 1);
                App.appUsage = 1;
                break;
            case 2:
                App.toolbarTitle = "پی سپار پخش و خدمات";
                Cache.set("appUsage", 2);
                App.appUsage = 2;
                break;
            case 3:
                App.toolbarTitle = "پی سپار پیک";
                Cache.set("appUsage", 3);
                App.appUsage = 3;
                break;
            case 4:
                App.toolbarTitle = "پی سپار مدرسه";
                Cache.set("appUsage", 4);
                App.appUsage = 4;
                break;
            case 5:
                App.toolbarTitle = "پی سپار آژانس";
                Cache.set("appUsage", 5);
                App.appUsage = 5;
                break;
            case 6:
                App.toolbarTitle = "پی سپار امداد";
                Cache.set("appUsage", 6);
                App.appUsage = 6;
                break;
            case 7:
                App.toolbarTitle = "پی سپار ایاب وذهاب";
                Cache.set("appUsage", 7);
                App.appUsage = 7;
                break;
            case 8:
                App.toolbarTitle = "پی سپار میتبار";
                Cache.set("appUsage", 8);
                App.appUsage = 8;
                break;
            case 9:
                App.toolbarTitle = "پی سپار تحویل غذا";
                Cache.set("appUsage", 9);
                App.appUsage = 9;
                break;
            case 10:
                App.toolbarTitle = "پی سپار خدمات بانکی";
                Cache.set("appUsage", 10);
                App.appUsage = 10;
                break;
            case 11:
                App.toolbarTitle = "پی متر";
                Cache.set("appUsage", 11);
                App.appUsage = 11;
                break;
            default:
                App.toolbarTitle = "پی سپار";
                break;
        }
    }

    /**
     * MODE_PRIVATE replaces whatever config.txt held, so each login keeps only the latest value. A
     * write error is only logged, and the login flow continues.
     */
    private void writeToFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("config.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Cancelling here stops a running countdown from firing onTick or onFinish after destruction.
     */
    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * super.onBackPressed already finishes the activity. LoginActivity is then started, so back
     * leads to the login screen and not the previous task state.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    /**
     * Reverses what onTick shows, putting the resend link back in place of the countdown text.
     */
    private void resetTxtResend() {
        tvResend.setVisibility(View.VISIBLE);
        tvAlert.setVisibility(View.GONE);

    }
}
