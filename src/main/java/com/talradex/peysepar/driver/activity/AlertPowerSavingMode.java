/*
 * Shows a prompt to turn off battery optimization, with Close, which just finishes, and a button
 * that opens the device's battery settings. On Samsung it opens a vendor battery screen whose
 * package depends on whether the API level is above N, and falls back to general settings if that
 * screen is missing. Other makers get the standard battery saver settings. Each path finishes this
 * screen after launching. Below API 22 the button is hidden and its handler does nothing.
 */
package com.talradex.peysepar.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.databinding.ActivityAlertPowerSavingModeBinding;

public class AlertPowerSavingMode extends AppCompatActivity {

    public ActivityAlertPowerSavingModeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlertPowerSavingModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnClose.setOnClickListener(v -> {
            finish();
        });
        binding.btnTurnOffOptimization.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // The check is case-sensitive and matches only the exact manufacturer string
                // "samsung".
                if (Build.MANUFACTURER.equals("samsung")) {
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
                        intent.setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
                    else
                        intent.setComponent(new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));

                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                        finish();
                    }
                } else {
                    // non-samsung devices
                    AlertPowerSavingMode.this.startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
                    finish();
                }
            }

        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            binding.btnTurnOffOptimization.setVisibility(View.GONE);
        }
    }
}
