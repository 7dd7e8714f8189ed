/*
 * On each broadcast, runs the superclass handling first; then, on Lollipop and later, opens the
 * AlertPowerSavingMode screen if the device is in power-saving mode.
 */
package com.talradex.peysepar.driver.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.talradex.peysepar.driver.activity.AlertPowerSavingMode;

public class PowerSavingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // isPowerSaveMode exists only from Lollipop, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (powerManager != null && powerManager.isPowerSaveMode()) {
                Intent intent1 = new Intent(context, AlertPowerSavingMode.class);
                // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP with
                // SINGLE_TOP reuses an alert screen already on top.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent1);

            }
        }


    }

}
