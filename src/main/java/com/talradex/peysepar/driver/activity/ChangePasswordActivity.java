/*
 * Lets a signed-in driver set a new password. onCreate binds the views and wires the button to
 * changePassword, which checks both fields locally and then fills the cached Car with the new
 * password and the stored mobile number before passing it to requestChangePassword. That method
 * sends the Car and the session token through Retrofit. startLoading and finishLoading swap the
 * button and the progress bar, so the button cannot be pressed while a request is pending. On
 * success the new password is written to Cache and the screen closes.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Validator;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends PersianAppCompatActivity {

    /**
     * The activity is kept in a field so code inside the anonymous Retrofit callback, where this
     * means the callback, can still pass it to Toaster.
     */
    public Context context = this;
    public Toolbar toolbar;
    public ProgressBar progressBarChangePassword;
    public Button buttonChangePassword;
    public EditText editTextNewPassword;
    public EditText editTextNewPasswordRepeat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        bindView();

        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setTitle("تغییر رمزعبور");
        // The same TOOLBAR view is looked up again below and stored, so that its navigation icon
        // can be tinted.
        setSupportActionBar(findViewById(R.id.TOOLBAR));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar = findViewById(R.id.TOOLBAR);
        // This must run after setDisplayHomeAsUpEnabled, which is what gives the toolbar a
        // navigation icon to tint.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        buttonChangePassword.setOnClickListener((v) -> {
            changePassword(editTextNewPassword.getText().toString(), editTextNewPasswordRepeat.getText().toString());
        });
    }

    /**
     * Checks run in order and stop at the first failure: first the Validator password rule on the
     * first field, then equality of the two fields. Only when both pass is the loading state
     * entered and a request sent.
     */
    private void changePassword(String newPassword, String newPasswordRepeat) {
        if (!Validator.password(newPassword)) {
            editTextNewPassword.setError("کلمه عبور باید حداقل 6 کاراکتر باشد");
            editTextNewPassword.requestFocus();
        } else if (!Validator.match(newPassword, newPasswordRepeat)) {
            editTextNewPasswordRepeat.setError(getResources().getString(R.string.noIdenticaCode));
            editTextNewPasswordRepeat.requestFocus();
        } else {
            startLoading();
            // The request reuses the Car object returned by Cache, overwriting its password,
            // mobile and pursuit fields before sending it.
            Car car = Cache.getCar();
            car.setStrPassword(newPassword);
            car.setStrMobile(Cache.getString(Cache.mobile));
            car.setStrPursuit("0");
            requestChangePassword(car);
        }
    }

    private void startLoading() {
        progressBarChangePassword.setVisibility(View.VISIBLE);
        buttonChangePassword.setVisibility(View.GONE);
    }

    private void finishLoading() {
        progressBarChangePassword.setVisibility(View.GONE);
        buttonChangePassword.setVisibility(View.VISIBLE);
    }

    /**
     * Every outcome first restores the button through finishLoading, so a failed attempt can be
     * retried at once.
     */
    private void requestChangePassword(Car car) {
        ApiClient.getClient().create(ApiService.class).changPasswordMobile(car, App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                finishLoading();
                // Only a successful HTTP response whose body equals 1 counts as a changed
                // password, and only then is the new password stored in Cache.
                if (response.isSuccessful() && response.body() != null && response.body() == 1) {
                    Toaster.shorter(context, getResources().getString(R.string.successfulPasswordChanged));
                    Cache.set(Cache.password, car.getStrPassword());
                    finish();
                } else if (response.isSuccessful() && response.body() != null && response.body() == 100) {
                    Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toaster.shorter(context, getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                finishLoading();
                Toaster.shorter(context, getResources().getString(R.string.connectionError));
            }
        });
    }

    private void bindView() {
        progressBarChangePassword = findViewById(R.id.PROGRESS_BAR_CHANGE_PASSWORD);
        buttonChangePassword = findViewById(R.id.BUTTON_CHANGE_PASSWORD);
        editTextNewPassword = findViewById(R.id.EDIT_TEXT_NEW_PASSWORD);
        editTextNewPasswordRepeat = findViewById(R.id.EDIT_TEXT_NEW_PASSWORD_REPEAT);
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
