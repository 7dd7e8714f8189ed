/*
 * Runs as a background Android service that watches GPS fixes, decides which ones to report, and
 * sends each report to the server or stores it in a local database for a later batch upload. Each
 * fix goes from MyLocationListener to handleLocationUpdate, which picks one of three send rules
 * and then checks trip reminders and auto-arrival near an official trip's source; getAds may then
 * fetch and play an audio advertisement. onStartCommand creates the location listener, captures
 * the audio manager and starts a Timer that polls for new trip requests at a period read from
 * config.txt. State is shared through static App and Cache values, and through flags that stop
 * uploads and ad requests from overlapping.
 */
package com.talradex.peysepar.driver.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.ReminderActivity;
import com.talradex.peysepar.driver.activity.TurnOnLocationActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.database.ApplicationDatabase;
import com.talradex.peysepar.driver.database.Trip;
import com.talradex.peysepar.driver.formdesigner.databse.DaoAccess;
import com.talradex.peysepar.driver.formdesigner.databse.PeyseparDatabase;
import com.talradex.peysepar.driver.fragment.TripListFragment;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.DBHelper;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Utility;
import com.talradex.peysepar.driver.model.AdvertiseResponse;
import com.talradex.peysepar.driver.model.CheckTrip;
import com.talradex.peysepar.driver.model.Locations;
import com.talradex.peysepar.driver.model.NotificationModel;
import com.talradex.peysepar.driver.model.OfficialDriverEvents;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.TaxiAdsDone;
import com.talradex.peysepar.driver.model.TaxiGetAdsWaveRequest;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;
import com.talradex.peysepar.driver.mvp.trip.accept.TripAcceptActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connection listener so that connectivity broadcasts reach
 * onNetworkConnectionChanged, which copies the state into App.conected.
 */
public class LocationService extends Service implements NetworkChangeReceiver.ConnectionReceiverListener {

    private static final String TAG = "LocationService";

    /**
     * Both are created in onStartCommand and cleared to null by onDestroy when the service is not
     * restarting itself.
     */
    public LocationManager locationManager;
    public MyLocationListener listener;
    private Context context;
    /**
     * Returned from onBind. ServiceBinder declares no members, so a bound client gets only the
     * plain Binder.
     */
    private ServiceBinder serviceBinder;

    private NotificationManager notificationManager;
    /**
     * True while a batch of stored fixes is being uploaded or is waiting for its retry.
     * SendLocation checks it so that a new fix does not start a second batch.
     */
    private boolean sendingListInProgress = false;
    /** True while an events upload is in flight, so the next fixes do not send the same events again. */
    private boolean sendingReportsInProgress = false;
    /**
     * Built with this service, and registered in onCreate for connectivity changes.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(this);
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver();
    /**
     * Static and starting as true. The provider callbacks set it, and checkGPS, checkSound and
     * SendLocation read it.
     */
    public static boolean gpsEnable = true;
    /**
     * The polling period in milliseconds, computed in onStartCommand from the seconds stored in
     * config.txt.
     */
    public int peroid = 0;
    private NotificationManager newRequestNotif;
    private DBHelper DBConnection;


    /**
     * Holds the Timer that runs secondTask. onStartCommand replaces it and onDestroy cancels it.
     */
    public Timer hasTripTimer;
    public static String newTime;
    /**
     * Refreshed on every fix from daoAccess.getOfficialTrip. A value of 0 skips the auto-arrive
     * check.
     */
    public int iOfficialTrip = 0;
    /**
     * Filled in requestNextStep with trips of status 3. getOfficialTrip copies only its first
     * entry.
     */
    public List<Trip> runningTripList = new ArrayList<>();
    /**
     * Static so code outside the service can reach it. It is set in onCreate, and it stays null if
     * the database could not be built there.
     */
    public static DaoAccess daoAccess;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        serviceBinder = new ServiceBinder();

        try {

            // The database sits in a static field on PersianAppCompatActivity and is built here
            // only if nothing has built it yet. Main-thread queries are allowed because the
            // location callbacks query daoAccess synchronously.
            if (PersianAppCompatActivity.database == null) {
                PersianAppCompatActivity.database = Room.databaseBuilder(LocationService.this, PeyseparDatabase.class, getString(R.string.PersistenceDataBaseInsurance))
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }

            daoAccess = PersianAppCompatActivity.database.daoAccess(getApplicationContext());

        } catch (Exception e) {
            // If this fails, daoAccess stays null. The later DAO calls in handleLocationUpdate are
            // inside try blocks, so they only log.
            Log.e(TAG, "onCreateService: " + e.getMessage());
        }

        // broadcastReceiver gets the app's update_map action and the system's location-provider
        // changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.update_map");
        filter.addAction("android.location.PROVIDERS_CHANGED");

        // Registers this service in a static field on NetworkChangeReceiver, which is how
        // connectivity changes are passed back here.
        setConnectionListener(this);

        // Called here so the service can enter the foreground soon after startForegroundService.
        // It does so only while status is 1.
        showNotificationAlert();
        try {
            // An IllegalArgumentException from registration is ignored, and the service keeps
            // running without that receiver.
            registerReceiver(broadcastReceiver, filter);
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (IllegalArgumentException ex) {

        }

    }

