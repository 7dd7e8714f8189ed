/*
 * Resets the driver's password using a tracking code, then logs in with the new password and
 * leaves the screen. The submit button validates input, writes the password and code into the
 * shared App.car and sends it to the change-password call. A result of 1 chains a login; its
 * success stores the returned driver in the cache and App fields, then asks for an optional
 * WhatsApp notice before leaving. The resend link requests a new code and hides itself for a
 * sixty-second countdown. While a request runs, the button is swapped for a progress bar.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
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

import java.text.MessageFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPassActivity extends PersianAppCompatActivity {

    private static final String TAG = "ForgetPassActivity";
    public Context context;
    public EditText edtCode;
    public EditText edtPassword;
    public EditText edtRePassword;
    public Button btnRequestForget;
    public ProgressBar pbarForget;
    public TextView txtResendForgetPass;
    public TextView txtAlert;
    public TextInputLayout tilCode;
    /**
     * Static, so it outlives this activity. Once a password change succeeds it becomes false, and
     * later openings in the same process hide the code field and send "0" as the tracking code.
     */
    public static boolean showActivationCode = true;

    private void bindView() {
        edtCode = findViewById(R.id.edtCode);
        edtPassword = findViewById(R.id.edt_password);
        edtRePassword = findViewById(R.id.edt_rePassword);
        btnRequestForget = findViewById(R.id.btn_requestForget);
        pbarForget = findViewById(R.id.pbar_forget);
        txtResendForgetPass = findViewById(R.id.txtResendForgetPass);
        txtAlert = findViewById(R.id.tvAlert);
        tilCode = findViewById(R.id.tilCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        bindView();
        context = this;

        // When no code is needed, the resend link is hidden along with the code field.
        if (showActivationCode) {
            tilCode.setVisibility(View.VISIBLE);
        } else {
            tilCode.setVisibility(View.GONE);
            txtResendForgetPass.setVisibility(View.GONE);
        }

        btnRequestForget.setOnClickListener(v -> {
            if (validation()) {
                App.car.setStrPassword(edtPassword.getText().toString());
                // The same App.car object later goes to the login call, so the password set here
                // is the one the login sends.
                App.car.setStrPursuit(showActivationCode ? edtCode.getText().toString() : "0");

                requestChangePassword(App.car);
            }
        });

        txtResendForgetPass.setOnClickListener(view -> resendForgetPass());
    }

    private void requestChangePassword(Car car) {
        startLoading();
        Log.i(TAG, "imei: " + car.getStrIMEI());
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The session from App.strSession is sent along with the driver record.
        Call<Integer> call = apiService.changPasswordMobile(car, App.strSession);

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                stopLoading();

                if (response.isSuccessful()) {
                    int result = response.body();

                    // A result of 1 means the password changed and triggers a login with the same
                    // record. 100 opens LoginActivity, -1 shows a wrong-tracking-code message, and
                    // any other value is shown as a server error.
                    switch (result) {
                        case 1:
                            // Set before the login call, so the code field stays hidden if this
                            // screen is opened again.
                            showActivationCode = false;
                            postRequest(car);
                            break;
                        case 100:
                            Intent intent = new Intent(ForgetPassActivity.this, LoginActivity.class);
                            startActivity(intent);
                            break;
                        case -1:
                            Toaster.shorter(context, getResources().getString(R.string.wrongTrackingCode));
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
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                stopLoading();
                Toaster.shorter(context, getResources().getString(R.string.connectionError));
            }
        });
    }

    private void postRequest(Car car) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Car> call = apiService.login(car);
        call.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(@NonNull Call<Car> call, @NonNull Response<Car> response) {
                stopLoading();
                if (response.isSuccessful() && response.body() != null) {
                    // The result field is a string, so the match is against "1", not a number.
                    switch (response.body().getResult()) {
                        case "1":
                            // Copies the official IMEI, mobile and password from the sent record
                            // onto the returned one before caching, so the cached record holds
                            // them.
                            response.body().setStrOfficialIMEI(car.getStrOfficialIMEI());
                            response.body().setStrMobile(car.getStrMobile());
                            response.body().setStrPassword(car.getStrPassword());
                            Cache.set(response.body());
                            // As LoginActivity does: the driver of this run, its session and usage.
                            App.car = response.body();
                            // App.car, App.strSession and App.appUsage are replaced from the
                            // returned record, so later calls use the new session.
                            App.strSession = response.body().getStrSession();
                            App.appUsage = App.car.getTiAppUsage();

                            // Leaving this screen is left to the WhatsApp notice callback.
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
            public void onFailure(@NonNull Call<Car> call, @NonNull Throwable t) {
                stopLoading();
                Toaster.shorter(context, getResources().getString(R.string.connectionError));
            }
        });
    }

    private void getWhatsApp() {
        WhatsappRequest whatsappRequest = new WhatsappRequest();
        whatsappRequest.setStrAppVersion("8.0");
        whatsappRequest.setStrFullName(App.car.getStrFullName());
        whatsappRequest.setStrUnitID(App.car.getStrUnitId());
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<WhatsappResponse> whatsAppCall = apiService.Peysepar_WhatsUp(whatsappRequest);

        whatsAppCall.enqueue(new Callback<WhatsappResponse>() {
            @Override
            public void onResponse(@NonNull Call<WhatsappResponse> call, @NonNull Response<WhatsappResponse> response) {
                // A failed response, an error code or an empty body falls through to
                // goToMainActivity.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if (response.body().getiResult() == 1) {
                        // Branches are tried in order. A link shows a WhatsAppDialog with that
                        // link; otherwise both store links show WhatsAppStoresDialog; otherwise a
                        // comment alone shows WhatsAppDialog with an empty link; with none of
                        // these it goes to MainActivity. Each dialog's callback only finishes this
                        // activity.
                        if (response.body().getiResult() == 1 && response.body().getStrURL() != null && !response.body().getStrURL().isEmpty()) {
                            new WhatsAppDialog(ForgetPassActivity.this, response.body().getStrComment(), response.body().getStrURL(), () -> ForgetPassActivity.this.finish()).show();
                        } else if (response.body().getiResult() == 1 && response.body().getStrGooglePlayURL() != null && !response.body().getStrGooglePlayURL().isEmpty() && response.body().getStrCafebazarURL() != null && !response.body().getStrCafebazarURL().isEmpty()) {
                            new WhatsAppStoresDialog(ForgetPassActivity.this, response.body(), () -> ForgetPassActivity.this.finish()).show();
                        } else if (response.body().getiResult() == 1 && response.body().getStrComment() != null && !response.body().getStrComment().isEmpty()) {
                            new WhatsAppDialog(ForgetPassActivity.this, response.body().getStrComment(), "", () -> ForgetPassActivity.this.finish()).show();
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                } else {
                    goToMainActivity();
                }
            }

            @Override
            public void onFailure(@NonNull Call<WhatsappResponse> call, @NonNull Throwable t) {
                // A network failure is only logged, so the driver stays on this screen.
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });

    }

    private void goToMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        // Finishing keeps the back button from returning to the password form.
        finish();
    }

    private void resendForgetPass() {
        requestForCode();
        // Counts down sixty seconds, ticking each second. For example, with 42,500 ms left the
        // text shows 42, since the division drops the fraction. The resend link stays hidden until
        // onFinish restores it.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtResendForgetPass.setVisibility(View.GONE);
                txtAlert.setVisibility(View.VISIBLE);
                txtAlert.setText(MessageFormat.format("{0} {1} {2}", getString(R.string.after), millisUntilFinished / 1000, getString(R.string.secends)));
            }

            public void onFinish() {
                resetTxtResend();
            }
        }.start();
    }

    private void requestForCode() {
        ApiClient.getClient().create(ApiService.class).returnActivationCode(App.car).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if (response.isSuccessful()) {
                    // Only a body of exactly 0 counts as sent; null or any other value shows a
                    // server error.
                    if (response.body() != null && response.body() == 0) {
                        Toaster.shorter(context, getResources().getString(R.string.validateYourNumber));
                    } else {
                        Toaster.shorter(context, getResources().getString(R.string.serverError));
                    }
                } else {
                    Toaster.shorter(context, getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                Toaster.shorter(context, getResources().getString(R.string.connectionError));
            }
        });
    }

    /**
     * Checks in order and flags only the first problem: the code (only when required), then an
     * empty password, then a mismatch. With an empty code and mismatched passwords, only the code
     * error appears. Returns true when nothing failed.
     */
    private boolean validation() {
        String password = edtPassword.getText().toString();
        String rePassword = edtRePassword.getText().toString();
        boolean errorStatus = true;

        if (TextUtils.isEmpty(edtCode.getText().toString()) && showActivationCode) {
            edtCode.setError("کد رهگیری را وارد کنید!");
            errorStatus = false;
        } else if (TextUtils.isEmpty(password)) {
            edtPassword.setError("کلمه عبور را وارد کنید!");
            errorStatus = false;
        } else if (!password.equals(rePassword)) {
            edtRePassword.setError(getResources().getString(R.string.noIdenticaCode));
            errorStatus = false;
        }

        return errorStatus;
    }

    /**
     * After the default back handling, LoginActivity is started explicitly and this screen is
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void resetTxtResend() {
        txtResendForgetPass.setVisibility(View.VISIBLE);
        txtAlert.setVisibility(View.GONE);
    }

    /**
     * Both callbacks of the change-password call and of the login call invoke this, so the button
     * returns after any outcome of either.
     */
    private void stopLoading() {
        pbarForget.setVisibility(View.GONE);
        btnRequestForget.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the button keeps it from being pressed again until stopLoading shows it.
     */
    private void startLoading() {
        pbarForget.setVisibility(View.VISIBLE);
        btnRequestForget.setVisibility(View.GONE);
    }
}
