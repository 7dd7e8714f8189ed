/*
 * Persists settings and driver data in a private SharedPreferences file named after the app_name
 * string resource. The static String fields are the keys, and the overloaded set/get pairs wrap
 * typed reads and writes. Writes use apply(), so the in-memory value changes at once and the disk
 * write happens in the background. set(Car) copies a login response into these keys and getCar
 * rebuilds a partial Car from them. Every call goes through App.getInstance(), so the Application
 * must have been created first.
 */
package com.talradex.peysepar.driver.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.Tiket;

public class Cache {

    public static String bEnableGoogleAPI = "bEnableGoogleAPI";
    public static String carUrl = "CAR_IMAGE";
    public static String profileUrl = "PROFILE_IMAGE";
    public static String lastVersionName = "LAST_VERSION_NAME";
    public static String gpsTypeComment = "GPS_TYPE_CM";
    public static String strMobileType_strComment = "strMobileType_strComment";
    public static String strVehicleNo = "strVehicleNo";
    public static String imei = "IMEI";
    public static String id = "ID";
    public static String mobile = "MOBILE";
    public static String password = "PASSWORD";
    public static String status = "STATUS";
    public static String gpa = "GPA";
    public static String tripCount = "TripCount";
    public static String km = "Km";
    public static String stopTime = "StopTime";
    public static String moveTime = "MoveTime";
    public static String iSpeed = "iSpeed";
    public static String lat = "LAT";
    public static String lng = "LNG";
    public static String LocUpdateTimeStamp = "TimeUpdate";
    /**
     * Held only in memory; unlike the key fields it is not a preference and is lost when the
     * process ends.
     */
    public static Tiket tiket;
    public static String CHARGING_WALLET = "ChargingWallet";
    public static String bCheckLocationForReady = "bCheckLocationForReady";
    public static String iADSTimer = "iADSTimer";
    public static String bDistributionMode = "bDistributionMode";
    public static String bHasGPS = "B_HAS_GPS";

    /**
     * Returns a boxed Long; a missing key yields 0.
     */
    public static Long getLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    /**
     * Returns the value it stored so a caller can assign and persist in one expression.
     */
    public static long set(String Key, long value) {
        getPrefs().edit().putLong(Key, value).apply();
        return value;
    }

    /**
     * Looks the file up again on each call instead of caching it, using the application context so
     * no activity is retained.
     */
    public static SharedPreferences getPrefs() {
        Context context = App.getInstance().getApplicationContext();
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public static void set(String Key, String value) {
        getPrefs().edit().putString(Key, value).apply();
    }

    public static String getString(String Key) {
        return getPrefs().getString(Key, "");
    }

    public static int set(String Key, int value) {
        getPrefs().edit().putInt(Key, value).apply();
        return value;
    }

    public static int getInt(String Key) {
        return getPrefs().getInt(Key, 0);
    }

    /**
     * Doubles are stored as text, for example 12.5 becomes "12.5"; getDouble parses it back.
     */
    public static void set(String Key, double value) {
        getPrefs().edit().putString(Key, String.valueOf(value)).apply();
    }

    public static double getDouble(String Key) {
        // A missing key parses the default "0" to 0.0; text saved under the same key by
        // set(String, String) that is not numeric makes parseDouble throw NumberFormatException.
        return Double.parseDouble(getPrefs().getString(Key, "0"));
    }

    public static void set(String Key, boolean value) {
        getPrefs().edit().putBoolean(Key, value).apply();
    }

    public static boolean getBoolean(String Key) {
        return getPrefs().getBoolean(Key, false);
    }

    public static String lastVersionCode = "LAST_VERSION";
    public static String minSupportVersionCode = "MIN_SUPPORT_VERSION";
    public static String helpUrl = "helpUrl";
    public static String downloadUrl = "DOWNLOAD_LINK";
    public static String dateNow = "DATE_NOW";
    public static String carNumber = "CAR_NUMBER";
    public static String name = "NAME";
    public static String presenceTime = "PresenceTime";
    public static String durationOfAttendance = "Durationofattendance";
    public static String canAdvertise = "canAdvertise";

    /**
     * Restores only status, IMEI, unit id, mobile and password; every other Car field keeps its
     * default.
     */
    public static Car getCar() {
        Car car = new Car();
        car.setStatus(getInt(status));
        car.setStrOfficialIMEI(getString(imei));
        car.setStrUnitId(getString(id));
        car.setStrMobile(getString(mobile));
        car.setStrPassword(getString(password));
        return car;
    }

    /**
     * Status, counters and flags are written every time, and each goes to the set overload that
     * matches its getter's type.
     */
    public static void set(Car car) {
        set(status, car.getStatus());
        set(gpa, car.getTiGPA());
        set(lastVersionCode, car.getVersionCode());
        set(minSupportVersionCode, car.getVersionCodeMin());
        set(tripCount, car.getTiTripCount());
        set(km, car.getfKm());
        set(stopTime, car.getSiStopTime());
        set(moveTime, car.getSiMoveTime());
        set(bCheckLocationForReady, car.isbCheckLocationForReady());
        set(bDistributionMode, car.isbDistributionMode());
        set(bEnableGoogleAPI, car.isbEnableGoogleAPI());

        // Text fields are written only when their Validator check passes, so a response with a
        // blank or invalid value keeps the earlier stored value instead of erasing it.
        if (Validator.imei(car.getStrOfficialIMEI()))
            set(imei, car.getStrOfficialIMEI());
        if (Validator.string(car.getStrUnitId()))
            set(id, car.getStrUnitId());
        if (Validator.mobile(car.getStrMobile()))
            set(mobile, car.getStrMobile());
        if (Validator.string(car.getStrPassword()))
            set(password, car.getStrPassword());

        if (Validator.string(car.getProfileImg()))
            set(profileUrl, car.getProfileImg());
        if (Validator.string(car.getProfileCar()))
            set(carUrl, car.getProfileCar());
        if (Validator.string(car.getStrFullName()))
            set(name, car.getStrFullName());
        if (Validator.string(car.getStrVehicleNo()))
            set(carNumber, car.getStrVehicleNo());
        if (Validator.string(car.getDownloadLinkApp()))
            set(downloadUrl, car.getDownloadLinkApp());
        if (Validator.string(car.getStrDateNow()))
            set(dateNow, car.getStrDateNow());
        if (Validator.string(car.getVersionName()))
            set(lastVersionName, car.getVersionName());
        if (Validator.string(car.getStrGPSType_strComment()))
            set(gpsTypeComment, car.getStrGPSType_strComment());

        if (Validator.string(car.getStrPresenceTime()))
            set(presenceTime, car.getStrPresenceTime());
        if (Validator.string(car.getDurationofattendance()))
            set(durationOfAttendance, car.getDurationofattendance());
        if (Validator.string(car.getDriverHelpUrl()))
            set(helpUrl, car.getDriverHelpUrl());
    }

    public static void setCanAdvertise(boolean canAdvertise){
        Cache.set(Cache.canAdvertise, canAdvertise);
    }

    public static boolean getCanAdvertise(){
        // Defaults to true, unlike getBoolean, so advertising counts as allowed until
        // setCanAdvertise(false) has been stored.
        return getPrefs().getBoolean(Cache.canAdvertise, true);
    }
}
