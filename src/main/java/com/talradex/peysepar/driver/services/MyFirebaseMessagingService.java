/*
 * Turns each push data message into a NotificationModel and acts on it in two independent steps.
 * First, if the message names a trip, it asks the server whether to sound the alarm, and plays a
 * bundled ringtone at full music volume when the answer is true. Second, it branches on the
 * message type: it confirms one trip, confirms a batch of trips, handles a new request by opening
 * the accept screen or accepting it automatically, or shows a deletion message. All server calls
 * are enqueued asynchronously, so the two steps do not wait on each other, and results come back
 * in callbacks. Shared state lives in App statics (session, last position, request data, trip
 * list) and MainActivity statics (isRun, context).
 */
package com.talradex.peysepar.driver.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.database.Trip;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.model.CheckTrip;
import com.talradex.peysepar.driver.model.NotificationModel;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.model.TripListFilter;
import com.talradex.peysepar.driver.mvp.trip.accept.TripAcceptActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the server's push messages. The push service hands each data message to
 * onMessageReceived, which turns the payload into a NotificationModel and passes it to
 * handleDataMessage.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingServ";
    /**
     * The player that is sounding now; the completion listener sets it back to null, but only
     * while it still points at the player that finished.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Music-stream volume saved before an alarm raises it, and restored when that alarm's playback
     * completes.
     */
    private int lastVolume;

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
    }

    /**
     * Saves the current music volume, raises the stream to its maximum, plays the asset once, and
     * puts the saved volume back on completion.
     */
    public final void playAlarmSound() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume is read only when no alarm is playing, because during an alarm the stream is
        // already at maximum and reading it would save the maximum as the volume to restore.
        if (mediaPlayer == null) {
            lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        Log.d(TAG, "playAlarmSound: ");
        // A newer alarm replaces one still playing; stopping the old player does not count as
        // completion, so the new player's listener is the one that restores the volume.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // Releases the finished player and clears the field only if no newer player has replaced
        // it in the meantime.
        mediaPlayer.setOnCompletionListener(mp -> {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
            mp.release();
            if (mediaPlayer == mp) {
                mediaPlayer = null;
            }
        });
        // A flags value of 0 changes the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        try {
            // The descriptor covers a slice of the app package, so the player needs both the
            // offset and the length; it may be closed once setDataSource returns.
            AssetFileDescriptor afd = getAssets().openFd("myringtone.ir.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
        } catch (Exception e) {
        }
        mediaPlayer.start();
    }

    /**
     * Runs the alarm check and then the type switch; neither step waits for the other's network
     * reply.
     */
    public final void handleDataMessage(NotificationModel notificationModel) {
        // A batch message uses only its first listed id, trimmed, because the split in
        // onMessageReceived keeps spaces: for the payload "[12, 34]" the list is "12" and " 34",
        // so trip 12 is checked.
        if (notificationModel.getiOfficialTripList().size() > 0 && !notificationModel.getiOfficialTripList().get(0).trim().isEmpty()) {
            ApiClient.getClient().create(ApiService.class)
                    .CheckPlayAlarmInServer(Integer.parseInt(notificationModel.getiOfficialTripList().get(0).trim()))
                    .enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            if (response.isSuccessful()) {
                                Log.d(TAG, "onResponse: " + response.body());
                                // The Boolean body is checked for null before it is unboxed, and
                                // only a true answer plays the alarm.
                                if (response.body() != null && response.body()) {
                                    playAlarmSound();

                                }

                            } else {
                                // A non-2xx reply shows a short server-connection error toast.
                                Toast.makeText(getApplicationContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            // A network failure shows a toast asking the driver to check the
                            // internet connection.
                            Toast.makeText(getApplicationContext(), "اتصال اینترنت خود را بررسی کنید", Toast.LENGTH_SHORT).show();

                        }
                    });
        } else if (notificationModel.getiOfficialTrip() != 0) {
            ApiClient.getClient().create(ApiService.class)
                    .CheckPlayAlarmInServer(notificationModel.getiOfficialTrip())
                    .enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            if (response.isSuccessful()) {
                                Log.d(TAG, "onResponse: " + response.body());


                                if (response.body() != null && response.body()) {

                                    playAlarmSound();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), "اتصال اینترنت خود را بررسی کنید", Toast.LENGTH_SHORT).show();

                        }
                    });
        }


        // The lowercased type matches the case-insensitive tests in onMessageReceived; an empty
        // type falls through to default.
        switch (notificationModel.getType().toLowerCase()) {
            case "new": {

                try {

                    // A "new" message is confirmed at status 3, with "00:00" as the estimated
                    // ready time.
                    OfficialTrip officialTrip = confirmation(notificationModel.getiOfficialTrip(), 3, "00:00");
                    ApiClient.getClient().create(ApiService.class)
                            .okTrip(officialTrip, App.strSession)
                            .enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    if (response.isSuccessful() && response.body() != null) {
                                        response.body().intValue();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Integer> call, Throwable t) {

                                }
                            });
                } catch (Exception e) {
                }
            }
            break;

            case "newrequestlist": {


                try {
                    // Built like confirmation(id, 10, "0"), except that the ready time is "-1"
                    // instead of now and the whole id list is attached, so a single okTripByList
                    // call covers the batch.
                    OfficialTrip officialTrip = new OfficialTrip();
                    officialTrip.setTiOfficialStatus(2);
                    officialTrip.setTiTripStatus(10);
                    officialTrip.setStrEstRedy4TrimpTime("0");
                    officialTrip.setStrRedy4TrimpTime("-1");
                    officialTrip.getTripDriverLog().setStrTripConfirmationTime(Time.getNowTime());
                    // Uses the same position fallback as confirmation.
                    officialTrip.getTripDriverLog().setfConfirmationLat(App.lastLat < 3 ? Cache.getDouble(Cache.lat) : App.lastLat);
                    officialTrip.getTripDriverLog().setfConfirmationLog(App.lastLng < 3 ? Cache.getDouble(Cache.lng) : App.lastLng);
                    // onMessageReceived sets iOfficialTrip only for "new" and "newrequest", so
                    // here the model keeps its initial value.
                    officialTrip.getTrip().setiOfficialTrip(notificationModel.getiOfficialTrip());
                    officialTrip.getCar().setStrOfficialIMEI(Cache.getString(Cache.imei));
                    officialTrip.getCar().setStrUnitId(Cache.getString(Cache.id));
                    officialTrip.setiDuration(0);
                    officialTrip.setfDistance(0f);
                    officialTrip.setiOfficialTripList(notificationModel.getiOfficialTripList());
                    ApiClient.getClient().create(ApiService.class)
                            .okTripByList(officialTrip)
                            .enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    if (response.isSuccessful() && response.body() != null) {

                                        // Comparing the Integer body with 1 unboxes it; the body
                                        // was checked for null just above.
                                        if (response.body() == 1) {
                                            Log.d(TAG, "onResponse3: " + notificationModel.getMessage());

                                            if (MainActivity.isRun) {
                                                ((Activity) MainActivity.context).runOnUiThread(() -> {
                                                    MainActivity.show(notificationModel.getMessage());

                                                });

                                                Log.d(TAG, "onResponse5: " + notificationModel.getMessage());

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

            break;

            case "newrequest":
                // Stored before any network call, so the value is already in place when showAlert
                // later opens the accept screen.
                App.newRequestData = notificationModel;
                App.bTypeTrip = notificationModel.isbTypeTrip();
                try {
                    // A request that needs the driver's confirmation opens the accept screen only
                    // when the server's status check returns 1; any other request is accepted at
                    // once through acceptance().
                    if (notificationModel.isbNeedConfirmByDriver()) {
                        ApiClient.getClient().create(ApiService.class)
                                .checkDriverStatus(new CheckTrip(notificationModel.getiOfficialTrip(), Cache.getString(Cache.id)))
                                .enqueue(new Callback<Integer>() {
                                    @Override
                                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            if (response.body() == 1) {
                                                showAlert();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Integer> call, Throwable t) {

                                    }
                                });
                    } else {
                        ApiService service = ApiClient.getClient().create(ApiService.class);
                        service.okTrip(acceptance(notificationModel.getiOfficialTrip()), App.strSession)
                                .enqueue(new Callback<Integer>() {
                                    @Override
                                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            if (response.body() == 1) {
                                                if (MainActivity.isRun) {
                                                    ((Activity) MainActivity.context).runOnUiThread(() -> {
                                                        MainActivity.show(notificationModel.getMessage());

                                                    });

                                                    Log.d(TAG, "onResponse: " + notificationModel.getMessage());

                                                    // The trip list is refreshed only after a successful
                                                    // acceptance, and only while MainActivity is
                                                    // running.
                                                    setTripData();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Integer> call, Throwable t) {

                                    }
                                });

                    }
                } catch (Exception e) {

                }
                break;

            case "deleterequest":
                // A deletion only shows its message, and only while MainActivity is running.
                if (MainActivity.isRun) {
                    ((Activity) MainActivity.context).runOnUiThread(() -> {
                        MainActivity.show(notificationModel.getMessage());
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reloads the driver's trips with the filter (2, unit id, ""), replaces App.list with the
     * server's list, and rewrites the local trip table with one Trip row per entry.
     */
    public final void setTripData() {
        // The list is cleared before the request is sent, so it stays empty if the reply fails or
        // has no body.
        App.list.clear();


        ApiClient.getClient().create(ApiService.class)
                .tripList(new TripListFilter(2, Cache.getString(Cache.id), ""), App.strSession)
                .enqueue(new Callback<TripDashboard>() {
                    @Override
                    public void onResponse(Call<TripDashboard> call, Response<TripDashboard> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                App.currentTripSuccess = false;
                                App.list = response.body().getTrips();
                                List<Trip> trips = new ArrayList<>();
                                // Copies only the fields the local table keeps, such as ids,
                                // endpoints, importance, time, date and status.
                                for (int i = 0; i < App.list.size(); i++) {
                                    Trip trip = new Trip();
                                    trip.setiOfficialTrip(App.list.get(i).getiOfficialTrip());
                                    trip.setFlatDestination(App.list.get(i).getfLatDestination());
                                    trip.setfLonDestination(App.list.get(i).getfLonDestination());
                                    trip.setFlatSource(App.list.get(i).getfLatSource());
                                    trip.setFlonSource(App.list.get(i).getfLonSource());
                                    trip.setImportance(App.list.get(i).getImportance());
                                    trip.setTripTime(App.list.get(i).getStrTripTime());
                                    trip.setTripDate(App.list.get(i).getStrTripDate());
                                    trip.setItripStatus(App.list.get(i).getiTripStatus());
                                    trip.setStrRedy4TrimpTime(App.list.get(i).getStrRedy4TrimpTime());
                                    trips.add(trip);
                                }
                                try {
                                    // The delete runs before the insert, so the table ends up
                                    // holding only the fetched trips; errors are only logged, so a
                                    // failing insert can leave the table empty.
                                    PersianAppCompatActivity.database.daoAccess(getApplicationContext()).delete();

                                    PersianAppCompatActivity.database.daoAccess(getApplicationContext()).insertAll(trips);
                                } catch (Exception e) {
                                    Log.d("DATABASE", "onResponse: " + e);
                                }


                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TripDashboard> call, Throwable t) {

                    }
                });

    }

    /**
     * Starting an activity from a service context needs NEW_TASK; CLEAR_TOP with SINGLE_TOP reuses
     * an accept screen that is already on top instead of stacking a new one.
     */
    public final void showAlert() {
        Intent i = new Intent(getApplicationContext(), TripAcceptActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);


    }

    /**
     * The acceptance of a new request (status 10), with the current time as the ready time and the
     * last known position; the accept screen sends the same.
     */
    public static OfficialTrip acceptance(int iOfficialTrip) {
        return confirmation(iOfficialTrip, 10, "0");
    }

    /** The driver's confirmation of a trip at the given status, now, at the last known position. */
    private static OfficialTrip confirmation(int iOfficialTrip, int tiTripStatus, String strEstRedy4TrimpTime) {
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setTiOfficialStatus(2);
        officialTrip.setTiTripStatus(tiTripStatus);
        officialTrip.setStrEstRedy4TrimpTime(strEstRedy4TrimpTime);
        officialTrip.setStrRedy4TrimpTime(Time.getNowTime());
        officialTrip.getTripDriverLog().setStrTripConfirmationTime(Time.getNowTime());
        // A value below 3 counts as having no fix yet: lastLat 0.0 sends the cached latitude,
        // while lastLat 35.7 sends 35.7.
        officialTrip.getTripDriverLog().setfConfirmationLat(App.lastLat < 3 ? Cache.getDouble(Cache.lat) : App.lastLat);
        officialTrip.getTripDriverLog().setfConfirmationLog(App.lastLng < 3 ? Cache.getDouble(Cache.lng) : App.lastLng);
        officialTrip.getTrip().setiOfficialTrip(iOfficialTrip);
        officialTrip.getCar().setStrOfficialIMEI(Cache.getString(Cache.imei));
        officialTrip.getCar().setStrUnitId(Cache.getString(Cache.id));
        officialTrip.setiDuration(0);
        officialTrip.setfDistance(0f);
        return officialTrip;
    }

    /**
     * Copies the data map into the model, defaulting absent strings to "" and reading extra fields
     * for the list, new-request and new types.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> remoteMessageData = remoteMessage.getData();
        NotificationModel notificationModel = new NotificationModel();

        try {
            notificationModel.setTitle(remoteMessageData.get("title") != null ? remoteMessageData.get("title") : "");
            notificationModel.setType(remoteMessageData.get("Type") != null ? remoteMessageData.get("Type") : "");
            notificationModel.setMessage(remoteMessageData.get("message") != null ? remoteMessageData.get("message") : "");
            // The name is looked up with the Cache.name constant as its key.
            notificationModel.setName(remoteMessageData.get(Cache.name) != null ? remoteMessageData.get(Cache.name) : "");

            if (notificationModel.getType().equalsIgnoreCase("newrequestlist") && remoteMessageData.get("iOfficialTripList") != null) {


                ArrayList<String> strings = new ArrayList<>();
                // Drops the first and last characters and splits on commas, so "[12,34]" gives
                // "12" and "34"; a value shorter than two characters throws, and the list is then
                // left unset.
                Collections.addAll(strings, remoteMessageData.get("iOfficialTripList").substring(1, remoteMessageData.get("iOfficialTripList").length() - 1).split(","));
                notificationModel.setiOfficialTripList(strings);
            } else if (notificationModel.getType().equalsIgnoreCase("newrequest")) {
                // A missing or empty coordinate becomes "0"; a non-numeric value throws, and the
                // fields after it keep their defaults.
                notificationModel.setDestinationLat(Double.parseDouble(remoteMessageData.get("DestinationLat") != null && !remoteMessageData.get("DestinationLat").isEmpty() ? remoteMessageData.get("DestinationLat") : "0"));
                notificationModel.setDestinationLon(Double.parseDouble(remoteMessageData.get("DestinationLon") != null && !remoteMessageData.get("DestinationLon").isEmpty() ? remoteMessageData.get("DestinationLon") : "0"));
                notificationModel.setOriginLat(Double.parseDouble(remoteMessageData.get("OriginLat") != null && !remoteMessageData.get("OriginLat").isEmpty() ? remoteMessageData.get("OriginLat") : "0"));
                notificationModel.setOriginLon(Double.parseDouble(remoteMessageData.get("OriginLon") != null && !remoteMessageData.get("OriginLon").isEmpty() ? remoteMessageData.get("OriginLon") : "0"));
                notificationModel.setiOfficialTrip(Integer.parseInt(remoteMessageData.get("iOfficialTrip") != null && !remoteMessageData.get("iOfficialTrip").isEmpty() ? remoteMessageData.get("iOfficialTrip") : "0"));
                notificationModel.setOriginAddress(remoteMessageData.get("OriginAddress") != null ? remoteMessageData.get("OriginAddress") : "");
                notificationModel.setDestinationAddress(remoteMessageData.get("DestinationAddress") != null ? remoteMessageData.get("DestinationAddress") : "");
                notificationModel.setFName(remoteMessageData.get("FName") != null ? remoteMessageData.get("FName") : "");
                // Only a case-insensitive "true" sets a flag; an absent key or any other value
                // leaves it false.
                notificationModel.setbExclusive(remoteMessageData.get("bExclusive") != null && remoteMessageData.get("bExclusive").equalsIgnoreCase("true"));
                notificationModel.setbHaveReturn(remoteMessageData.get("bHaveReturn") != null && remoteMessageData.get("bHaveReturn").equalsIgnoreCase("true"));
                // The business flag is read from the "bMission" key.
                notificationModel.setbBusiness(remoteMessageData.get("bMission") != null && remoteMessageData.get("bMission").equalsIgnoreCase("true"));
                notificationModel.setbNeedConfirmByDriver(remoteMessageData.get("bNeedConfirmByDriver") != null && remoteMessageData.get("bNeedConfirmByDriver").equalsIgnoreCase("true"));
                // When the key is absent, the importance label falls back to a fixed Persian text.
                notificationModel.setImportant(remoteMessageData.get("important") != null ? remoteMessageData.get("important") : "سفر مهم");
                notificationModel.setbTypeTrip(remoteMessageData.get("bTypeTrip") != null && remoteMessageData.get("bTypeTrip").equalsIgnoreCase("true"));
            } else if (notificationModel.getType().equalsIgnoreCase("new")) {
                // The "new" branch confirms this one trip.
                notificationModel.setiOfficialTrip(Integer.parseInt(remoteMessageData.get("iOfficialTrip") != null && !remoteMessageData.get("iOfficialTrip").isEmpty() ? remoteMessageData.get("iOfficialTrip") : "0"));
            }
        } catch (Exception ignored) {

        } finally {
            // The finally block hands on the model even after a parse failure, so a partly filled
            // message is still handled.
            handleDataMessage(notificationModel);
        }

    }
}
