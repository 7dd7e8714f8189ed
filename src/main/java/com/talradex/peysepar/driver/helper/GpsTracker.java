package com.talradex.peysepar.driver.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

public class GpsTracker {

    /**
     * True when the GPS provider is on. Otherwise, from an activity, asks the user to turn it on
     * and returns false; the answer reaches that activity's onActivityResult under requestCode,
     * RESULT_OK meaning it was turned on. Google's in-app dialog is used when it can be shown,
     * else the system location settings screen (which always answers RESULT_CANCELED).
     */
    public static boolean isLocationEnable(Context context, int requestCode) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                        .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                        .setAlwaysShow(true)
                        .build();
                LocationServices.getSettingsClient(activity).checkLocationSettings(request)
                        .addOnFailureListener(activity, e -> {
                            if (e instanceof ResolvableApiException) {
                                try {
                                    ((ResolvableApiException) e).startResolutionForResult(activity, requestCode);
                                    return;
                                } catch (IntentSender.SendIntentException ignored) {
                                }
                            }
                            openSettings(activity, requestCode);
                        });
            } catch (Exception e) {
                openSettings(activity, requestCode);
            }
        }
        return false;
    }

    private static void openSettings(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        } catch (Exception ignored) {
        }
    }

}