    /**
     * Runs on every GPS fix. It measures the distance from the cached position, the change in
     * bearing and the time since the last report, then applies the first rule that matches. After
     * that it checks the reminder window and auto-arrival.
     */
    public final void handleLocationUpdate(Location locations) {
        float[] results = new float[2];
        // results[0] receives the distance in meters between the last cached position and the new
        // fix.
        Location.distanceBetween(Cache.getDouble(Cache.lat), Cache.getDouble(Cache.lng), locations.getLatitude(), locations.getLongitude(), results);
        float distance = Math.abs(results[0]);

        // Folds the bearing difference into the range 0 to 180. For example, 350 and 10 give 340,
        // which becomes 20.
        double diff = Math.abs(locations.getBearing() - App.lastBearing);
        if (diff > 180.0) {
            diff = 360.0 - diff;
        }
        long currentTime = System.currentTimeMillis();
        // Milliseconds since the last report of any kind. All three rules below refresh this
        // timestamp.
        long diffTime = Math.abs(currentTime - Cache.getLong(Cache.LocUpdateTimeStamp));
        // The mean of the previous and current speeds times the elapsed seconds. For speeds of 10
        // and 20 with diffTime 2000, this gives 15 × 2 = 30, and distance_c becomes 30 / 3.6 ≈
        // 8.33.
        float lastAvgSpeed = ((App.lastSpeed + locations.getSpeed()) / 2.0f) * diffTime / 1000f;
        float distance_c = (float) (lastAvgSpeed / 3.6);
        // Keeps the previous speed before the first two rules overwrite App.lastSpeed. It is sent
        // with the fix as iLastSpeed.
        float lastSpeed = App.lastSpeed;

        Log.d("peyloc", "**LS**    timeDistance   " + diffTime);

        // Distance rule. It applies when the device has moved at least iLocationCourseSending
        // meters. This is the only rule that updates the cached lat and lng, so the next distance
        // is measured from this point.
        if (distance >= App.car.getiLocationCourseSending()) {

            App.lastLat = locations.getLatitude();
            App.lastLng = locations.getLongitude();
            App.lastTime = currentTime;
            App.lastBearing = locations.getBearing();
            App.lastSpeed = locations.getSpeed();

            Cache.set(Cache.lat, locations.getLatitude());
            Cache.set(Cache.lng, locations.getLongitude());
            Cache.set(Cache.LocUpdateTimeStamp, currentTime);

            SendLocation(locations, isNetworkEnable(), distance, distance_c, false, false, false, diffTime, lastSpeed);

        } else if (diff >= 10.0 && locations.getSpeed() >= 10.0f) {

            // Turn rule. It applies when the bearing changed by 10 degrees or more at a speed of
            // at least 10. The cached position is not moved, so the distance keeps growing from
            // the last point reported by the distance rule.
            App.lastLat = locations.getLatitude();
            App.lastLng = locations.getLongitude();
            App.lastBearing = locations.getBearing();
            App.lastSpeed = locations.getSpeed();

            Cache.set(Cache.LocUpdateTimeStamp, currentTime);

            SendLocation(locations, isNetworkEnable(), distance, distance_c, false, false, true, diffTime, lastSpeed);

        } else if (diffTime >= (App.car.getiPeriodSendingLoc() * 1000L)) {

            // Time rule. It applies when iPeriodSendingLoc seconds have passed, for example 30
            // giving 30000 ms. Only the bearing and timestamp are refreshed, and the fix is
            // flagged as connected and as an interval change. If no rule matches, nothing is sent
            // for this fix.
            App.lastBearing = locations.getBearing();
            Cache.set(Cache.LocUpdateTimeStamp, currentTime);

            SendLocation(locations, isNetworkEnable(), distance, distance_c, true, true, false, diffTime, lastSpeed);

        }

        // Builds a Date that holds only the current hour and minute. It is the base for the
        // reminder window.
        String currentTimeHM = Time.getNowTimeWithoutSecond();
        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        try {
            d = sdf.parse(currentTimeHM);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // iAlarmTime of 0 turns reminders off. Otherwise the window runs from now + iAlarmTime −
        // 10 minutes to now + iAlarmTime + 10 minutes. With 08:00 and 30, that is 08:20 to 08:40.
        if (Cache.getInt("iAlarmTime") != 0) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.MINUTE, (Cache.getInt("iAlarmTime") - 10));
            String fromTime = sdf.format(calendar.getTime());
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(d);
            calendar2.add(Calendar.MINUTE, (Cache.getInt("iAlarmTime") + 10));
            String toTime = sdf.format(calendar2.getTime());

            List<Trip> dueTrips = new ArrayList<>();

            try {

                // Trips for today's Persian date inside the window are queried, and only the first
                // result is kept.
                if (daoAccess.setReminderAlarm(fromTime, toTime, Time.getNowPersianDate(), 10).size() > 0) {

                    dueTrips.add(daoAccess.setReminderAlarm(fromTime, toTime, Time.getNowPersianDate(), 10).get(0));
                }


                // The reminder opens only when there is a due trip and no trip is in status 0, 1,
                // 2, 3, 5, 6 or 9.
                if (dueTrips.size() > 0 && daoAccess.getRunningTrip(0).size() == 0 && daoAccess.getRunningTrip(1).size() == 0 && daoAccess.getRunningTrip(2).size() == 0 && daoAccess.getRunningTrip(3).size() == 0 && daoAccess.getRunningTrip(5).size() == 0 && daoAccess.getRunningTrip(6).size() == 0 && daoAccess.getRunningTrip(9).size() == 0) {

                    showReminderDialog(dueTrips);
                }

            } catch (Exception e) {
                Log.d("ShowAlarmDialog", "Error", e);
            }

        }

