/*
 * Shows a full-screen reminder for one scheduled trip, even over the lock screen, and lets the
 * driver either dismiss it or report that they are heading to the trip's origin. A static isRun
 * flag stops a second instance: a duplicate finishes at once, and ownsRunGuard keeps that
 * duplicate from clearing the running instance's flag. After a 500 ms delay a looping alarm plays
 * at maximum music volume and the phone vibrates every second until isCompleted is set. The origin
 * path first asks the server for distance and time from the driver's last position, then submits
 * those estimates, and the activity finishes whatever the outcome.
 */
package com.talradex.peysepar.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.formdesigner.databse.DaoAccess;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Vibrator;
import com.talradex.peysepar.driver.model.DriverGoing;
import com.talradex.peysepar.driver.model.GoogleAPI;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;
import com.talradex.peysepar.driver.mvp.trip.accept.TripAcceptActivity;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReminderActivity extends PersianAppCompatActivity {

    public static boolean isRun = false;
    private AudioManager audioManager;
    private int lastVolume;
    private MediaPlayer mediaPlayer;
    private Dialog reminderDialog;
    private boolean ownsRunGuard = false;
    public Context context = this;
    private boolean isCompleted = false;
    private float distance = 0;
    private int duration = 0;

    public DaoAccess daoAccess;
    private int iOfficialTrip = 0;
    private float FlatSource = 0;
    private float FlonSource = 0;
    private float flatDestination = 0;
    private float fLoniOfficialTrip = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        // setContentView has already run, so a duplicate still inflates its layout before
        // finishing; it never takes the guard, so ownsRunGuard stays false for it.
        if (isRun) {
            finish();
            return;
        }

        isRun = true;
        ownsRunGuard = true;

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras: the trip id as an int and the coordinates as
        // floats, as LocationService puts them. An absent key reads as 0.
        iOfficialTrip=bundle.getInt("iOfficialTrip");
        FlatSource=bundle.getFloat("FlatSource");
        FlonSource=bundle.getFloat("FlonSource");
        flatDestination=bundle.getFloat("flatDestination");
        fLoniOfficialTrip=bundle.getFloat("fLoniOfficialTrip");

        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // The music stream volume is saved here because playAlarmSound raises it to the maximum
        // and onPause puts this value back.
        lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        try {
            daoAccess = PersianAppCompatActivity.database.daoAccess(getApplicationContext());
        }catch(Exception e){
            Log.e("ReminderDialog","onCreateService: "+e.getMessage());
        }

        String currentTime = Time.getNowTimeWithoutSecond();

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            format.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

            applyActivitySetting();

        showReminderDialog();

        // If the driver answers within the 500 ms delay, isCompleted is already true and neither
        // the alarm nor the vibration starts.
        new Handler().postDelayed(() -> {
            if (isCompleted)
                return;
            playAlarmSound();
            vibrate();
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting isCompleted ends the vibrate loop on its next tick and cancels a delayed alarm
        // start that has not run yet.
        isCompleted = true;
        TripAcceptActivity.isRun = false;

        if (mediaPlayer != null)
            mediaPlayer.stop();

        // Puts back the volume saved in onCreate, so leaving the screen does not leave the device
        // at the alarm's maximum volume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
    }

    /**
     * Any earlier player is stopped before a new one is made, so only one alarm sound runs.
     * Looping keeps the tone playing until onPause stops it.
     */
    private void playAlarmSound() {
        if (mediaPlayer != null)
            mediaPlayer.stop();

        mediaPlayer = new MediaPlayer();

        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);

        try {
            AssetFileDescriptor afd = context.getAssets().openFd("myringtone.ir.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (Exception e) {

        }

        mediaPlayer.start();
    }

    /**
     * Each call vibrates for 500 ms and schedules itself again 1000 ms later, so the phone buzzes
     * half a second on and half a second off. The loop only ends once isCompleted is true, which
     * onPause, the stop button and requestGotoOrigin set.
     */
    private void vibrate() {
        if (isCompleted)
            return;

        Vibrator.vibrate(500);


        new Handler().postDelayed(this::vibrate, 1000);
    }

    /**
     * The wake lock turns the screen on and is released on its own after 10 seconds. From then on
     * FLAG_KEEP_SCREEN_ON keeps the display lit while this window is visible, and the keyguard
     * flags let the reminder show above the lock screen.
     */
    private void applyActivitySetting() {
        Window window = getWindow();

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        int flags = PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP;

        PowerManager.WakeLock wakeLock = pm.newWakeLock(flags, getString(R.string.app_name));

        wakeLock.acquire(10 * 1000L /* 10 seconds */);

        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * The dialog is not cancelable, so the back key cannot close it; the driver must pick one of
     * its two buttons. It is kept in reminderDialog so that showGoToOriginButton can reach its
     * views and onDestroy can dismiss it.
     */
    private void showReminderDialog() {
        Dialog dialog = new Dialog(context);
        reminderDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reminder_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        TextView tv_reminder_comment = dialog.findViewById(R.id.tv_reminder_comment);
        TextView tv_reminder_title = dialog.findViewById(R.id.tv_reminder_title);
        Button btn_stop_reminder = dialog.findViewById(R.id.btn_stop_reminder);
        Button btn_go_to_origin = dialog.findViewById(R.id.btn_go_to_origin);
        ProgressBar pb_go_to_origin = dialog.findViewById(R.id.pb_go_to_origin);

        Typeface greenBold = Typeface.createFromAsset(getAssets(), "1.ttf");

        tv_reminder_comment.setTypeface(greenBold);
        btn_stop_reminder.setTypeface(greenBold);
        btn_go_to_origin.setTypeface(greenBold);
        tv_reminder_title.setTypeface(greenBold);

        String text = String.format("%s" , "شما تا دقایقی دیگری سفر برنامه ریزی شده ای با کد سفر " + iOfficialTrip+" دارید ");

        tv_reminder_comment.setText(text);

        btn_stop_reminder.setOnClickListener(v -> {

            dialog.dismiss();
            // Stops the vibrate loop before moving on to the start screen.
            isCompleted = true;

            Intent intent = new Intent(context, StarterActivity.class);
            startActivity(intent);

            finish();


        });

        // The button is swapped for a progress bar while the distance and submit requests run.
        // showGoToOriginButton restores it only when the distance call fails; otherwise the
        // activity finishes.
        btn_go_to_origin.setOnClickListener(v -> {
            pb_go_to_origin.setVisibility(View.VISIBLE);
            btn_go_to_origin.setVisibility(View.GONE);
            setLatAndLon(1);
        });

        dialog.show();
    }

    /**
     * Also sets isCompleted, which stops the vibration. Only a body of exactly 1 counts as
     * success; a null body, any other number, or a network failure all report false.
     */
    public void requestGotoOrigin() {
        isCompleted = true;

        ApiService service = ApiClient.getClient().create(ApiService.class);

        service.driverGoingToSource(getDriverGoingDataModel(true)).enqueue(new Callback<Integer>() {

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {

                boolean isSuccessSubmit = false;
                if (response.body() != null && response.body() == 1)

                    isSuccessSubmit = true;

                resultGotoOriginRequest(isSuccessSubmit);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                resultGotoOriginRequest(false);
            }
        });
    }

    /**
     * typeOfCall picks the pair of points: 1 means the driver's last position to the trip source,
     * 2 means the driver's last position to the destination, and any other value means source to
     * destination. With that last value, callDistance fetches the estimates but submits nothing.
     * The object is added to the list before its coordinates are set, which works because the list
     * holds the same reference.
     */
    private void setLatAndLon(int typeOfCall){
        List<GoogleAPI> googleAPIList = new ArrayList<>();
        GoogleAPI googleAPI = new GoogleAPI();

        googleAPI.setiOfficialTrip(this.iOfficialTrip);
        googleAPI.setStrUnitID(App.car.getStrUnitId());
        googleAPIList.add(googleAPI);
        MyLocation.getLocation(context);

        if(typeOfCall == 1) {
            googleAPI.setfLatDriver(App.lastLat);
            googleAPI.setfLonDriver(App.lastLng);
            googleAPI.setFlatiOfficialTrip(this.FlatSource);
            googleAPI.setfLoniOfficialTrip(this.FlonSource);

            callDistance(googleAPIList, typeOfCall);
        }else if(typeOfCall == 2){
            googleAPI.setfLatDriver(App.lastLat);
            googleAPI.setfLonDriver(App.lastLng);
            googleAPI.setFlatiOfficialTrip(this.flatDestination);
            googleAPI.setfLoniOfficialTrip(this.fLoniOfficialTrip);

            callDistance(googleAPIList, typeOfCall);
        }else{
            googleAPI.setfLatDriver(this.FlatSource);
            googleAPI.setfLonDriver(this.FlonSource);
            googleAPI.setFlatiOfficialTrip(this.flatDestination);
            googleAPI.setfLoniOfficialTrip(this.fLoniOfficialTrip);

            callDistance(googleAPIList, typeOfCall);

        }
    }


    /**
     * The response is stored in App.googleAPIList. The first element's kilometres and time become
     * distance and duration, which getDriverGoingDataModel later sends. For types 1 and 2 the
     * matching submit request follows.
     */
    public void callDistance(List<GoogleAPI> googleAPIList, int typeOfCall){
        ApiService service = ApiClient.getClient().create(ApiService.class);

        Log.d("RunAndTestFromArman", "HELLO FROM ARMAN Two Time");
        for(int i = 0; i< googleAPIList.size(); i++) {
            Log.d("RunAndTestFromArman", "driver " +i + ": " + googleAPIList.get(i).getfLatDriver() + "," + googleAPIList.get(i).getfLonDriver());
        }

        service.GetTimeGoogleAPI(googleAPIList).enqueue(new Callback<List<GoogleAPI>>() {
            @Override
            public void onResponse(Call<List<GoogleAPI>> call, Response<List<GoogleAPI>> response) {

                // A non-200 code or an empty body gives an error toast. For type 1 the button is
                // also brought back so the driver can retry.
                if (response.code() != 200 || response.body() == null) {

                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                    if (typeOfCall == 1)
                        showGoToOriginButton();

                    return;
                }
                App.googleAPIList = response.body();

                // If the first element is null, nothing is submitted and the activity stays open.
                if (response.body().get(0) != null) {

                    distance = Converter.valueChecked(Float.parseFloat(String.valueOf
                            (response.body().get(0).getfKMGoogleAPI())));



                    duration = Converter.valueChecked(Integer.parseInt(String.valueOf
                            (response.body().get(0).getTimeGoogleAPI())));



                    if(typeOfCall == 1) {
                        ReminderActivity.this.requestGotoOrigin();
                    }else if(typeOfCall == 2) {
                        ReminderActivity.this.requestGotoDestination();
                    }



                }

            }

            @Override
            public void onFailure(Call<List<GoogleAPI>> call, Throwable t) {
                Toaster.shorter(context, "خطا در اتصال اینترنت");
                if (typeOfCall == 1)
                    showGoToOriginButton();
            }
        });

    }

    private void showGoToOriginButton() {
        reminderDialog.findViewById(R.id.pb_go_to_origin).setVisibility(View.GONE);
        reminderDialog.findViewById(R.id.btn_go_to_origin).setVisibility(View.VISIBLE);
    }

    /**
     * Unlike requestGotoOrigin, this does not set isCompleted. The success rule is the same: only
     * a body of 1 counts.
     */
    public void requestGotoDestination() {
        ApiService service = ApiClient.getClient().create(ApiService.class);

        service.driverGoingToDestination(getDriverGoingDataModel(false)).enqueue(new Callback<Integer>() {

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {

                boolean isSuccessSubmit = false;
                if (response.body() != null && response.body() == 1)
                    isSuccessSubmit = true;

                resultGotoDestinationRequest(isSuccessSubmit);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                resultGotoDestinationRequest(false);
            }
        });
    }

    /**
     * Both outcomes finish the activity; only the toast differs.
     */
    public void resultGotoDestinationRequest(boolean result) {
        if (result) {
            Toaster.longer(context, context.getString(R.string.gotoDestinationSubmmited));
            finish();
        } else {
            Toaster.longer(context, context.getString(R.string.problemInSubmmitng));
            finish();
        }
    }

    /**
     * On success App.checkStudentStatuse is set to 3 before finishing.
     */
    private void resultGotoOriginRequest(boolean result) {
        if (result) {
            App.checkStudentStatuse=3;
            Toaster.longer(context, context.getString(R.string.gotoOriginSubmmited));
            finish();
        } else {
            Toaster.longer(context, context.getString(R.string.problemInSubmmitng));
            finish();
        }
    }

    /**
     * Only one side of the model is filled: isToSource true sets the source estimates, false sets
     * the destination ones, and the other side is sent as zeros. The current position comes from
     * App.lastLat and App.lastLng, narrowed to float.
     */
    private DriverGoing getDriverGoingDataModel(boolean isToSource) {

        DriverGoing driverGoing = new DriverGoing();

        //It means that the driver is currently at a specific longitude and latitude
        driverGoing.setiOfficialTrip(iOfficialTrip);
        driverGoing.setfLat((float) App.lastLat);
        driverGoing.setfLon((float) App.lastLng);

        // Formats distance with at most five fraction digits before parsing it back, e.g.
        // 3.1415926 becomes "3.14159" and then 3.14159f.
        DecimalFormat numberFormat = new DecimalFormat("#.#####");

        if (isToSource) {
            driverGoing.setfGoogleStimateKM2Source(Float.parseFloat(Converter
                    .valueChecked(numberFormat.format(Converter
                            .valueChecked(distance)))));
            driverGoing.setiGoogleStimateTime2Source(duration);
            driverGoing.setfGoogleStimateKM2Des(0);
            driverGoing.setiGoogleStimateTime2Des(0);

        } else {
            driverGoing.setfGoogleStimateKM2Source(0);
            driverGoing.setiGoogleStimateTime2Source(0);
            driverGoing.setfGoogleStimateKM2Des(Float.parseFloat(Converter
                    .valueChecked(numberFormat.format(Converter
                            .valueChecked(distance)))));
            driverGoing.setiGoogleStimateTime2Des(duration);
        }

        return driverGoing;
    }

    @Override
    public void onDestroy() {
        // Cleared here as well as in onStop, but only by the instance that set it.
        if (ownsRunGuard)
            isRun = false;
        // The player is released here, not just stopped as in onPause, so its native resources are
        // freed. It is set to null so no later call can use a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The dialog is dismissed before the activity is destroyed so its window is not left
        // attached to a dead activity.
        if (reminderDialog != null && reminderDialog.isShowing())
            reminderDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Unlike onDestroy, this clears the flag without checking ownsRunGuard, so a duplicate
        // that stops also clears it.
        isRun = false;
        super.onStop();
    }
}
