/*
 * Asks the driver to turn on device location with a dialog that the back key or an outside touch
 * cannot dismiss, shown as soon as the screen is created. The settings button opens the system
 * location settings page and leaves this screen underneath. The exit button runs exitApp, which
 * clears the login flag, brings up the home screen and finishes the whole task.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;

public class CheckGpsPermissionActivity extends PersianAppCompatActivity {

    /**
     * Set in the constructor to the activity itself, so the dialog builders and click handlers use
     * it as their context.
     */
    public Context context;

    public CheckGpsPermissionActivity() {
        context = this;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_gps_permission);
        showGpsPermissionDialog();
    }

    private void showGpsPermissionDialog() {
        // With setCancelable(false), the two buttons are the only ways to close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("مکان یاب خود را روشن نمایید")
                .setPositiveButton("تنظیمات", (dialog, which) -> {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                })
                .setNegativeButton("خروج از برنامه", (dialog, which) -> {
                    exitApp();
                })
                .setCancelable(false);
        builder.create().show();

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("مکان یاب خود را روشن نمایید");
        builder1.setPositiveButton("تنظیمات", (dialog1, which1) -> {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

        });
        builder1.setNegativeButton("خروج از برنامه", (dialog, which) -> {
            exitApp();
        });
        builder1.setCancelable(false);
        builder1.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears App.loggedIn, then starts the launcher home screen in a new task. On API 21 and later
     * it removes this task from recents; on older versions it finishes every activity in the
     * affinity.
     */
    public void exitApp() {
        App.loggedIn = false;
        finish();
        super.finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }else{
            finishAffinity();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logEvents("دکمه بک در قبول سفر");
    }

    private void logEvents(String title) {
    }
}
