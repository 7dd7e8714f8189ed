/*
 * Handles system broadcasts in two independent steps. While Cache.status is 1 and Cache.bHasGPS is
 * false, a provider change opens TurnOnLocationActivity if device location is off and closes it if
 * on; any other action also closes it through its static context. On boot completion, it stores an
 * OfficialDriverEvents(2) row in the local database and starts LocationService.
 */
package com.talradex.peysepar.driver.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;

import com.talradex.peysepar.driver.activity.TurnOnLocationActivity;
import com.talradex.peysepar.driver.database.ApplicationDatabase;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.model.OfficialDriverEvents;

import java.util.Objects;

public class BroadcastReceiver extends android.content.BroadcastReceiver {
    private static final String TAG = "BroadcastReceiver";
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Cache.getInt(Cache.status) == 1 && !Cache.getBoolean(Cache.bHasGPS)) {
            String action = intent.getAction();
            // An intent without an action throws NullPointerException here, before either step
            // runs.
            Objects.requireNonNull(action);
            if (action.matches("android.location.PROVIDERS_CHANGED")) {
                if (isLocationDisable(context)) {
                    // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                    // required to start an activity from it.
                    Intent i = new Intent(context, TurnOnLocationActivity.class);
                    context.startActivity(i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    if (TurnOnLocationActivity.isRun)
                        if (TurnOnLocationActivity.context != null) {
                            ((Activity) TurnOnLocationActivity.context).finish();
                        }
                }
            } else {
                if (TurnOnLocationActivity.isRun) {
                    if (TurnOnLocationActivity.context != null) {
                        ((Activity) TurnOnLocationActivity.context).finish();
                    }
                }
            }
        }

        String action = intent.getAction();
        Objects.requireNonNull(action);
        if (action.matches(Intent.ACTION_BOOT_COMPLETED)) {
            ApplicationDatabase.getInstance(context).daoEvent().insert(new OfficialDriverEvents(2));
            // From Android 8 on, a service started from the background needs
            // startForegroundService, which obliges LocationService to call startForeground within
            // a few seconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, LocationService.class));
            } else {
                context.startService(new Intent(context, LocationService.class));
            }
        }
    }


    @SuppressLint("InlinedApi")
    public final boolean isLocationDisable(Context context) {
        // LOCATION_MODE_OFF is 0 and is also the default when the setting is absent, so a missing
        // value counts as disabled.
        int result = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return result == 0;
    }


}
