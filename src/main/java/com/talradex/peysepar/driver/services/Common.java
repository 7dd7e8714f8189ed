/*
 * Stores and reads one boolean flag in the app's default SharedPreferences under
 * KEY_REQUEST_LOCATION_UPDATE.
 */
package com.talradex.peysepar.driver.services;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

public class Common {
    public static final String KEY_REQUEST_LOCATION_UPDATE = "Location Update Enable";

    public static void setRequestingLocationUpdates(Context context, boolean value) {
        try {
            // apply writes to disk asynchronously, but a read made right after already sees the
            // new value.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_REQUEST_LOCATION_UPDATE, value).apply();
        } catch (Exception e) {
            Log.i("Error", e.getMessage());
        }
    }

    public static boolean requestingLocationUpdate(Context context) {
        // Returns false until a value has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_REQUEST_LOCATION_UPDATE, false);
    }
}
