/*
 * Holds process-wide state in public static fields and starts crash reporting when the process
 * starts. Other code reads and writes these fields directly, so they act as shared mutable state
 * for the whole app. onCreate records the instance first, because Cache reaches SharedPreferences
 * through getInstance. It then loads a saved server address and installs a NoKill handler that
 * passes uncaught throwables to sendReportCrash. sendReportCrash builds a CrashRequest and posts
 * it asynchronously through ApiService, only logging the outcome.
 */
package com.talradex.peysepar.driver.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.maps.model.LatLng;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.CrashRequest;
import com.talradex.peysepar.driver.model.GoogleAPI;
import com.talradex.peysepar.driver.model.NotificationModel;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.QRCode;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.talradex.peysepar.driver.services.LocationService;

import java.util.ArrayList;
import java.util.List;

import me.aravi.nokill.NoKill;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App extends Application {
    /**
     * Shared reference to the location service; it is null until some other code assigns it.
     */
    public static LocationService locationService;
    public static String date;
    public static String toolbarTitle = "پی سپار";
    public static double lastLat = 0;
    public static double lastLng = 0;
    public static double lastTime = 0;
    public static float lastSpeed = 0;
    public static double lastBearing = 0;
    public static int bIsEmdad = 1;
    public static String LocationMode;
    public static ArrayList<String> durationAndDistanceList = new ArrayList<>();
    public static OfficialTrip signatureOfficialTrip = new OfficialTrip();
    public static boolean currentBGetSignature;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the Cache call below: Cache.getPrefs calls
        // App.getInstance().getApplicationContext(), which fails while mInstance is still null.
        mInstance = this;
        // bIsEmdad starts at 1, so with the initial values this branch runs and sets the hint to
        // the same address as its initializer.
        if (bIsEmdad == 1)
            App.SERVER_ADDRESS_HINT = "https://app.host.example/";
        // Cache.getString returns its default when no "IP" was saved, so SERVER keeps its
        // initializer unless Validator.url accepts the stored value.
        if (Validator.url(Cache.getString("IP")))
            SERVER = Cache.getString("IP");

        // If creating or initializing NoKill throws, that exception is itself sent as a crash
        // report rather than stopping startup.
        try {
            NoKill noKill = new NoKill();
            noKill.init((thread, e) -> sendReportCrash(e));
        } catch (Exception ex) {
            sendReportCrash(ex);
        }

    }

    /**
     * Collects the SDK level as text, the device brand, the driver mobile from the shared App.car,
     * a fixed app version and the throwable's toString(). The request is enqueued and never
     * retried, so a report is lost if the call fails.
     */
    public final void sendReportCrash(Throwable e) {
        CrashRequest request = new CrashRequest();
        request.setStrAndroidVersion(Build.VERSION.SDK_INT + "");
        request.setStrCellModel(Build.BRAND);
        // App.car starts as an empty Car, so before any login data is copied into it the mobile
        // field carries whatever that empty Car returns.
        request.setStrMobile(App.car.getStrMobile());
        request.setAppVersion("8.0");
        request.setStrError(e.toString());
        // The activity name comes from Utility.getCurrentActivity, evaluated with this Application
        // as context.
        request.setStrActivityName(Utility.getCurrentActivity(App.this));

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.ApplicationCrash(request).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a successful response with a body logs that body; every other response logs
                // its error body, or "null" when the response itself is null.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    Log.d("send_crash", "onResponse: " + response.body());
                } else {
                    Log.d("send_crash", String.valueOf(response != null ? response.errorBody() : null));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network or conversion failures land here and are logged under the same tag;
                // nothing is retried.
                Log.d("send_crash", "onResponse: " + t.getMessage());
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load
        // before any application code touches them.
        MultiDex.install(this);
    }

    /**
     * Global instance
     */
    public static App mInstance;
    /**
     * Channel id for showing messages as notification
     */
    public static String CHANNEL_ID = "com.rayanandisheh.peysepar";

    /**
     * Gets instance
     *
     * @return An application instance
     */
    public static synchronized App getInstance() {
        // Returns null until onCreate has stored the instance.
        return mInstance;
    }

    public static void logger(String s) {
        Log.d("PeyLogger", s);
    }

    public static List<Trip> list = new ArrayList<>();
    public static TripDashboard historyList = new TripDashboard();
    public static boolean loggedIn;
    public static NotificationModel newRequestData = new NotificationModel();
    public static int status;
    /**
     * Shared driver record; sendReportCrash reads its mobile number.
     */
    public static Car car = new Car();
    public static QRCode QRCode = new QRCode();
    @SuppressLint("StaticFieldLeak")
    public static String lastDate = "";
    public static String strSession = "";
    public static String MerchantID = "MERCHANT_ID_PLACEHOLDER";
    public static boolean showCaseIsShowing = false;
    public static Trip notifTrip = new Trip();
    public static boolean currentTripSuccess = true;
    public static boolean historyTripSuccess = true;
    public static boolean mobileData = false;
    public static boolean connected = false;
    public static String connectedresult = "";
    public static int minute;
    public static int hour;
    public static double iDistance = 0.0;
    public static boolean successful = false;
    public static boolean conected = false;
    public static int appUsage = 0;
    public static String compareDate = "";
    public static String currentDatee = "";
    public static int iTripStatus = 0;
    public static boolean bSchoolStatus = false;
    public static int checkStudentStatuse = 0;
    public static String ADDRESS = "";
    public static String bSOurce = "source";
    public static String repairMode = "";
    public static int iContactExpert = 0;
    public static List<Trip> peikList = new ArrayList<>();
    public static int currentStatus;
    /**
     * Server base address; onCreate replaces it with the cached "IP" value when that value
     * validates as a URL.
     */
    public static String SERVER = "";
    public static String version = " ";
    public static int openedTripID = -1;
    public static List<Trip> peikList2 = new ArrayList<>();
    public static LatLng tripDestination = new LatLng(0, 0);
    public static TableFormDesigner formDesigner;
    public static boolean sendSms = false;
    public static boolean sortedToDestination = false;
    public static int tiCashOrCreditOnline = 1;
    public static boolean bTypeTrip = true;
    public static List<GoogleAPI> googleAPIList = new ArrayList<>();
    public static String time = "";
    public static String DETAILS = "توضیحی ندارد";
    public static String SERVER_ADDRESS_HINT = "https://app.host.example/";
}
