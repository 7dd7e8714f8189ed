/*
 * Runs a location-tracking service that asks the fused provider for high-accuracy fixes every 10
 * s, or as often as every 5 s, delivered on the main looper. Each fix flows through the callback
 * built in onCreate: it may prompt the driver to turn on GPS, uploads any stored events and stored
 * location batches when online, and then fills one shared Locations object that is either sent at
 * once or saved to the database. The binding callbacks and the persisted requesting flag in Common
 * decide when the service shows its foreground notification. Losing location availability starts a
 * checkSound loop that plays an alarm every 1.5 s. The static gpsEnable and mediaPlayer fields and
 * the two in-progress flags are the state these paths share.
 */
package com.talradex.peysepar.driver.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.TurnOnLocationActivity;
import com.talradex.peysepar.driver.database.ApplicationDatabase;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Locations;
import com.talradex.peysepar.driver.model.OfficialDriverEvents;
import com.talradex.peysepar.driver.mvp.trip.accept.TripAcceptActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationServiceHighAndroid extends Service implements NetworkChangeReceiver.ConnectionReceiverListener {

    private static final String TAG = "LocationServiceHighAndr";
    /**
     * Static so the checkSound loop and playAlarmSound act on one player; playAlarmSound releases
     * and replaces it, and checkSound stops it.
     */
    public static MediaPlayer mediaPlayer;
    public static AudioManager audioManager;
    private static final String CHANNEL_ID = "my_channel";
    /**
     * getNotification puts this extra as true on its service intent, and onStartCommand reads it
     * to stop updates and the service.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = "ir.hrk.mapproject.started_from_notification";
    private static final long UPDAT_INTERVAL_IN_MIL = 10000;
    private static final long FASTEST_UPDAT_INTERVAL_IN_MIL = 5000;
    /**
     * startForeground and notify use the same id, so each fix updates the one foreground
     * notification instead of adding another.
     */
    private static final int NOTI_ID = 1223;
    /**
     * Starts true and is then set from onLocationAvailability; checkGPS and checkSound read it to
     * decide whether to prompt the driver or keep the alarm going.
     */
    public static boolean gpsEnable=true;

    /**
     * onUnbind promotes the service to foreground only while this is false. onBind and onRebind
     * clear it; configuration changes set it.
     */
    private Boolean mChangingConfiguration = false;

    private NotificationManager mNotificationManager;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private Handler mServiceHandler;
    /**
     * Holds the latest fix: getLastLocation fills it first, then onNewLocation overwrites it on
     * every update.
     */
    private Location mLocation;
    public Location getLocation;
    /**
     * One object is reused for every fix; the callback overwrites its fields before each send or
     * database save.
     */
    public Locations location = new Locations();
    private ApiService request;
    /**
     * Set while a chain of batch uploads runs. The location callback starts a new chain only while
     * it is false.
     */
    private boolean      sendingListInProgress = false;
    /** True while an events upload is in flight, so the next fixes do not send the same events again. */
    private boolean      sendingReportsInProgress = false;

    /**
     * Uploads every stored driver event in one call if any exist and no upload is in flight. The
     * sent rows are removed only on a 200 reply with body 1, so a failed call leaves them for the
     * next fix.
     */
    public final void checkDatabaseReportList() {

        List<OfficialDriverEvents> list =
                ApplicationDatabase.getInstance(LocationServiceHighAndroid.this).daoEvent().getEvents();
        if (list != null && list.size() > 0 && !sendingReportsInProgress) {

                    reportChangeToServer(list);

        }

    }
    public final void reportChangeToServer(List<OfficialDriverEvents> locations) {



        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        retrofit2.Call<Integer> call;

            call = apiService.officialDriverEvents(locations);
            // The flag is set before enqueue, so a fix that arrives before the reply skips the
            // events upload.
            sendingReportsInProgress = true;



        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(retrofit2.Call<Integer> call, Response<Integer> response) {

                sendingReportsInProgress = false;
                int resCode = response.code();

                if (resCode == 200) {
                    try {
                        if (response.body() != null) {

                            if (response.body()==1) {

                                // Deletes up to the id of the list's last element, so rows stored
                                // after getEvents ran are not meant to go with this batch.
                                ApplicationDatabase.getInstance(LocationServiceHighAndroid.this).daoEvent().deleteUpTo(locations.get(locations.size() - 1).id);

                            }
                        }
                    } catch (Exception ignored) {
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<Integer> call, Throwable t) {
                sendingReportsInProgress = false;
            }
        });

    }
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mChangingConfiguration = true;
    }

    /**
     * Reads up to 500 stored fixes per batch. When the store has none left it clears the flag,
     * which ends the 20-second recheck chain so the next online fix can start a new one.
     */
    public final void checkDatabaseLocationList() {


        List<Locations> list =
                ApplicationDatabase.getInstance(LocationServiceHighAndroid.this).daoGps().getLocaitons(500);
        if(list!=null && list.size()>0){
            sendingListInProgress = true;
            SendRequestList(list);
        }else{
            sendingListInProgress=false;
        }
    }
    /**
     * Keeps sendingListInProgress set on success and on a rejected reply, since both schedule
     * another checkDatabaseLocationList 20 s later; only onFailure ends the chain without a retry.
     */
    public final void SendRequestList(List<Locations> lstLocations) {



        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        retrofit2.Call<Integer> call;

            call = apiService.saveMobileMovementList(lstLocations);


        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(retrofit2.Call<Integer> call, Response<Integer> response) {

                int resCode = response.code();

                if (resCode == 200 && response.body() != null && response.body()==1) {
                            try {
                                ApplicationDatabase.getInstance(LocationServiceHighAndroid.this).daoGps().deleteLimited(500);
                                Log.d("peyloc","list removed");

                            } catch (Exception e) {
                                Log.d("peyloc","list 200 catch: "+e.getMessage());
                            }finally {
                                // Placed in finally so the next batch is still checked when
                                // deleteLimited throws. The Handler binds to the looper of the
                                // thread running this callback.
                                new Handler().postDelayed(() -> checkDatabaseLocationList(),20000);
                                Log.d("peyloc","finally check for offline list");
                            }

                } else {
                                // A rejected reply retries in 20 s and keeps the flag set, so no
                                // new fix starts another batch meanwhile.
                                new Handler().postDelayed(() -> checkDatabaseLocationList(),20000);
                                sendingListInProgress=true;
                                Log.d("peyloc","list not 200");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Integer> call, Throwable t) {
              // Clearing the flag lets the next online fix restart the batch upload through
              // checkDatabaseLocationList.
              sendingListInProgress=false;
                Log.d("peyloc","list onFailure");
            }
        });

    }

    /**
     * Lets a client bound in the same process get the service instance itself.
     */
    public class LocalBinder extends Binder {
        public LocationServiceHighAndroid getSrvice() {
            return  LocationServiceHighAndroid.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        // The previous music volume is saved before any alarm, so checkSound can restore it after
        // playAlarmSound has raised it to the maximum.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Prompts only after onLocationAvailability has reported location as unavailable.
                if(!gpsEnable)
                    checkGPS();

                // The stored queues are flushed before the live send. Events are checked on every
                // online fix unless an upload is in flight, and location batches only when no
                // chain is running.
                if(isNetworkEnable()) {

                    checkDatabaseReportList();
                    if(sendingListInProgress==false)
                        checkDatabaseLocationList();

                }
                onNewLocation(locationResult.getLastLocation());

                // Fills the shared Locations object from cache identifiers, the newest fix in the
                // result, and the current Persian date and time.
                location.setStrIMEI(Cache.getString(Cache.imei));
                location.setStrUnitId(Cache.getString(Cache.id));
                location.setLat(locationResult.getLastLocation().getLatitude());
                Log.d(TAG, locationResult.getLastLocation().getLatitude() + "");
                location.setLon(locationResult.getLastLocation().getLongitude());
                Log.d(TAG, locationResult.getLastLocation().getLongitude() + "");
                location.setDistance(0.0f);
                location.setLogDate(Time.getNowPersianDate());
                location.setLogTime(Time.getNowTime());
                // Speed in km/h, accuracy in metres and bearing in degrees, as LocationService sends
                // them.
                location.setViSpeed(String.valueOf((int) (locationResult.getLastLocation().getSpeed() * 3.6)));
                location.setAccurecy(String.valueOf((int) locationResult.getLastLocation().getAccuracy()));
                location.setSteps(String.valueOf((int) locationResult.getLastLocation().getBearing()));
                // Battery charge in percent, read from BatteryManager's capacity property.
                location.setBatteryLevel(String.valueOf(((BatteryManager) getSystemService(BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
                location.setId(479);


                // Online fixes are posted directly. Offline fixes go to the database, where a
                // later checkDatabaseLocationList sends them in batches of up to 500.
                if(isNetworkEnable()) {

                    SendRequest(location);

                    Log.i(TAG, "SendLocation: getLat " +location.getLat());
                    Log.i(TAG, "SendLocation: getLon " + location.getLon());

                }else {

                    ApplicationDatabase.getInstance(LocationServiceHighAndroid.this).daoGps().saveLocation(location);
                }

            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                // Updating gpsEnable here drives the checkGPS prompt on the next fix and the
                // checkSound loop.
                gpsEnable = locationAvailability.isLocationAvailable();

                // The alarmLooping guard stops a second self-rescheduling checkSound loop from
                // starting while one is already running.
                if(!locationAvailability.isLocationAvailable() && !alarmLooping){
                    checkSound();
                }
            }
        };

        // The request has to exist before requestLocationUpdates uses it below.
        createLocationRequest();
        getLastLocation();
        try {
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            // Persists the requesting state that onUnbind reads before it promotes the service to
            // foreground.
            Common.setRequestingLocationUpdates(this, true);
        } catch (SecurityException unlikely) {
            Log.e("EDMT_DEV", "Lost location permission . could not request updates .  " + unlikely);
        }
        // onDestroy quits this thread's looper.
        HandlerThread handlerThread = new HandlerThread("EDMTDev");
        handlerThread.start();
        mServiceHandler = new Handler(handlerThread.getLooper());
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and getNotification uses this channel id
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannerl = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannerl);
        }
    }

    /**
     * Opens TurnOnLocationActivity only when location is unavailable, the cached bHasGPS flag is
     * false, and none of the listed screens or MyLocation is showing. FLAG_ACTIVITY_NEW_TASK is
     * needed because the start comes from the application context.
     */
    public static void checkGPS() {
        if (!gpsEnable && !Cache.getBoolean(Cache.bHasGPS)) {
            if(!TurnOnLocationActivity.isRun &&!TripAcceptActivity.isRun && !MainActivity.isRun && !MyLocation.isShowing) {
                Context context = App.getInstance().getApplicationContext();
                Intent intent = new Intent(App.getInstance().getApplicationContext(), TurnOnLocationActivity.class);
                context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
    }

    /**
     * Posts one fix and only logs the outcome: neither a rejected reply nor a failure writes the
     * fix to the database.
     */
    public final void SendRequest(final Locations location) {

        Log.d(TAG, "SendRequestsssss: ");

        Call<Integer> call = ApiClient.getClient().create(ApiService.class).saveMobileMovement(location);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                int resCode = response.code();
                Log.d("peyloc", String.valueOf(resCode));


                if (response.code() == 200 && response.body() != null && response.body() == 1) {

                            Log.d("peyloc","200 ok");
                }else {
                            Log.d("peyloc","200 not ok");

                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

                Log.d("peyloc","onFailure");

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
        if (startedFromNotification) {
            removeLocationUpdate();
            stopSelf();
        }
        return  START_NOT_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {

        stopForeground(true);
        mChangingConfiguration = false;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (!mChangingConfiguration && Common.requestingLocationUpdate(this))
            startForeground(NOTI_ID, getNotification());


        return true;
    }

    @Override
    public void onDestroy() {
        mServiceHandler.removeCallbacks(null);
        mServiceHandler.getLooper().quit();
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    /**
     * The requesting flag is cleared on both paths, so a later onUnbind does not promote the
     * service to foreground.
     */
    public void removeLocationUpdate() {
        try {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            Common.setRequestingLocationUpdates(this, false);
        } catch (SecurityException unlikely) {
            Common.setRequestingLocationUpdates(this, false);
            Log.e("EDMT_DEV", "Lost location permission . could not Remove Update .  " + unlikely);

        }
    }

    /**
     * Seeds mLocation asynchronously from the provider's cached fix; mLocation stays unset until
     * the task finishes with a non-null result.
     */
    public final void getLastLocation() {
        try {
            fusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        mLocation = task.getResult();
                    } else {
                        Log.e("EDMT_DEV", "Faild to get location ");
                    }
                }
            });
        } catch (SecurityException unlikely) {
            Log.e("EDMT_DEV", "Lost location permission  " + unlikely);


        }
    }

    public void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDAT_INTERVAL_IN_MIL);// 10 sec
        locationRequest.setFastestInterval(FASTEST_UPDAT_INTERVAL_IN_MIL);// 5 sec
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    public final void onNewLocation(Location lastLocation) {
        mLocation = lastLocation;

        //update the notification if running in for ground service
        EventBus.getDefault().postSticky(new SendLocationToActivity(mLocation));

        if (serviceIsRunningInForeGround(this))
            mNotificationManager.notify(NOTI_ID, getNotification());

    }

    /**
     * Builds the ongoing notification whose tap sends this service the stop extra. FLAG_IMMUTABLE
     * is used on API 24 and above, and FLAG_UPDATE_CURRENT on older versions.
     */
    public final Notification getNotification() {

        Intent intent = new Intent(this, LocationServiceHighAndroid.class);
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }




        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setNotificationSilent()
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    /**
     * Searches the running services for this class's name and returns true only when that entry is
     * in the foreground.
     */
    public final boolean serviceIsRunningInForeGround(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {

            Toaster.longer(this, "قطع عمدی اینترنت باعث کاهش ساعت حضور شما خواهد شد");

            App.conected = false;
        } else if (isConnected) {

            App.conected = true;

        }
    }


    /**
     * Counts a network that is still connecting as available, so a send can start before the link
     * is fully up.
     */
    public final boolean isNetworkEnable() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }


    private int lastVolume;

    /**
     * Set while a checkSound loop is scheduled. onLocationAvailability reads it so it does not
     * start a second loop.
     */
    private boolean alarmLooping = false;

    /**
     * While location is unavailable, the cached status is not 0, and bHasGPS is false, the loop
     * reschedules itself every 1500 ms and plays the alarm each time. Once location returns or the
     * status is 0, it stops the player and restores the saved volume. If bHasGPS is true, it only
     * clears alarmLooping.
     */
    public final void checkSound() {
        alarmLooping = false;
        if (gpsEnable || Cache.getInt(Cache.status) == 0) {
            if (mediaPlayer != null)
                mediaPlayer.stop();



            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        } else {
            if (!Cache.getBoolean(Cache.bHasGPS)) {
                alarmLooping = true;
                // Rescheduling comes before playing, so the loop keeps running even when playback
                // setup fails.
                new Handler().postDelayed(this::checkSound, 1500);
                playAlarmSound();
            }
        }
    }

    /**
     * Each call releases the previous player, creates a new one, and forces music volume to maximum
     * before playing the bundled asset. It then calls checkGPS to prompt the driver.
     */
    public final void playAlarmSound() {

        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        try {

            // Plays a bundled asset through a file descriptor with the asset's offset and length,
            // then closes the descriptor once the data source is set.
            AssetFileDescriptor descriptor = getAssets().openFd("myringtone.ir.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
        } catch (Exception ignore) {
        }

        mediaPlayer.start();
        checkGPS();
    }
}
