package com.talradex.peysepar.driver.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.talradex.peysepar.driver.services.GpsTracker;

import java.util.Locale;

public class MyLocation {

    /**
     * True from the moment isLocationEnable asks the user to turn location on until the answer
     * comes back (MainActivity clears it in onActivityResult). LocationService holds back its own
     * turn-on screen meanwhile.
     */
    public static boolean isShowing = false;

    /**
     * Copies the newest known fix into App.lastLat and App.lastLng. Without permission or a fix
     * they keep their values.
     */
    public static void getLocation(Context context) {
        Location location = new GpsTracker(context).getLocation();
        if (location != null) {
            App.lastLat = location.getLatitude();
            App.lastLng = location.getLongitude();
        }
    }

    /**
     * Same as GpsTracker.isLocationEnable, and marks the request as showing while it waits for
     * the user.
     */
    public static boolean isLocationEnable(Context context, int requestCode) {
        boolean enabled = com.talradex.peysepar.driver.helper.GpsTracker.isLocationEnable(context, requestCode);
        if (!enabled)
            isShowing = true;
        return enabled;
    }

    /**
     * Puts a Persian name of the system location mode in App.LocationMode, e.g. high accuracy
     * when both GPS and network are used.
     */
    public static void getLocationMode(Context context) {
        int mode;
        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            mode = -1;
        }
        switch (mode) {
            case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                App.LocationMode = "دقت بالا";
                break;
            case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                App.LocationMode = "صرفه جویی در مصرف باتری";
                break;
            case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                App.LocationMode = "فقط GPS دستگاه";
                break;
            case Settings.Secure.LOCATION_MODE_OFF:
                App.LocationMode = "خاموش";
                break;
            default:
                App.LocationMode = "نامشخص";
        }
    }

    /**
     * Opens the point in a map app with the name as its label.
     */
    public static void show(Context context, LatLng latLng, String name) {
        Uri uri = Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + latLng.latitude + ","
                + latLng.longitude + "(" + Uri.encode(name == null ? "" : name) + ")");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toaster.shorter(context, "برنامه نقشه پیدا نشد");
        }
    }

    /**
     * Metres as kilometres with one decimal, e.g. "12340" gives "12.3 کیلومتر". Text that is not
     * a number is returned as it came.
     */
    public static String meterToKM(String meters) {
        try {
            return String.format(Locale.US, "%.1f", Float.parseFloat(Converter.toEnglish(meters).trim()) / 1000f) + " کیلومتر";
        } catch (NumberFormatException e) {
            return meters;
        }
    }

}
