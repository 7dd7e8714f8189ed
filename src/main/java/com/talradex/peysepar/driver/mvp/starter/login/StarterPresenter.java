/*
 * Decides where the app goes at startup. viewLoaded applies the cached night mode. It then either
 * logs in through the model, when the status is active and the server address is valid, or waits
 * three seconds and opens the login or settings screen. A login result of "1" saves the data and
 * opens MainActivity. "0" saves the data and asks for a six-digit activation code in a dialog that
 * cannot be dismissed. Any other value goes to the login screen. A confirmed code logs in again,
 * and a refused one asks again. attachView must be called before viewLoaded, and the context
 * stored by viewLoaded must be an Activity, because every later callback casts it.
 */
package com.talradex.peysepar.driver.mvp.starter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;

import java.util.Timer;
import java.util.TimerTask;

public class StarterPresenter implements StarterContractor.StarterPresenter {

    public StarterContractor.StarterModel model;
    public Context context;
    public StarterContractor.StarterView view;

    public StarterPresenter() {
        // Each presenter builds its own model, and attachView links the model back to it.
        this.model = new StarterModel();
    }

    @Override
    public void attachView(StarterContractor.StarterView view) {
        this.view = view;
        // Without this back-link the model's Retrofit callbacks would have no presenter to report
        // to.
        model.attachPresenter(this);
    }

    @Override
    public void viewLoaded(final Context context) {
        this.context = context;
        checkNightMode();
        // The server address is only checked when the status is active, because && stops at the
        // first false.
        if (model.isStatusActive() && model.isValidServerAddress()) {
            model.requestLogin();
        } else {
            // After 3000 ms the UI thread chooses the screen and then finishes this activity.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs once, and cancelling lets the Timer's background thread end
                    // instead of idling.
                    timer.cancel();
                    ((Activity) context).runOnUiThread(() -> {
                        // The server address is checked again when the delay ends: a valid address
                        // leads to login, any other to settings.
                        if (model.isValidServerAddress()) {
                            view.showLoginLayout();
                        } else {
                            view.showSettingLayout();
                        }
                        ((Activity) context).finish();
                    });
                }
            }, 3000);
        }
    }

    public final void checkNightMode() {
        // Cached values: 0 forces light, 1 forces dark, 3 follows Time.isNight at this moment. Any
        // other value, such as 2, leaves the current default night mode unchanged.
        int nightMode = Cache.getInt("NightMode");

        if (nightMode == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (nightMode == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (nightMode == 3) {
            if (Time.isNight()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }

    @Override
    public void resultLoginRequest(String result) {
        switch (result) {
            case "1":
                model.saveCarDataModel();
                // This screen is finished right after, so going back from MainActivity does not
                // return here.
                context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ((Activity) context).finish();
                break;
            case "0":
                // The answer is saved before the dialog opens so that App.strSession holds the
                // session that requestActivation will send.
                model.saveCarDataModel();
                askActivationCode();
                Toaster.shorter(context, context.getString(R.string.validateYourNumber));
                // This screen stays open under the dialog until the code is confirmed.
                break;
            default:
                // This covers the model's "-1" and any result string the server sends other than
                // "0" and "1".
                view.showLoginLayout();
                ((Activity) context).finish();
                break;
        }
    }

    @Override
    public void resultActivationCode(boolean b) {
        // A confirmed code repeats the whole login, whose result comes back through
        // resultLoginRequest again.
        if (b) model.requestLogin();
        else {
            Toaster.longer(context, "کد فعالسازی اشتباه است");
            // A refused code shows a toast and opens a fresh dialog, so the user stays in the loop
            // until a code is accepted.
            askActivationCode();
        }
    }

    // The dialog that asks for the 6-digit activation code; a refused code asks again.
    private void askActivationCode() {
        final EditText editText = new EditText(context);
        // 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard.
        editText.setInputType(2);
        // setMaxEms limits the field's width, not the text length, so the length is checked when
        // the button is pressed.
        editText.setMaxEms(6);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("کد فعالسازی را وارد نمایید")
                .setView(editText)
                .setPositiveButton("تایید", (dialog, which) -> {
                    // Codes of any length other than six are not sent: a toast is shown
                    // and the code is asked for again.
                    if (editText.getText().toString().length() == 6) {
                        model.requestActivation(editText.getText().toString());
                        dialog.dismiss();
                    } else {
                        Toaster.longer(context, "کد فعالسازی را صحیح وارد نمایید");
                        askActivationCode();
                    }
                })
                .setCancelable(false).create().show();
    }
}
