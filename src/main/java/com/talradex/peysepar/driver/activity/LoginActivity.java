/*
 * Runs the driver login screen. It checks the phone and password fields, then walks through the
 * phone-state and location permission checks, and asks for whichever is missing. Once all are
 * granted, it builds a Car with the hashed device id, the push token and the last known location,
 * and posts it to the login endpoint. A successful login caches the returned profile and updates
 * shared App fields, may confirm pending trips, and then either shows a server notice dialog or
 * downloads welcome and goodbye texts before opening MainActivity. The forgot-password link
 * follows a shorter version of the same path, and each permission result calls login or
 * loginRePassword again, so every grant re-runs the checks from the top.
 */
package com.talradex.peysepar.driver.activity;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.PermissionDialog;
import com.talradex.peysepar.driver.dialog.WhatsAppDialog;
import com.talradex.peysepar.driver.dialog.WhatsAppStoresDialog;
import com.talradex.peysepar.driver.fragment.TripListFragment;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.NotificationModel;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.TaxiGetWelcomeResposne;
import com.talradex.peysepar.driver.model.TaxiGetWelcomeWaveRequest;
import com.talradex.peysepar.driver.model.WhatsappRequest;
import com.talradex.peysepar.driver.model.WhatsappResponse;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.talradex.peysepar.driver.services.LocationService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends PersianAppCompatActivity {


    private EditText edtPhoneRgsr;
    private EditText edtPasswordRgst;
    private Button btnPhoneRgst;
    private ProgressBar pbarPhoneRgst;
    /**
     * Copied from the input fields only when a request is built, so they hold the values of the
     * last submission, not live text.
     */
    private String mobile;
    private String password;
    private TextView txtForgetCode;
    private ProgressBar pbForgetCode;
    private static final String TAG = "LoginActivity";
    /**
     * On SDK above P this holds the raw ANDROID_ID; it is only sent after being MD5-hashed.
     */
    private String IMEI = "";
    /**
     * Filled asynchronously by the Firebase token listener in onCreate; a login submitted before
     * that listener succeeds sends an empty string.
     */
    private String token = "";
    private TextView txtTitel;
    /**
     * Both context and activity point to this instance; they are set in onCreate and used by
     * listeners and network callbacks.
     */
    private Context context;
    private Activity activity;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // bindView must run after setContentView and before appUsage, which writes to txtTitel.
        setContentView(R.layout.activity_login);

        activity = this;
        context = this;

        bindView();
        TextView txtDriverVersion = findViewById(R.id.TEXT_VIEW_APPLICATION_VERSION_DRIVER);
        txtDriverVersion.setText(String.format("نسخه %s", App.version));

        // App.car is read here without a null check, so it must already be set when this screen
        // starts; a usage code of 0 keeps the generic title.
        if (App.car.getTiAppUsage() != 0) {
            appUsage();
        } else {
            txtTitel.setText("ورود به پی سپار");
        }

        MyLocation.getLocation(context);
        //save token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the token stays at its initial empty string.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        token = task.getResult();

                    }
                });

        // Prefills the phone field with the last cached mobile number.
        edtPhoneRgsr.setText(Cache.getString(Cache.mobile));


        txtForgetCode.setOnClickListener(view -> loginRePassword());


        btnPhoneRgst.setOnClickListener(view -> {
            login();
        });

        // Only key-down events are handled, so each press triggers one login and not a second one
        // on key-up.
        edtPasswordRgst.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // DPAD_CENTER has no body and falls through to the ENTER case, so both
                        // keys submit the form; returning true consumes the event.
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                        case KeyEvent.KEYCODE_ENTER:
                            login();
                            return true;
                        default:
                            break;
                    }
                }
                // Every other key is left unconsumed, so normal typing still reaches the field.
                return false;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Opens this app's system details page, where a permission the dialog can no longer request
     * can be turned on by hand.
     */
    private void gotoPermissionSetting() {
        Intent intent = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.getPackageName(), null));
        context.startActivity(intent);
    }


    private void bindView() {
        edtPhoneRgsr = findViewById(R.id.edt_phoneRgsr);
        edtPasswordRgst = findViewById(R.id.edt_passwordRgst);
        btnPhoneRgst = findViewById(R.id.btn_phoneRgst);
        pbarPhoneRgst = findViewById(R.id.pbar_phoneRgst);
        txtForgetCode = findViewById(R.id.txtForgetCode);
        pbForgetCode = findViewById(R.id.pbForgetCode);
        txtTitel = findViewById(R.id.txtTitel);
    }


    /**
     * Without READ_PHONE_STATE it only requests that permission with code 4;
     * onRequestPermissionsResult calls this method again after a grant, and that time it reaches
     * the request branch.
     */
    @SuppressLint("HardwareIds")
    private void loginRePassword() {
        if (ContextCompat.checkSelfPermission(
                context,
                READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{READ_PHONE_STATE},
                    4);
        } else {
            // Reached only when READ_PHONE_STATE is already granted.
            if (ContextCompat.checkSelfPermission(
                    context,
                    READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {

                // A failed phone check leaves the link visible and sends nothing.
                if (validationPhone()) {
                    pbForgetCode.setVisibility(View.VISIBLE);
                    txtForgetCode.setVisibility(View.GONE);
                    mobile = edtPhoneRgsr.getText().toString();
                    Car car = new Car();
                    car.setStrMobile(mobile);

                    // Above Android 9 the hardware IMEI cannot be read by regular apps, so the MD5
                    // of ANDROID_ID is sent in its place; older versions use getDeviceIMEI, which
                    // hashes the telephony id itself.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        IMEI = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        car.setStrOfficialIMEI(Converter.encoder("md5", IMEI));
                    } else {
                        car.setStrOfficialIMEI(getDeviceIMEI());
                    }

                    requestRePassword(car);
                }
            }
        }
    }

    /**
     * Works as a chain of gates: each gate that is not met requests a permission and returns, and
     * onRequestPermissionsResult calls login again after a grant, so the request is only posted
     * once every gate passes in a single run.
     */
    @SuppressLint("HardwareIds")
    public void login() {


        // Typing exactly this string in the phone field skips validation and every permission
        // check, and opens SettingActivity in place of logging in.
        if (edtPhoneRgsr.getText().toString().equals("305040")) {
            Intent intent = new Intent(context, SettingActivity.class);
            startActivity(intent);
            finish();

        } else {


            if (validation()) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                    // Code 1 brings the result back to login through onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[]{READ_PHONE_STATE},
                            1);
                } else {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {


                        // API 23 to 28 asks for foreground location only when neither fine nor
                        // coarse location is granted; holding either one lets the chain continue.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    activity,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION},
                                    2);

                        } else {


                            // On API 29 exactly, all three location permissions are asked for
                            // together, but only when none of the three is granted.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(
                                            context,
                                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(
                                            context,
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(
                                        activity,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                        2);


                            } else {


                                // From API 30 on, background location cannot be requested together
                                // with foreground location, so this branch asks only for fine and
                                // coarse, and only when neither is held.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(
                                                context,
                                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                                    ActivityCompat.requestPermissions(
                                            activity,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                                            2);
                                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                        (ContextCompat.checkSelfPermission(
                                                context,
                                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &
                                               ContextCompat.checkSelfPermission(
                                                       context,
                                                       Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)) {


                                    // The dialog explains the background request before the system
                                    // prompt appears; declining only shows a toast and posts
                                    // nothing.
                                    PermissionDialog.showRequestLocationPermissionDialog(context, new PermissionDialog.ICallBackDialogPermission() {
                                        @Override
                                        public void onAccept() {
                                            // Code 555 is not among the codes that
                                            // onRequestPermissionsResult handles, so granting here
                                            // does not re-run login; the user has to press the
                                            // button again.
                                            ActivityCompat.requestPermissions((Activity) context,
                                                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 555);
                                        }

                                        @Override
                                        public void onDecline() {
                                            Toast.makeText(context, "دسترسی لازم داده نشد...", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                } else {



                                    // Every gate has passed: the button is hidden behind the
                                    // progress bar until stopLoading runs in either network
                                    // callback.
                                    password = edtPasswordRgst.getText().toString();
                                    mobile = edtPhoneRgsr.getText().toString();
                                    btnPhoneRgst.setVisibility(View.GONE);
                                    pbarPhoneRgst.setVisibility(View.VISIBLE);
                                    Car car = new Car();
                                    // The presence time is stamped when the request is built, not
                                    // when the server receives it.
                                    car.setStrPresenceTime(Time.getNowTime());
                                    car.setStrMobile(mobile);
                                    car.setStrPassword(password);
                                    car.setStrToken(token);

                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

                                        IMEI = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                                        car.setStrOfficialIMEI(Converter.encoder("md5", IMEI));


                                    } else {
                                        car.setStrOfficialIMEI(getDeviceIMEI());
                                    }
                                    // Taken from the shared App location fields, whatever they
                                    // hold at this moment.
                                    car.setfLat(App.lastLat);
                                    car.setfLon(App.lastLng);
                                    // Version name and code are fixed literals here, and the same
                                    // "8.0" is repeated inside the mobile info string.
                                    car.setVersionName("8.0");
                                    car.setVersionCode(1275);
                                    // The string has the form "BRAND,MODEL,8.0,SDK", so for
                                    // example a device on API 30 ends in ",8.0,30".
                                    car.setStrMobileInfo(Build.BRAND + "," + Build.MODEL + ",8.0," + Build.VERSION.SDK_INT);

                                    postRequest(car);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps App.car's usage code to the toolbar and screen titles. For codes 1 to 11 it also stores
     * the code under the "appUsage" cache key and in App.appUsage, which later decides whether
     * trip confirmation and the welcome-text download run.
     */
    private void appUsage() {
        switch (App.car.getTiAppUsage()) {
            case 11:
                App.toolbarTitle = "پی متر";
                txtTitel.setText("ورود به پی متر");

                Cache.set("appUsage", 11);
                App.appUsage = 11;
                break;
            case 1:
                App.toolbarTitle = "پی سپار اداری";
                txtTitel.setText("ورود به پی سپار اداری");
                Cache.set("appUsage", 1);
                App.appUsage = 1;
                break;
            case 2:
                App.toolbarTitle = "پی سپار پخش و خدمات";
                txtTitel.setText("ورود به پی سپار پخش و خدمات");
                Cache.set("appUsage", 2);
                App.appUsage = 2;
                break;
            case 3:
                App.toolbarTitle = "پی سپار پیک";
                txtTitel.setText("ورود به پی سپار پیک");
                Cache.set("appUsage", 3);
                App.appUsage = 3;
                break;
            case 4:
                App.toolbarTitle = "پی سپار مدرسه";
                txtTitel.setText("ورود به پی سپار مدرسه");
                Cache.set("appUsage", 4);
                App.appUsage = 4;
                break;
            case 5:
                App.toolbarTitle = "پی سپار آژانس";
                txtTitel.setText("ورود به پی سپار آژانس");
                Cache.set("appUsage", 5);
                App.appUsage = 5;
                break;
            case 6:
                App.toolbarTitle = "پی سپار امداد";
                txtTitel.setText("ورود به پی سپار امداد");
                Cache.set("appUsage", 6);
                App.appUsage = 6;
                break;
            case 7:
                App.toolbarTitle = "پی سپار ایاب و ذهاب";
                txtTitel.setText("ورود به پی سپار ایاب و ذهاب");
                Cache.set("appUsage", 7);
                App.appUsage = 7;
                break;
            case 8:
                App.toolbarTitle = "پی سپار میتبار";
                txtTitel.setText("ورود به پی سپار میتبار");
                Cache.set("appUsage", 8);
                App.appUsage = 8;
                break;
            case 9:
                App.toolbarTitle = "پی سپار تحویل غذا";
                txtTitel.setText("ورود به پی سپار تحویل غذا");
                Cache.set("appUsage", 9);
                App.appUsage = 9;
                break;
            case 10:
                App.toolbarTitle = "پی سپار خدمات بانکی";
                txtTitel.setText("ورود به پی سپار خدمات بانکی");
                Cache.set("appUsage", 10);
                App.appUsage = 10;
                break;
            // For 0 or an unknown code only the titles are reset; the cached code and App.appUsage
            // keep their earlier values.
            default:

                txtTitel.setText("ورود به پی سپار");
                App.toolbarTitle = "پی سپار";

                break;
        }
    }


    /**
     * Returns the MD5 of the telephony device id. When the telephony service exists but no id
     * comes back, including when READ_PHONE_STATE is missing and only a request with code 3 is
     * made, it returns the literal "0" unhashed.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getDeviceIMEI() {

        String deviceUniqueIdentifier = null;
        TelephonyManager tm =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {


            if (ContextCompat.checkSelfPermission(
                    context,
                    READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{READ_PHONE_STATE},
                        3);

            } else {


                deviceUniqueIdentifier = Converter.valueChecked(tm.getDeviceId());
            }

            // For example, an empty id gives "0" here and never reaches the encoder.
            if (null == deviceUniqueIdentifier ||
                    0 == deviceUniqueIdentifier.length()) {
                return "0";
            }
        }

        deviceUniqueIdentifier = Converter.encoder("md5", deviceUniqueIdentifier);

        return deviceUniqueIdentifier;
    }

    /**
     * Posts the login request. Retrofit on Android runs these callbacks on the main thread, so
     * they can update views directly, and stopLoading runs first in both of them so the button
     * comes back whatever the result.
     */
    private void postRequest(Car car) {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<Car> call = service.login(car);

        call.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {

                stopLoading();
                // The session is saved before the result is checked, so it is stored for every
                // result code, rejections included.
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    App.strSession = response.body().getStrSession();
                    Log.d(TAG, "onResponse: session received");
                    switch (response.body().getResult()) {
                        // Result "0" means the number still has to be activated: the request Car,
                        // not the response, becomes App.car, taking only the status and unit id
                        // from the response, and ActivationActivity opens.
                        case "0":
                            App.car = car;
                            App.currentStatus = response.body().getStatus();
                            App.car.setStrUnitId(response.body().getStrUnitId());
                            startActivity(new Intent(context, ActivationActivity.class));
                            Toaster.shorter(context, getResources().getString(R.string.validateYourNumber));
                            finish();
                            break;


                        // Result "1" is a successful login. The response carries no credentials,
                        // so mobile, device id and password are copied from the request before
                        // caching, so the cached profile and App.car hold them.
                        case "1":
                            response.body().setStrMobile(car.getStrMobile());
                            response.body().setStrOfficialIMEI(car.getStrOfficialIMEI());
                            response.body().setStrPassword(car.getStrPassword());

                            Cache.set(response.body());
                            App.car = response.body();

                            // Re-runs the title mapping with the server's usage code; App.appUsage
                            // is then set straight from the car, so codes the switch does not
                            // handle are stored too.
                            LoginActivity.this.appUsage();
                            Cache.set(Cache.gpa, response.body().getTiGPA());

                            Cache.set("peyseparDomain", response.body().getStrComment_strMobileDomain());
                            App.appUsage = App.car.getTiAppUsage();

                            App.currentStatus = response.body().getStatus();
                            App.currentBGetSignature = response.body().getBGetSignature();
                            Cache.set(Cache.bHasGPS, response.body().isbHasGPS());
                            App.date = Cache.getString(Cache.dateNow);
                            LocationService.newTime = response.body().getTimeTrip();


                            // Only these four usage codes fetch and confirm the driver's pending
                            // trip program.
                            if (App.appUsage == 2
                                    || App.appUsage == 4
                                    || App.appUsage == 7
                                    || App.appUsage == 9)
                                notificationService();


                            try {
                                context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            database.daoAccess(getApplicationContext()).delete();

                            // Saves the trip time to config.txt; writeToFile skips a null or empty
                            // value and leaves any older file as it is.
                            writeToFile("config", LocationService.newTime, context);

                            // Navigation continues from getWhatsApp, which either shows a notice
                            // dialog or goes on to getVoices.
                            getWhatsApp();
                            break;


                        case "-1":
                            Toaster.shorter(context, "مشخصات وارد شده معتبر نمی باشد");
                            break;

                        // For "-2" the server's own message is shown.
                        case "-2":

                            Toaster.shorter(context, response.body().getMessage());


                            break;
                        default:
                            // Any other result shows the server message, or the generic
                            // server-error text when the message is null.
                            Toaster.shorter(context, response.body().getMessage() != null ? response.body().getMessage() : getResources().getString(R.string.serverError));
                            break;
                    }


                    // Runs after every result code, so for rejected logins it logs the values of
                    // whatever App.car was set before.
                    App.logger("Location Distance In Meter : " + App.car.getiLocationCourseSending());
                    App.logger("Location Time In Seconds : " + App.car.getiPeriodSendingLoc());
                } else {
                    Toaster.shorter(context, getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                stopLoading();
                Toaster.shorter(context, "مشکلی در برقراری ارتباط پیش آمده است");
            }
        });
    }


    /**
     * Sends a fixed app version, the driver name and the unit id, and then checks the reply in
     * order: a dialog with a link URL, a dialog with both store URLs, or a comment-only dialog,
     * each of which finishes this activity when dismissed. Only when none applies does it go on to
     * getVoices.
     */
    private void getWhatsApp() {
        WhatsappRequest request = new WhatsappRequest();
        request.setStrAppVersion("8.0");
        request.setStrFullName(App.car.getStrFullName());
        request.setStrUnitID(App.car.getStrUnitId());
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<WhatsappResponse> call = service.Peysepar_WhatsUp(request);

        call.enqueue(new Callback<WhatsappResponse>() {
            @Override
            public void onResponse(Call<WhatsappResponse> call, Response<WhatsappResponse> response) {

                if (response != null && response.isSuccessful() && response.body() != null) {

                    // Every dialog branch requires a result of 1; any other result goes straight
                    // to getVoices.
                    if (response.body().getiResult() == 1 && response.body().getStrURL() != null && !response.body().getStrURL().isEmpty()) {
                        new WhatsAppDialog(LoginActivity.this, response.body().getStrComment(), response.body().getStrURL(), () -> {

                            finish();

                        }).show();


                    } else if (response.body().getiResult() == 1 && response.body().getStrGooglePlayURL() != null && !response.body()
                            .getStrGooglePlayURL().isEmpty() && response.body().getStrCafebazarURL() != null && !response.body().getStrCafebazarURL()
                            .isEmpty()) {
                        new WhatsAppStoresDialog(LoginActivity.this, response.body(), () -> {
                            finish();
                        }).show();

                    } else if (response.body().getiResult() == 1 && response.body().getStrComment() != null && !response.body().getStrComment().isEmpty()) {
                        new WhatsAppDialog(LoginActivity.this, response.body().getStrComment(), "",  () -> {

                            finish();

                        }).show();
                    } else {
                        getVoices();
                    }

                } else {
                    // On an unsuccessful reply or a network failure only a toast is shown, and the
                    // login screen stays open.
                    Toast.makeText(activity, "مشکلی در دریافت اطلاعات بروزرسانی به وجود آمده است", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<WhatsappResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(activity, "مشکلی در دریافت اطلاعات بروزرسانی به وجود آمده است", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getVoices() {
        getWelcomeVoices();
    }

    private void goToMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Only usage codes 1 and 11 need the welcome and goodbye texts; every other code goes straight
     * to MainActivity.
     */
    private void getWelcomeVoices() {
        if (App.appUsage != 1 && App.appUsage != 11) {
            goToMainActivity();
        } else {
            // Downloads both texts when either file is missing or empty, and reuses the saved
            // files otherwise.
            if (isFileNotExist("welcome") || isFileNotExist("goodby")) {
                TaxiGetWelcomeWaveRequest request = new TaxiGetWelcomeWaveRequest();
                request.setStrSession(App.car.getStrSession());
                request.setStrUnitID(App.car.getStrUnitId());
                ApiService service = ApiClient.getClient().create(ApiService.class);
                Call<String> call = service.TaxiGetWelcomeWave(request);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {

                            try {
                                // The endpoint is declared as returning a String, so the body is
                                // parsed here with Gson into the response model.
                                Type type = new TypeToken<TaxiGetWelcomeResposne>() {
                                }.getType();
                                TaxiGetWelcomeResposne result = new Gson().fromJson(response.body(), type);

                                saveWaves(result);

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t.getMessage());
                        // A network failure still opens MainActivity, without the texts.
                        goToMainActivity();
                    }
                });
            } else {
                goToMainActivity();
            }
        }
    }

    /**
     * Also returns true for a file that exists but is empty, because readFromFile returns "" in
     * both cases.
     */
    private boolean isFileNotExist(String name) {
        String voice = readFromFile(name);
        return voice.isEmpty();
    }

    /**
     * Reads name + ".txt" from app-private storage and joins its lines with no separator, because
     * readLine drops line endings; a file holding "a" and "b" on two lines gives "ab". A missing
     * or unreadable file is logged and gives "".
     */
    private String readFromFile(String filename) {

        String ret = "";

        try {
            InputStream inputStream = openFileInput(filename + ".txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("locationService", "File not found: " + e);
        } catch (IOException e) {
            Log.e("locationService", "Can not read file: " + e);
        }

        return ret;
    }

    /**
     * Writes both texts and then always opens MainActivity; a null or empty field is not written,
     * so that file is fetched again at the next login.
     */
    private void saveWaves(TaxiGetWelcomeResposne result) {
        writeToFile("welcome", result.getStrWelcome(), LoginActivity.this);
        writeToFile("goodby", result.getStrGoodbay(), LoginActivity.this);
        goToMainActivity();
    }

    /**
     * MODE_PRIVATE replaces any existing file of the same name, and null or empty data leaves that
     * file untouched.
     */
    private void writeToFile(String fileName, String data, Context context) {

        if (data == null || data.isEmpty()) {
            return;
        }

        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName + ".txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e);
        }
    }


    /**
     * Result "0" opens ForgetPassActivity with the activation code step shown, and "1" opens it
     * without that step. The static flag is set before startActivity so the new screen reads the
     * right value, and both results store the request Car in App.car.
     */
    private void requestRePassword(Car car) {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<Car> call = service.forgotPassword(car);

        call.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                pbForgetCode.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // response.body() is not checked for null before getResult is read.
                    switch (response.body().getResult()) {
                        case "0":
                            ForgetPassActivity.showActivationCode = true;
                            App.car = car;
                            startActivity(new Intent(context, ForgetPassActivity.class));
                            finish();
                            Toaster.shorter(context, getResources().getString(R.string.validateYourNumber));
                            break;
                        case "1":
                            ForgetPassActivity.showActivationCode = false;
                            startActivity(new Intent(context, ForgetPassActivity.class));
                            finish();
                            App.car = car;
                            break;

                        case "-1":
                            Toaster.shorter(context, getResources().getString(R.string.notRegister));
                            break;
                        default:
                            Toaster.shorter(context, getResources().getString(R.string.serverError));
                            break;
                    }
                    // Runs for every result code after the switch, using whatever App.car holds at
                    // that point.
                    App.logger("Location Distance In Meter : " + App.car.getiLocationCourseSending());
                    App.logger("Location Time In Seconds : " + App.car.getiPeriodSendingLoc());
                } else {
                    Toaster.shorter(context, getResources().getString(R.string.serverError));
                    pbForgetCode.setVisibility(View.GONE);
                }

                // The link is restored after every successful reply, so the user can try again.
                txtForgetCode.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                pbForgetCode.setVisibility(View.GONE);
                txtForgetCode.setVisibility(View.VISIBLE);
                Toaster.shorter(context, "مشکلی در برقراری ارتباط پیش آمده است");
            }
        });
    }


    /**
     * Undoes the loading state that login sets up: the progress bar hides and the submit button
     * comes back.
     */
    private void stopLoading() {
        pbarPhoneRgst.setVisibility(View.GONE);
        btnPhoneRgst.setVisibility(View.VISIBLE);
    }


    /**
     * Checks only the phone and then the password, stopping at the first failure and setting the
     * error on that field alone. The phone check looks only at length and prefix: an 11-character
     * value starting with "09" passes, and a 10-character one fails.
     */
    private boolean validation() {

        String phone = edtPhoneRgsr.getText().toString();
        String password = edtPasswordRgst.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            edtPhoneRgsr.setError(getString(R.string.enterPhoneNumber));
            return false;

        } else if (!(phone.length() == 11 && phone.startsWith("09"))) {
            edtPhoneRgsr.setError(getString(R.string.wrongPhoneNumber));
            return false;
        } else {
            if (TextUtils.isEmpty(password)) {
                edtPasswordRgst.setError(getString(R.string.wrongPassword));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Uses the same phone rule as validation but ignores the password, because the forgot-password
     * request sends only the mobile and device id.
     */
    private boolean validationPhone() {

        String phone = edtPhoneRgsr.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            edtPhoneRgsr.setError(getString(R.string.enterPhoneNumber));
            return false;

        } else {

            if (phone.length() == 11 && phone.startsWith("09")) {

                return true;
            } else {
                edtPhoneRgsr.setError(getString(R.string.wrongPhoneNumber));
                return false;
            }
        }
    }


    /**
     * Sends a Car that carries only the unit id and stores the reply in App.newRequestData; only
     * the types "NewRequestList" and "newrequest" lead on to trip confirmation.
     */
    private void notificationService() {
        Car car = new Car();
        car.setStrUnitId(App.car.getStrUnitId());

        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<NotificationModel> call = service.GetTripDriverProgram(car);

        call.enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                if (response.isSuccessful() && response.body() != null) {

                    App.newRequestData = response.body();

                    if (App.newRequestData.getType() != null && (App.newRequestData.getType().equals("NewRequestList") ||
                            App.newRequestData.getType().equals("newrequest"))) {
                        sendStatusForGetList(App.newRequestData);
                    }


                } else {
                    Toaster.longer(context, "خطا در اطلاعات دریافتی");
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Toaster.longer(context, "خطا در برقراری ارتباط با سرور");
            }
        });


    }

    /**
     * Builds a confirmation for the notified trips with fixed status codes, zero duration and zero
     * distance, and the current time and location. When the server replies 1, the message goes to
     * TripListFragment if it is running, or to a system notification if not. Exceptions thrown
     * while building or queueing the request are caught and ignored.
     */
    private void sendStatusForGetList(NotificationModel notificationModel) {
        try {

            OfficialTrip officialTrip = new OfficialTrip();
            officialTrip.setTiOfficialStatus(2);
            officialTrip.setTiTripStatus(10);
            officialTrip.setStrEstRedy4TrimpTime("0");
            officialTrip.setStrRedy4TrimpTime("-1");
            officialTrip.getTripDriverLog().setStrTripConfirmationTime(Time.getNowTime());
            // A latitude or longitude below 3.0 counts as unset; for example, a lastLat of 0.0
            // sends the cached latitude.
            officialTrip.getTripDriverLog().setfConfirmationLat(App.lastLat < 3.0 ? Cache.getDouble(Cache.lat) : App.lastLat);
            officialTrip.getTripDriverLog().setfConfirmationLog(App.lastLng < 3.0 ? Cache.getDouble(Cache.lng) : App.lastLng);
            officialTrip.getTrip().setiOfficialTrip(notificationModel.getiOfficialTrip());
            officialTrip.getCar().setStrOfficialIMEI(Cache.getString(Cache.imei));
            officialTrip.getCar().setStrUnitId(Cache.getString(Cache.id));
            officialTrip.setiDuration(0);
            officialTrip.setfDistance(0f);
            // Reads the type from App.newRequestData rather than from the parameter; called from
            // notificationService, both are the same object.
            if (App.newRequestData.getType().equals("newrequest")) {
                List<String> list = new ArrayList<>();
                // A single "newrequest" trip id is wrapped in a one-item list, so the endpoint
                // always receives a list.
                list.add(String.valueOf(notificationModel.getiOfficialTrip()));
                officialTrip.setiOfficialTripList(list);
            } else {
                officialTrip.setiOfficialTripList(notificationModel.getiOfficialTripList());

            }


            ApiService service = ApiClient.getClient().create(ApiService.class);
            Call<Integer> call = service.okTripByList(officialTrip);

            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {

                    if (response.isSuccessful() && response.body() != null) {

                        // Any reply other than 1 shows nothing.
                        if (response.body() == 1) {
                            if (TripListFragment.isRun) {


                                ((Activity) TripListFragment.context).runOnUiThread(() -> {
                                    TripListFragment.show(notificationModel.getMessage());
                                });


                            } else {
                                showNotification(notificationModel);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {

                }
            });


        } catch (Exception e) {

        }

    }

    /**
     * Posts a high-priority notification with the model's title and message; tapping it starts
     * StarterActivity in a fresh task.
     */
    private void showNotification(NotificationModel notificationModel) {

        Bundle bundle = new Bundle();

        bundle.putString("title", "myBundleTitle");
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification must belong to a channel, so the channel is created
        // first; creating it again with the same ID does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "N";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(App.CHANNEL_ID, name, importance);
            channel.enableLights(true);

            channel.setDescription(String.valueOf(getText(R.string.app_name2)));

            nm.createNotificationChannel(channel);
        }
        Notification myNotication;


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, App.CHANNEL_ID);

        myNotication = builder.setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 111, new Intent(this, StarterActivity.class)
                        .putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        // A fixed notification ID of 0 means each new notification replaces the previous one.
        nm.notify(0, myNotication);


    }

    /**
     * Code 3 re-runs login only when the result is RESULT_OK, while code 4 re-runs loginRePassword
     * whatever the result.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            login();
        } else if (requestCode == 4) {
            loginRePassword();
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles codes 1 to 4; 555 from the background location dialog is not handled here.
        if (requestCode == 1 || requestCode == 3 || requestCode == 2 || requestCode == 4) {
            // An empty result array means the request was interrupted, so nothing is re-run.
            if (grantResults.length == 0) {
                return;
            }
            // Only the first result is checked. For code 2, a grant of fine location with coarse
            // denied still re-runs login, which then checks every permission again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (requestCode == 4) {
                    loginRePassword();
                } else {
                    login();
                }

            } else {

                // On denial, the dialog's only button sends the user to the app's settings page
                // through gotoPermissionSetting.
                new AlertDialog.Builder(context)
                        .setTitle("عدم اجازه دسترسی")
                        .setMessage(R.string.accessDeniedMessage)
                        .setPositiveButton("ورود به تنظیمات", (dialog, which) -> gotoPermissionSetting()).create().show();
            }
        }
    }


}