        try {


            // Auto-arrive runs only for a nonzero official trip and only when the chbAutoArrive
            // option is set.
            iOfficialTrip = daoAccess.getOfficialTrip();
            boolean chbAutoArrive = Cache.getBoolean("chbAutoArrive");

            if (iOfficialTrip != 0 && chbAutoArrive) {

                calculateDistance();
            }


        } catch (Exception e) {

            Log.d("distance", e.toString(), e);
        }
    }

    /**
     * Ads are considered only when appUsage is 11, no ad is playing and the cached setting allows
     * advertising.
     */
    public final void getAds() {

        if (App.appUsage != 11)
            return;

        if (mp != null && mp.isPlaying()) {
            Log.d("advertise", "isPlaying: " + mp.isPlaying());
            return;
        }
        if (!canAdvertise()) {
            Log.d("advertise", "canAdvertise: " + ", " + Cache.getCanAdvertise());
            return;
        }

        Log.d("advertise", "isAdsRequested: " + ", " + isAdsRequested);

        getNextAdv();
    }

    public final boolean canAdvertise() {
        return Cache.getCanAdvertise();
    }


    /**
     * Requests a new ad once advDurationTime has passed since advStartTime. Because advStartTime
     * starts at 0, the first call requests at once. isAdsRequested keeps one request in flight.
     */
    public final void getNextAdv() {

        long elapsed = Math.abs(System.currentTimeMillis() - advStartTime);
        if (elapsed >= advDurationTime) {

            Log.d("advertise", "elapsed: " + elapsed + ", " + advDurationTime);

            if (!isAdsRequested) {
                isAdsRequested = true;
                TaxiGetAdsWaveRequest model = new TaxiGetAdsWaveRequest();
                model.setfLat((float) App.lastLat);
                model.setfLon((float) App.lastLng);
                model.setStrSession(App.car.getStrSession());
                model.setStrUnitID(App.car.getStrUnitId());
                Call<String> call = ApiClient.getClient().create(ApiService.class).TaxiGetAdsWave(model);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The flag is cleared before parsing, so a failed or empty answer still
                        // lets a later fix request again.
                        isAdsRequested = false;
                        Gson gson = new Gson();
                        Type founderType = new TypeToken<AdvertiseResponse>() {
                        }.getType();
                        AdvertiseResponse advertise = gson.fromJson(response.body(), founderType);
                        // Only an answer with bHasPassenger changes state. iDuration is in
                        // seconds, so 20 becomes 20000 ms. Otherwise the timers stay as they are,
                        // and the next fix asks again.
                        if (advertise != null && advertise.isbHasPassenger()) {
                            advDurationTime = advertise.getiDuration() * 1000L;
                            taxiADS = advertise.getiTaxiADS();
                            iTaxiADSReport = advertise.getiTaxiADSReport();
                            Log.d("advertise", "TaxiGetAdsWave: " + advDurationTime + ", " + taxiADS);
                            // A file already saved under the ad's name is played directly.
                            // Otherwise it is downloaded first.
                            if (isFileExist(advertise)) {
                                play(getAdvertisePath(advertise.getStrWaveFileName()), true);
                            } else {
                                getAdsWaveFile(advertise.getiTaxiADS(), advertise.getStrWaveFileName());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.d("TaxiGetAdsWave", "onFailure: " + t.getMessage());
                        isAdsRequested = false;
                    }
                });
            }
        }

    }

    /**
     * Looks in an advertises folder under the app's external documents directory for the ad's name
     * with .mp3 added.
     */
    public final boolean isFileExist(AdvertiseResponse advertise) {
        File f = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsoluteFile() + "/advertises");
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.getName().equals(advertise.getStrWaveFileName() + ".mp3")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shares isAdsRequested with getNextAdv. It is reached from that request's callback after the
     * flag has been cleared, so the download goes ahead.
     */
    public final void getAdsWaveFile(int iTaxiADS, final String strWaveFileName) {
        if (!isAdsRequested) {
            isAdsRequested = true;
            Call<String> call = ApiClient.getClient().create(ApiService.class).TaxiGetAdsWaveFile(iTaxiADS);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    isAdsRequested = false;
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        // The response body is Base64 text. It is decoded into the .mp3 file and
                        // then played from its saved path.
                        writeToFile(strWaveFileName, response.body());
                        Log.d("advertise", "getAdsWaveFile: " + strWaveFileName);
                        play(getAdvertisePath(strWaveFileName), true);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d("TaxiGetAdsWaveFile", "onFailure: " + t.getMessage());
                    isAdsRequested = false;
                }
            });
        }
    }

    /**
     * Returns the absolute path of the matching .mp3, or null when the folder or file is absent.
     */
    public final String getAdvertisePath(String strWaveFileName) {
        File f = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsoluteFile() + "/advertises");
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.getName().equals(strWaveFileName + ".mp3")) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Releases any earlier player before creating a new one. The 15-second duration is applied
     * only to non-ad plays, and only when an earlier player existed.
     */
    public void play(String url, Boolean isAdvertise) {
        if (mp != null) {
            if (!isAdvertise) {
                advDurationTime = 15 * 1000;
            }
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;

        }
        mp = new MediaPlayer();

        // With a null or empty url, the new player stays idle and advStartTime is left unchanged.
        if (url != null && !url.isEmpty()) {
            try {
                mp.setDataSource(url);
                mp.prepare();
                // The completion listener reports the ad as played, so a "done" report is sent
                // only when an ad's playback reaches the end.
                mp.setOnCompletionListener(mediaPlayer -> {
                    Log.d("advertise", "complete");
                    if (isAdvertise) requestAdsDone();
                });
                mp.start();
                Log.d("advertise", "start:" + mp);
                // Starts the wait that getNextAdv measures before it requests another ad.
                advStartTime = System.currentTimeMillis();
                Log.d("advertise", "advStartTime: " + advStartTime);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("advertise", e.getMessage());
            }
        }
    }

    /**
     * Returns the music stream volume as a percentage. For example, 7 out of 15 gives about 46.7.
     * requestAdsDone sends it as an int.
     */
    public final float getVolume() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = actualVolume / maxVolume;
        float result = volume * 100;
        Log.d("advertise", "volume: " + result);
        return result;
    }

    // -1000 means no advertise is waiting to be reported as done
    private int taxiADS = -1000, iTaxiADSReport;

    /**
     * Reports the ad that just finished. A successful answer resets taxiADS to −1000, so the same
     * ad is not reported twice. A failure keeps it for the next completion.
     */
    public final void requestAdsDone() {
        if (taxiADS != -1000) {
            TaxiAdsDone model = new TaxiAdsDone();
            model.setiTaxiADS(taxiADS);
            model.setStrSession(App.car.getStrSession());
            model.setStrUnitID(App.car.getStrUnitId());
            model.setiVolume((int) getVolume());
            model.setiTaxiADSReport(iTaxiADSReport);
            Call<String> call = ApiClient.getClient().create(ApiService.class).TaxiAdsDone(model);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        Log.d("TaxiAdsDone", "onResponse: " + response.body());
                        taxiADS = -1000;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d("TaxiAdsDone", "onFailure: " + t.getMessage());
                }
            });
        }
    }

    /**
     * mp plays ads. advDurationTime, 10 s at first, is the minimum gap between ad requests.
     * isAdsRequested guards both ad calls.
     */
    private MediaPlayer mp = null;
    private long advStartTime = 0;
    private long advDurationTime = 10 * 1000;
    private boolean isAdsRequested = false;

    /**
     * Decodes the Base64 answer and writes it to advertises/<name>.mp3. An IOException is only
     * printed.
     */
    public final void writeToFile(String strWaveFileName, String waveString) {
        try {
            String path = this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsoluteFile() + "/advertises";
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdir creates only the last folder. The documents directory above it comes from
                // getExternalFilesDir.
                dir.mkdir();
            }
            File target = new File(dir, strWaveFileName + ".mp3");
            // Rejects any name whose resolved path would fall outside the advertises folder, for
            // example one containing "../". In that case nothing is written.
            if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return;
            }
            byte[] data = Base64.decode(waveString, Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(target);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener in a static field on NetworkChangeReceiver. It is shared, so the last
     * registration wins.
     */
    public void setConnectionListener(NetworkChangeReceiver.ConnectionReceiverListener listener) {
        NetworkChangeReceiver.ConnectionReceiverListener = listener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        App.locationService = this;
        try {

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            listener = new MyLocationListener();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, listener);
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                showNotificationAlert();
                // audioManager and lastVolume are set here. playAlarmSound and checkSound depend
                // on them, and checkSound restores lastVolume after the alarm.
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                return START_NOT_STICKY;
            }
        } catch (Exception e) {

        }

        // config.txt holds the polling period in seconds. A missing file gives empty text, which
        // fails parseInt, so no task is scheduled. "0", or an appUsage of 11, skips polling.
        String time = readFromFile(context);

        if (!time.equals("0") && App.appUsage != 11) {
            if (hasTripTimer == null) {

                hasTripTimer = new Timer();
            }

            try {
                // Seconds become milliseconds, so "5" gives 5000.
                peroid = (Integer.parseInt(time) * 1000);

                // Each onStartCommand replaces the earlier Timer, so only one task polls, with the
                // first run at once.
                hasTripTimer.cancel();
                hasTripTimer = new Timer();
                hasTripTimer.schedule(new secondTask(), 0, peroid);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {

            Log.i(TAG, "onCreate: 0 newTime " + time);
        }
        // START_STICKY lets the system recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Runs on the Timer's thread. It polls for trip requests only while status is 1.
     */
    public final void sendRequest() {

        try {

            if (Cache.getInt(Cache.status) == 1) {
                notificationService();
            }
        } catch (Exception e) {
            Log.e(TAG, "sendRequest: NotificationModel status " + e.toString());

        }

    }

    /**
     * Timer task that runs sendRequest once per period.
     */
    public class secondTask extends TimerTask {

        @Override
        public void run() {

            sendRequest();
        }
    }

    /**
     * Joins all lines of config.txt without separators, so "1" and "5" on two lines read as "15".
     * It returns empty text when the file is missing or cannot be read.
     */
    public final String readFromFile(Context context) {
        String ret = "";
        BufferedReader bufferedReader;
        StringBuilder stringBuilder;
        InputStream inputStream;

        try {
            inputStream = context.openFileInput("config.txt");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                stringBuilder = new StringBuilder();

                String receiveString;

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("locationService", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("locationService", "Can not read file: " + e.toString());
        }

        return ret;
    }

    public class ServiceBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public void onDestroy() {
        try {
            Log.i(TAG, "onDestroy: finish");
            // The receivers are unregistered in both branches below. A receiver that was never
            // registered makes this throw, and that is ignored.
            unregisterReceiver(broadcastReceiver);
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException ignored) {

        }
        // While Cache status is 1, destroying the service starts it again. Location updates and
        // the trip timer are stopped, as the new start sets them up again; the rest of cleanup
        // and super.onDestroy are skipped.
        if (Cache.getInt(Cache.status) == 1) {
            if (locationManager != null && listener != null) {
                locationManager.removeUpdates(listener);
            }
            if (hasTripTimer != null) {
                hasTripTimer.cancel();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, LocationService.class));
            } else {
                context.startService(new Intent(context, LocationService.class));
            }
        } else {
            // Full teardown. It stops updates, drops the listener and manager, removes the ongoing
            // notification 13, stops polling and resets the ad state.
            if (locationManager != null && listener != null) {
                locationManager.removeUpdates(listener);
            }

            listener = null;
            locationManager = null;

            if (notificationManager != null) {
                notificationManager.cancel(13);
            }

            if (hasTripTimer != null) {
                hasTripTimer.cancel();
            }

            clearAdvertises();
            super.onDestroy();
        }
    }

    /**
     * Setting advDurationTime to 0 makes the next getNextAdv call request an ad at once.
     */
    public final void clearAdvertises() {
        advStartTime = 0;
        advDurationTime = 0;
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * The alarm player and audioManager are static, while lastVolume holds the music volume read
     * in onStartCommand. alarmHandler posts to the looper of the thread that built the service.
     */
    public static MediaPlayer mediaPlayer;
    private int lastVolume;
    public static AudioManager audioManager;
    private final Handler alarmHandler = new Handler();

    /**
     * Replaces any earlier alarm player, raises the music stream to its maximum and plays the
     * bundled ringtone asset. It then calls checkGPS, which may open the turn-on-location screen.
     */
    public final void playAlarmSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        try {

            AssetFileDescriptor afd = context.getAssets().openFd("myringtone.ir.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            mediaPlayer.prepare();
        } catch (Exception e) {

        }

        mediaPlayer.start();
        checkGPS();
    }

    /**
     * Stops the alarm and restores the saved volume when GPS is back on or status is 0. Otherwise
     * it may start the repeating alarm.
     */
    public final void checkSound() {

        if (gpsEnable || Cache.getInt(Cache.status) == 0) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        } else {
            if (!Cache.getBoolean(Cache.bHasGPS)) {

                // Rechecks every 1.5 s while GPS stays off and status is not 0, restarting the
                // alarm each time. It stops once gpsEnable is true or status becomes 0. Devices
                // with bHasGPS set never loop. A repeated GPS-off report replaces the pending
                // recheck, so only one loop runs.
                alarmHandler.removeCallbacksAndMessages(null);
                alarmHandler.postDelayed(this::checkSound, 1500);
                playAlarmSound();

            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected) {

            App.conected = false;

        } else if (isConnected) {
            App.conected = true;

        }
    }

    /**
     * Opens ReminderActivity for the first due trip, passing its ids and coordinates, unless it is
     * already running. NEW_TASK is needed to start an activity from a service.
     */
    public final void showReminderDialog(List<Trip> dueTrips) {
        if (!ReminderActivity.isRun) {

            Intent intent = new Intent(getApplicationContext(), ReminderActivity.class);
            intent.putExtra("iOfficialTrip", dueTrips.get(0).iOfficialTrip);
            intent.putExtra("FlatSource", dueTrips.get(0).flatSource);
            intent.putExtra("FlonSource", dueTrips.get(0).flonSource);
            intent.putExtra("flatDestination", dueTrips.get(0).flatDestination);
            intent.putExtra("fLoniOfficialTrip", dueTrips.get(0).fLonDestination);
            getApplicationContext().startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        }
    }


    /**
     * Requests the next trip step once the driver is within 500 meters of the trip source.
     */
    @SuppressLint("DefaultLocale")
    public void calculateDistance() {

        try {

            List<Trip> tripSource = new ArrayList<>();

            // Only the first source row for the current official trip is used.
            if (daoAccess.getSourcePosition(iOfficialTrip).size() != 0) {

                tripSource.add(daoAccess.getSourcePosition(iOfficialTrip).get(0));

                Location locationA = new Location("locationA");
                locationA.setLatitude(App.lastLat);
                locationA.setLongitude(App.lastLng);

                LatLng currentPos = new LatLng(Cache.getDouble("autoLat"), Cache.getDouble("autoLon"));

                Location locationB = new Location("locationB");
                locationB.setLatitude(tripSource.get(0).getFlatSource());
                locationB.setLongitude(tripSource.get(0).getFlonSource());

                // A source latitude or longitude of 0 counts as no position, so nothing is
                // requested.
                if (tripSource.get(0).getFlatSource() != 0 && tripSource.get(0).getFlonSource() != 0) {

                    float distance = locationA.distanceTo(locationB);//in meter

                    // The division and multiplication cancel out, so this compares meters. A
                    // distance of 420 m triggers the request, while 600 m does not.
                    if (distance / 1000 * 1000 <= 500) {
                        requestNextStep();
                    }
                }

            }


        } catch (Exception e) {
            Log.d(TAG, "calculateDistance: failed calculate or empty position");
        }

    }

    /**
     * Sends the running trip to the server as ready for trip and updates its local status.
     */
    public void requestNextStep() {

        // Loads trips in status 3 before the payload is built. If there are none, getOfficialTrip
        // returns an OfficialTrip with only its defaults.
        runningTripList = daoAccess.getRunningTrip(3);

        ApiClient.getClient().create(ApiService.class).okTrip(getOfficialTrip(true), App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // An answer of 1 sets the local trip iOfficialTrip to status 5 and shows a
                    // toast. −2 shows a fixed message, and 100 opens LoginActivity. Other answers
                    // are ignored.
                    if (response.body() == 1) {

                        try {

                            daoAccess.updateTripStatus(iOfficialTrip, 5);

                        } catch (Exception e) {
                            Log.d(TAG, "resultNextStepRequest: " + "automatNextStep" + e.toString());
                        }

                        Toaster.longer(context, context.getString(R.string.tripStatusUpdated));
                    } else if (response.body() == -2) {

                        Toaster.longer(context, "تاریخ درخواست سفر بزرگ تر از تاریخ فعلی می باشد");

                    } else if (response.body() == 100) {
                        Intent intent = new Intent(LocationService.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Toaster.shorter(context, context.getString(R.string.connectionError));
            }
        });
    }

    /**
     * Copies the first running trip into the request model. true fills the ready-for-trip time and
     * position with statuses 2 and 5. false fills the arrival position and time with official
     * status 1.
     */
    public final OfficialTrip getOfficialTrip(boolean isForNextStep) {

        OfficialTrip officialTrip = new OfficialTrip();
        com.talradex.peysepar.driver.model.Trip trip = new com.talradex.peysepar.driver.model.Trip();

        if (runningTripList.size() != 0 && runningTripList != null) {

            trip.setiOfficialTrip(runningTripList.get(0).getiOfficialTrip());
            trip.setStrRedy4TrimpTime(runningTripList.get(0).getStrRedy4TrimpTime());
            trip.setStrTripTime(runningTripList.get(0).getTripTime());
            trip.setStrTripDate(runningTripList.get(0).getTripDate());
            trip.setfLatSource(runningTripList.get(0).getFlatSource());
            trip.setfLonSource(runningTripList.get(0).getFlonSource());
            trip.setfLatDestination(runningTripList.get(0).getFlatDestination());
            trip.setfLonDestination(runningTripList.get(0).getfLonDestination());
            trip.setiTripStatus(runningTripList.get(0).getItripStatus());
            trip.setImportance(runningTripList.get(0).getImportance());

            officialTrip.setCar(com.talradex.peysepar.driver.helper.Cache.getCar());

            if (isForNextStep) {

                officialTrip.setTiOfficialStatus(2);
                officialTrip.setTiTripStatus(5);

                officialTrip.setStrRedy4TrimpTime(Time.getNowTime());
                officialTrip.getTripDriverLog().setfReady4TripLat(App.lastLat);
                officialTrip.getTripDriverLog().setfReady4TripLog(App.lastLng);

                officialTrip.setTrip(trip);
            } else {

                officialTrip.getArrivalsAndDepartures().setfArrivalLat(App.lastLat);
                officialTrip.getArrivalsAndDepartures().setfArrivalLon(App.lastLng);
                officialTrip.getArrivalsAndDepartures().setStrPresenceTime(Time.getNowTime());
                officialTrip.setTiOfficialStatus(1);
            }


        }

        return officialTrip;
    }

    public final void reportChangeToServer(List<OfficialDriverEvents> officialDriverEvents) {

        // Set before enqueueing, and cleared in both callbacks, so checkDatabaseReportList skips
        // while this upload is pending.
        sendingReportsInProgress = true;
        ApiClient.getClient().create(ApiService.class).officialDriverEvents(officialDriverEvents).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {

                sendingReportsInProgress = false;
                if (response.code() == 200) {

                    try {

                        // The sent events are deleted only when the server answers 1. Any other
                        // answer keeps them for the next flush, and events stored meanwhile stay.
                        if (response.body() != null && response.body() == 1) {
                            Log.d("payEvent", "Delete Events");
                            // Deletes every stored event up to and including the id of the last
                            // event sent.
                            ApplicationDatabase.getInstance(context).daoEvent().deleteUpTo(officialDriverEvents.get(officialDriverEvents.size() - 1).id);
                        }

                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                sendingReportsInProgress = false;
            }
        });


    }

    /**
     * Called by the three send rules. It first handles GPS being off, then flushes stored events
     * and locations when online, and then sends this fix live or stores it.
     */
    public final void SendLocation(Location getLocation, boolean isNetworkEnable, float distance, float distance_c, boolean isConnected, boolean bChangeInterval, boolean bChangeDirection, long diff, float lastSpeed) {

        // With GPS off, this starts TurnOnLocationActivity directly, without the conditions that
        // checkGPS applies.
        if (!gpsEnable) {
            checkGPS();
            Intent intent = new Intent(this, TurnOnLocationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // The backlog is flushed before the live fix. Events are checked on every fix, but a
        // location batch starts only when none is in progress.
        if (isNetworkEnable) {

            checkDatabaseReportList();
            if (!sendingListInProgress) {

                checkDatabaseLocationList();
            }
        }

        Locations locations = new Locations();
        locations.setbConnected(isConnected);
        locations.setbChangeInterval(bChangeInterval);
        locations.setbChangeDirection(bChangeDirection);
        // The interval in milliseconds and the previous speed are cast to int.
        locations.setiInterval((int) diff);
        locations.setiLastSpeed((int) lastSpeed);
        locations.setStrIMEI(Cache.getString(Cache.imei));
        locations.setStrUnitId(Cache.getString(Cache.id));
        locations.setLat(getLocation.getLatitude());
        locations.setLon(getLocation.getLongitude());
        locations.setDistance(distance);
        locations.setDistance_c(distance_c);

        locations.setLogDate(Time.getNowPersianDate());
        locations.setLogTime(Time.getNowTime());
        // Speed in m/s is multiplied by 3.6, so 12.5 gives 45. Accuracy and bearing are truncated
        // to whole numbers.
        locations.setViSpeed(String.valueOf((int) (getLocation.getSpeed() * 3.6)));
        locations.setAccurecy(String.valueOf((int) (getLocation.getAccuracy())));
        locations.setSteps(String.valueOf((int) getLocation.getBearing()));
        locations.setbPowerSaveingOn(Utility.isPowerSavingOn(this));


        if (isNetworkEnable) {

            // Online with status 0, the fix is neither sent nor stored.
            if (!(Cache.getInt(Cache.status) == 0)) {

                Log.d("RunAndTestFromRobin", "Unit ID Befpr Send Location : " + locations.getStrUnitId());
                Log.d("RunAndTestFromRobin", "Step(Deegree) Befpr Send Location : " + locations.getSteps());
                Log.d("RunAndTestFromRobin", "Accurecy ID Befpr Send Location : " + locations.getAccurecy());
                Log.d("RunAndTestFromRobin", "Speed ID Befpr Send Location : " + locations.getViSpeed());
                // An empty unit id also drops the fix without storing it.
                if (!locations.getStrUnitId().equals("")) {
                    SendRequest(locations);

                }
                Log.i(TAG, "SendLocation: getLat " + locations.getLat());
                Log.i(TAG, "SendLocation: getLon " + locations.getLon());
            }

        } else {
            // Offline fixes are stored for checkDatabaseLocationList to upload later.
            ApplicationDatabase.getInstance(this).daoGps().saveLocation(locations);
        }


    }

    /**
     * Uploads up to 500 stored fixes. When none remain, it clears sendingListInProgress, which
     * ends the retry chain started in SendRequestList.
     */
    public final void checkDatabaseLocationList() {

        List<Locations> lstLocations = ApplicationDatabase.getInstance(this).daoGps().getLocaitons(500);

        if (lstLocations != null && lstLocations.size() > 0) {
            sendingListInProgress = true;
            SendRequestList(lstLocations);
        } else {
            sendingListInProgress = false;
        }

    }

    /**
     * Sends every stored event in one call, unless an earlier events upload is still pending.
     */
    public final void checkDatabaseReportList() {

        List<OfficialDriverEvents> lstReports = ApplicationDatabase.getInstance(this).daoEvent().getEvents();

        if (lstReports != null && lstReports.size() > 0 && !sendingReportsInProgress) {

            reportChangeToServer(lstReports);
        }

    }

    /**
     * On an answer of 1, deletes up to 500 stored fixes, then checks again after 20 s. This
     * continues until the store is empty. A network failure clears the flag, so the next online
     * fix retries.
     */
    public final void SendRequestList(List<Locations> lstLocations) {

        ApiClient.getClient().create(ApiService.class).saveMobileMovementList(lstLocations).enqueue(new Callback<Integer>() {

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {

                if (response.code() == 200 && response.body() != null && response.body() == 1) {
                    try {
                        ApplicationDatabase.getInstance(context).daoGps().deleteLimited(500);
                        Log.d("peyloc", "list removed");
                    } catch (Exception e) {
                        Log.d("peyloc", "list 200 catch: " + e.getMessage());
                    } finally {
                        // Retrofit on Android delivers callbacks on the main thread, so this
                        // Handler posts to the main looper.
                        new Handler().postDelayed(LocationService.this::checkDatabaseLocationList, 20000);
                        Log.d("peyloc", "finally check for offline list");
                    }

                } else {
                    // A rejected batch is retried after 20 s. The flag stays set, so no new fix
                    // starts another batch meanwhile.
                    new Handler().postDelayed(LocationService.this::checkDatabaseLocationList, 20000);
                    sendingListInProgress = true;
                    Log.d("peyloc", "list not 200");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                sendingListInProgress = false;
                Log.d("peyloc", "list onFailure");
            }
        });
    }

    /**
     * Static so other code can call it. It opens TurnOnLocationActivity only when GPS is off, the
     * device is not flagged bHasGPS, none of the listed screens is running and MyLocation is not
     * showing. SINGLE_TOP and CLEAR_TOP reuse an existing instance.
     */
    public static void checkGPS() {
        if (!gpsEnable && !Cache.getBoolean(Cache.bHasGPS) && !TurnOnLocationActivity.isRun && !TripAcceptActivity.isRun && !MainActivity.isRun && !MyLocation.isShowing) {
            Context context = App.getInstance().getApplicationContext();
            Intent intent = new Intent(context, TurnOnLocationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Registered only for the GPS provider, so the provider callbacks below report changes to GPS
     * alone.
     */
    public class MyLocationListener implements LocationListener {


        @SuppressLint("SimpleDateFormat")
        @Override
        public void onLocationChanged(final Location locations) {

            // Handles the report first, so ads use the position just stored in App.lastLat and
            // App.lastLng.
            handleLocationUpdate(locations);

            getAds();

        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Cancels notification 1025 and queues event 1 for upload on the next online fix.
            // checkSound then stops any alarm and restores the volume.
            gpsEnable = true;
            notificationManager.cancel(1025);
            ApplicationDatabase.getInstance(context).daoEvent().insert(new OfficialDriverEvents(1));
            Log.i("onProvider", "onProviderDisabled: " + gpsEnable);
            checkSound();
            checkGPS();

        }

        @Override
        public void onProviderDisabled(String provider) {
            // The GPS-off flag is always set, but event 0 and the alarm happen only while status
            // is 1.
            gpsEnable = false;
            Log.i("onProvider", "onProviderDisabled: " + gpsEnable);
            Cache.getInt(Cache.status);
            if (Cache.getInt(Cache.status) == 1) {

                ApplicationDatabase.getInstance(context).daoEvent().insert(new OfficialDriverEvents(0));
                Log.i(TAG, "onProviderDisabled: runGps");
                checkSound();
                checkGPS();
            }

        }
    }

    /**
     * A network that is still connecting also counts as available.
     */
    public final boolean isNetworkEnable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Sends one fix. Any answer other than 1, a non-200 code or a failure stores the fix locally
     * for the batch upload.
     */
    public final void SendRequest(final Locations locations) {

        ApiClient.getClient().create(ApiService.class).saveMobileMovement(locations).enqueue(new Callback<Integer>() {

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {

                if (response.code() == 200) {
                    if (response.body() != null && response.body() == 1) {
                        Log.d("peyloc", "**LS**    200 ok" + System.currentTimeMillis() / 1000);
                    } else {
                        Log.d("peyloc", "**LS**    200 not ok" + System.currentTimeMillis() / 1000);
                        ApplicationDatabase.getInstance(LocationService.this).daoGps().saveLocation(locations);
                    }
                } else {
                    Log.d("peyloc", "**LS**    200 not ok" + System.currentTimeMillis() / 1000);
                    ApplicationDatabase.getInstance(LocationService.this).daoGps().saveLocation(locations);
                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.d("peyloc", "**LS**    onFailure" + System.currentTimeMillis() / 1000);
                ApplicationDatabase.getInstance(LocationService.this).daoGps().saveLocation(locations);
            }
        });
    }

    /**
     * Asks the server for a trip request for this unit and keeps the answer in App.newRequestData.
     * The type "newrequest" opens TripAcceptActivity, and "NewRequestList" is confirmed through
     * sendStatusForGetList.
     */
    public final void notificationService() {
        ApiClient.getClient().create(ApiService.class).GetTripDriver(new CheckTrip(App.car.getStrUnitId())).enqueue(new Callback<NotificationModel>() {

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {

                if (response.isSuccessful() && response.body() != null) {
                    Log.d("tripList", "Trip Driver Requested: " + 1);

                    //Extract newRequest data
                    App.newRequestData = response.body();

                    if (App.newRequestData.getType() != null) {

                        if (App.newRequestData.getType().equals("newrequest")) {

                            startActivity(new Intent(LocationService.this, TripAcceptActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        } else if (App.newRequestData.getType().equals("NewRequestList")) {
                            sendStatusForGetList(App.newRequestData);
                        }
                    } else {
                        Log.i(TAG, "onResponse: NotificationModel == null");
                    }

                } else {

                    Log.i(TAG, "onResponse: NotificationModel ");
                    Log.d("tripList", "Trip Driver Requested: " + 0);
                }


            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Log.i(TAG, "onFailure: NotificationModel ");
            }
        });
    }

    /**
     * Sends a confirmation for a listed request. The time and position are taken from the last
     * fix, and the unit comes from the cache. An answer of 1 shows the message in TripListFragment
     * when it is running, and a notification otherwise.
     */
    public final void sendStatusForGetList(final NotificationModel body) {

        try {

            OfficialTrip officialTrip = new OfficialTrip();

            officialTrip.setTiOfficialStatus(2);
            officialTrip.setTiTripStatus(10);
            officialTrip.setStrEstRedy4TrimpTime("0");
            officialTrip.setStrRedy4TrimpTime("-1");
            officialTrip.getTripDriverLog().setStrTripConfirmationTime(Time.getNowTime());
            // A value below 3, such as 0 before the first fix, falls back to the cached position.
            officialTrip.getTripDriverLog().setfConfirmationLat(App.lastLat < 3 ? Cache.getDouble(Cache.lat) : App.lastLat);
            officialTrip.getTripDriverLog().setfConfirmationLog(App.lastLng < 3 ? Cache.getDouble(Cache.lng) : App.lastLng);
            officialTrip.getTrip().setiOfficialTrip(body.getiOfficialTrip());
            officialTrip.getCar().setStrOfficialIMEI(Cache.getString(Cache.imei));
            officialTrip.getCar().setStrUnitId(Cache.getString(Cache.id));
            officialTrip.setiDuration(0);
            officialTrip.setfDistance(0);
            officialTrip.setiOfficialTripList(body.getiOfficialTripList());

            Call<Integer> call = ApiClient.getClient().create(ApiService.class).okTripByList(officialTrip);
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body() == 1) {
                            if (TripListFragment.isRun) {
                                ((Activity) TripListFragment.context).runOnUiThread(() -> {
                                    TripListFragment.show(body.getMessage());
                                });
                            } else {
                                showNotification(body);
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
     * Builds a silent ongoing notification that opens StarterActivity. While status is 1 it
     * becomes the foreground notification with id 13, or on versions before O it is posted as id
     * 13, which onDestroy cancels.
     */
    public final void showNotificationAlert() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel Nchannel = new NotificationChannel(
                    App.CHANNEL_ID,
                    "Peysepar Driver Important Notify",
                    NotificationManager.IMPORTANCE_DEFAULT);
            Nchannel.enableLights(true);
            Nchannel.setSound(null, null);
            Nchannel.setDescription(String.valueOf(getText(R.string.app_name2)));
            notificationManager.createNotificationChannel(Nchannel);
        }


        Intent intent = new Intent(LocationService.this, StarterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending;

        // FLAG_IMMUTABLE is used only above M. M and older use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            pending = PendingIntent.getActivity(LocationService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            pending = PendingIntent.getActivity(LocationService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, App.CHANNEL_ID);
        builder.setAutoCancel(false);
        builder.setContentTitle(getText(R.string.app_name2));
        builder.setContentText("");
        builder.setContentIntent(pending);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setOngoing(true);

        if (Cache.getInt(Cache.status) == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Log.i(TAG, "showNotificationAlert: startForeground");
                startForeground(13, builder.build());
            } else {
                Log.i(TAG, "showNotificationAlert: notificationManager");
                notificationManager.notify(13, builder.build());
            }
        }
    }

    /**
     * Shows the listed request's title on the same channel id as showNotificationAlert, opening
     * StarterActivity when tapped.
     */
    public final void showNotification(NotificationModel body) {

        Bundle myBundle = new Bundle();
        myBundle.putString("title", "myBundleTitle");
        NotificationCompat.Builder mBuilder = null;

        NotificationManager newRequestNotif = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel Nchannel = new NotificationChannel(
                    App.CHANNEL_ID,
                    "N",
                    NotificationManager.IMPORTANCE_DEFAULT);
            Nchannel.enableLights(true);
            Nchannel.setDescription(String.valueOf(getText(R.string.app_name2)));
            newRequestNotif.createNotificationChannel(Nchannel);
        }


        try {
            Intent intent = new Intent(this, StarterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending;

            // The version check here uses M and later, unlike the check in showNotificationAlert,
            // so M itself gets FLAG_IMMUTABLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pending = PendingIntent.getActivity(LocationService.this, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                pending = PendingIntent.getActivity(LocationService.this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            mBuilder = new NotificationCompat.Builder(this, App.CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .setContentTitle(body.getTitle())
                    .setContentText("پی سپار شما فعال میباشد") // message for notification
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContentIntent(pending)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setDefaults(-1)
                    .setPriority(Notification.PRIORITY_HIGH);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "showNotification: Validator ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the notification becomes the foreground one with a random id. Earlier
            // versions post it as id 0, which replaces any earlier one.
            startForeground(new Random().nextInt(), mBuilder.build());
        } else {
            newRequestNotif.notify(0, mBuilder.build());
        }
    }
}
