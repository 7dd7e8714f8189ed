/*
 * Drives the driver's settings screen: trip list loading, a staged work-mode switch, alarm
 * settings, night mode, greeting voice recordings and clearing stored advert files. onCreate binds
 * views and fetches the trip list into App.list. It then paints the mode switches from
 * App.appUsage, wires the listeners and registers the microphone permission launcher. Tapping a
 * mode switch only stages the paired mode in appUsagehere. The save button stores the alarm
 * settings in Cache and sends the staged mode to the server; on success the car state is reloaded
 * into Cache and App and the screen closes. Night mode changes write a code to Cache, set the
 * AppCompatDelegate default and restart this activity through refresh.
 */
package com.talradex.peysepar.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.DialogConfirm;
import com.talradex.peysepar.driver.dialog.RecordAudioDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.SaveVoice;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.model.TripListFilter;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity1 extends PersianAppCompatActivity {

    public Context context = this;
    public Car car = new Car();
    private static final String TAG = "SettingsActivity";
    public String strTimeRequest = "";
    public int iReminderMin = 30;
    public int extantTime = 0;
    public int iTimeNowMin = 0;
    public int iTimeRequstMin = 0;
    /**
     * Mode to be sent on save. It starts as App.appUsage and is flipped between its pair (1 and 7,
     * or 4 and 5) each time a mode switch is tapped.
     */
    private int appUsagehere;
    public Toolbar toolbar;
    public RelativeLayout rlNotification;
    public LabeledSwitch switchNotification;
    public RelativeLayout rlNightMode;
    public LabeledSwitch switchNightMode;
    public RelativeLayout rlAutoNightMode;
    public LabeledSwitch switchAutoNightMode;
    public EditText edtAlarmTime;
    public CheckBox chbAutomaticAlarm;
    public AppCompatImageView startVoice;
    public AppCompatImageView endVoice;
    public NumberPicker alarmNumPicker;
    public RelativeLayout rlChangeModeOfPeysepar, rlChangeModeOfPeysepar1_7;
    public LabeledSwitch switchChangeModeOfPeysepar, switchChangeModeOfPeysepar1_7;
    public Button btnSetAlarmTime;
    public TextView tvNightMode, tvAzhans, tvAyabOZahab, tvEdari, tvSchool;
    public LinearLayout welcomePanel;
    public AppCompatImageView clearAds;
    public CardView clearAdsPanel;
    /**
     * Must be registered during onCreate, before the activity starts; the voice buttons only
     * launch it later, when they are clicked.
     */
    private ActivityResultLauncher<String> activityResultlauncher;
    /**
     * Remembers which voice button asked for the microphone permission, because the launcher
     * callback only receives the granted flag.
     */
    private int voiceType;

    @Override
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // bindViews must run before usageStatus and setListener, which use the views it looks up.
        bindViews();
        loadData();
        usageStatus();
        setListener();
        registerPermissionLauncher();
    }

    private void registerPermissionLauncher() {
        activityResultlauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // If the permission is denied, nothing is recorded and no message is shown.
                    if (isGranted) {
                        recordVoice(voiceType);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshList is asynchronous, so the repaint below uses App.appUsage as it is now. A mode
        // changed on the server is shown only when its response has updated App.appUsage and the
        // screen resumes again.
        refreshList();
        // Resetting the staged mode here drops any switch taps that were not saved before the
        // screen left the foreground.
        appUsagehere = App.appUsage;
        if (App.appUsage == 4 || App.appUsage == 5) {
            rlChangeModeOfPeysepar1_7.setVisibility(View.GONE);
            rlChangeModeOfPeysepar.setVisibility(View.VISIBLE);
            if (App.appUsage == 4) {
                tvSchool.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAzhans.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar.setOn(true);
            } else {
                tvAzhans.setTextColor(getResources().getColor(R.color.colorAccent));
                tvSchool.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar.setOn(false);
            }
        } else if (App.appUsage == 1 || App.appUsage == 7) {
            rlChangeModeOfPeysepar.setVisibility(View.GONE);
            rlChangeModeOfPeysepar1_7.setVisibility(View.VISIBLE);
            if (App.appUsage == 1) {
                tvEdari.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAyabOZahab.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar1_7.setOn(false);
            } else {
                tvAyabOZahab.setTextColor(getResources().getColor(R.color.colorAccent));
                tvEdari.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar1_7.setOn(true);
            }
        } else {
            rlChangeModeOfPeysepar.setVisibility(View.GONE);
            rlChangeModeOfPeysepar1_7.setVisibility(View.GONE);
        }
    }

    private void usageStatus() {
        // appUsagehere is taken from App.appUsage here, and again in onResume when the switches
        // are repainted.
        appUsagehere = App.appUsage;
        // Modes 4 and 5 share one switch, on for 4 and off for 5; modes 1 and 7 share the other,
        // off for 1 and on for 7. The label tinted with the accent colour marks the active side.
        if (App.appUsage == 4 || App.appUsage == 5) {
            rlChangeModeOfPeysepar1_7.setVisibility(View.GONE);
            rlChangeModeOfPeysepar.setVisibility(View.VISIBLE);
            if (App.appUsage == 4) {
                tvSchool.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAzhans.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar.setOn(true);
            } else if (App.appUsage == 5) {
                tvAzhans.setTextColor(getResources().getColor(R.color.colorAccent));
                tvSchool.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar.setOn(false);
            }
        } else if (App.appUsage == 1 || App.appUsage == 7) {
            rlChangeModeOfPeysepar.setVisibility(View.GONE);
            rlChangeModeOfPeysepar1_7.setVisibility(View.VISIBLE);
            if (App.appUsage == 1) {
                tvEdari.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAyabOZahab.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar1_7.setOn(false);
            } else if (App.appUsage == 7) {
                tvAyabOZahab.setTextColor(getResources().getColor(R.color.colorAccent));
                tvEdari.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                switchChangeModeOfPeysepar1_7.setOn(true);
            }
        } else {
            rlChangeModeOfPeysepar.setVisibility(View.GONE);
            rlChangeModeOfPeysepar1_7.setVisibility(View.GONE);
        }
    }

    public void loadData() {
        // Asks the server for the trip list with the cached unit id and the session in
        // App.strSession. Success replaces App.list. A 401 sends the driver to LoginActivity and
        // closes this screen, and any other failure only shows a toast.
        ApiClient.getClient().create(ApiService.class).tripList(new TripListFilter(2, Cache.getString(Cache.id), ""), App.strSession).enqueue(new Callback<TripDashboard>() {
            @Override
            public void onResponse(Call<TripDashboard> call, Response<TripDashboard> response) {
                if (response.isSuccessful() && response.body() != null) {
                    App.list = response.body().getTrips();
                } else if (response.code() == 401) {
                    Intent i = new Intent(SettingsActivity1.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toaster.shorter(context, context.getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<TripDashboard> call, Throwable t) {
                Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
            }
        });
    }


    /**
     * Sends the unit id from App.car together with the given mode. The request object is the
     * reused car field, so only these two fields are set by this screen.
     */
    private void ChangeMode(int strUnitID) {
        car.setStrUnitId(App.car.getStrUnitId());
        car.setTiAppUsage(strUnitID);
        switchToAnotherMode(car);
    }

    private void switchToAnotherMode(Car car) {
        // A 200 with a body leads to refreshMode, which reloads the car and closes the screen. Any
        // other status only shows a toast, and the switches keep showing the staged mode.
        ApiClient.getClient().create(ApiService.class).ChangeModeDriver(car, App.strSession).enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().equals(100)) {
                        Intent i = new Intent(SettingsActivity1.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                    refreshMode();
                } else {
                    Toaster.shorter(SettingsActivity1.this.context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                // Restores the switches and the staged mode to the current mode.
                usageStatus();
                Toaster.shorter(SettingsActivity1.this.context, "خطا در اتصال با اینترنت");
            }
        });
    }

    /**
     * Reloads the car with the cached unit id and copies its statistics, status and mode into
     * Cache, App.currentStatus, App.appUsage and App.car. It then closes the screen, so the new
     * mode is picked up by whatever screen is shown next.
     */
    private void refreshMode() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Car car = new Car();
        car.setStrUnitId(Cache.getString(Cache.id));
        apiService.refresh(car).enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Cache.set(Cache.gpa, response.body().getTiGPA());
                    Cache.set(Cache.tripCount, response.body().getTiTripCount());
                    Cache.set(Cache.status, response.body().getStatus());
                    Cache.set(Cache.presenceTime, response.body().getStrPresenceTime());
                    Cache.set(Cache.dateNow, response.body().getStrDateNow());
                    Cache.set(Cache.durationOfAttendance, response.body().getDurationofattendance());
                    Cache.set(Cache.strVehicleNo, response.body().getStrVehicleNo());
                    Cache.set(Cache.iSpeed, response.body().getiSpeed());
                    Cache.set(Cache.strMobileType_strComment, response.body().getStrMobileType_strComment());
                    App.currentStatus = response.body().getStatus();
                    App.appUsage = response.body().getTiAppUsage();
                    App.car.setTiAppUsage(response.body().getTiAppUsage());
                    Toaster.shorter(context, "تغییرات با موفقیت انجام شد");
                    finish();
                } else {
                    Toaster.shorter(context, context.getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
            }
        });
    }

    // Flips the selected mode to its counterpart (1 <-> 7, 4 <-> 5)
    private void changeMode(int appMode) {
        // Called with the staged mode at tap time. Example: starting at 1, the first tap tints
        // tvAyabOZahab and stages 7; a second tap passes 7, tints tvEdari again and stages 1. Only
        // label colours and appUsagehere change here.
        Log.i(TAG, "changeMode: appUsage " + appMode);
        switch (appMode) {
            case 1:
                tvAyabOZahab.setTextColor(getResources().getColor(R.color.colorAccent));
                tvEdari.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                appUsagehere = 7;
                break;

            case 7:
                tvEdari.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAyabOZahab.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                appUsagehere = 1;
                break;

            case 4:
                tvSchool.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAzhans.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                appUsagehere = 5;
                break;

            case 5:
                tvAzhans.setTextColor(getResources().getColor(R.color.colorAccent));
                tvSchool.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                appUsagehere = 4;
                break;

            default:
                break;
        }
    }

    private void setActivitySetting() {
        // Forces right-to-left layout for the whole window, whatever the device locale.
        SettingsActivity1.this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setTitle(R.string.setting);
        setSupportActionBar(findViewById(R.id.TOOLBAR));
        // requireNonNull throws if no action bar was installed by the line above.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @SuppressLint({"WrongViewCast", "WrongConstant"})
    private void bindViews() {
        rlNotification = findViewById(R.id.rlNotification);
        switchNotification = findViewById(R.id.switchNotification);
        rlNightMode = findViewById(R.id.rlNightMode);
        switchChangeModeOfPeysepar = findViewById(R.id.switchChangeModeOfPeysepar);
        switchChangeModeOfPeysepar1_7 = findViewById(R.id.switchChangeModeOfPeysepar1_7);
        rlChangeModeOfPeysepar = findViewById(R.id.rlChangeModeOfPeysepar);
        rlChangeModeOfPeysepar1_7 = findViewById(R.id.rlChangeModeOfPeysepar1_7);
        tvNightMode = findViewById(R.id.tvNightMode);
        tvAzhans = findViewById(R.id.tvAzhans);
        tvAyabOZahab = findViewById(R.id.tvAyabOZahab);
        tvEdari = findViewById(R.id.tvEdari);
        tvSchool = findViewById(R.id.tvSchool);
        switchNightMode = findViewById(R.id.switchNightMode);
        rlAutoNightMode = findViewById(R.id.rlAutoNightMode);
        switchAutoNightMode = findViewById(R.id.switchAutoNightMode);
        edtAlarmTime = findViewById(R.id.edtAlarmTime);
        chbAutomaticAlarm = findViewById(R.id.chbAutomaticAlarm);
        toolbar = findViewById(R.id.TOOLBAR);
        alarmNumPicker = findViewById(R.id.alarmNumPicker);
        btnSetAlarmTime = findViewById(R.id.btnSetAlarmTime);
        startVoice = findViewById(R.id.startVoice);
        endVoice = findViewById(R.id.endVoice);
        welcomePanel = findViewById(R.id.welcomePanle);
        clearAds = findViewById(R.id.clearAds);
        clearAdsPanel = findViewById(R.id.clearAdsPanel);

        // The welcome panel is shown for modes 1 and 11; the advert-clearing panel below is shown
        // only for mode 11.
        if (App.appUsage == 1 || App.appUsage == 11) {
            welcomePanel.setVisibility(View.VISIBLE);
        } else {
            welcomePanel.setVisibility(View.GONE);
        }

        if (App.appUsage == 11) {
            clearAdsPanel.setVisibility(View.VISIBLE);
        } else {
            clearAdsPanel.setVisibility(View.GONE);
        }

        switchChangeModeOfPeysepar.setLabelOff("آژانس");
        switchChangeModeOfPeysepar.setLabelOn("مدرسه");
        // Cached NightMode: 3 = automatic, 1 = night, 0 = day
        int nightMode = Cache.getInt("NightMode");
        if (nightMode == 3) {
            switchAutoNightMode.setOn(true);
            // In automatic mode the auto row, the manual switch and its label are disabled,
            // matching what autoNightModeChange does when auto is turned on.
            switchNightMode.setEnabled(false);
            rlAutoNightMode.setEnabled(false);
            tvNightMode.setEnabled(false);
        } else if (nightMode == 1) {
            switchNightMode.setOn(true);
        }

        setActivitySetting();
        // Read after setActivitySetting has enabled the up button, so the tint is applied to that
        // arrow.
        Drawable icon = toolbar.getNavigationIcon();
        icon.setColorFilter(getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_ATOP);
        if (Cache.getBoolean("chbAutoArrive")) {
            chbAutomaticAlarm.setChecked(true);
        }
        // Appends the minutes suffix to whatever text the layout gave the field.
        strTimeRequest = edtAlarmTime.getText().toString();
        edtAlarmTime.setText(String.format("%s %s", strTimeRequest, " دقیقه "));
        alarmNumPicker.setMaxValue(999);
        alarmNumPicker.setMinValue(0);
        // A stored 0 is treated as no value, so the picker shows 30; a saved alarm of 0 therefore
        // reappears as 30. The range is 0 to 999, and with wrapping on, scrolling past 999 returns
        // to 0.
        if (Cache.getInt("iAlarmTime") == 0) {
            alarmNumPicker.setValue(30);
        } else {
            alarmNumPicker.setValue(Cache.getInt("iAlarmTime"));
        }
        alarmNumPicker.setFadingEdgeEnabled(true);
        alarmNumPicker.setScrollerEnabled(true);
        alarmNumPicker.setWrapSelectorWheel(true);
        alarmNumPicker.setOrientation(NumberPicker.HORIZONTAL);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "1.ttf");
        alarmNumPicker.setTypeface(typeface);
        alarmNumPicker.setEnabled(true);
        alarmNumPicker.getValue();
    }

    private void setListener() {

        // Both mode switches pass appUsagehere as read at click time, so repeated taps keep
        // flipping the staged mode.
        switchChangeModeOfPeysepar.setOnClickListener(view -> runOnUiThread(() -> changeMode(appUsagehere)));

        switchChangeModeOfPeysepar1_7.setOnClickListener(view -> runOnUiThread(() -> changeMode(appUsagehere)));

        // A row click flips the switch in code and then calls the matching change method directly.
        // The toggled listeners handle taps on the switch itself.
        rlNotification.setOnClickListener(view -> changeSwitchNotification());

        switchNotification.setOnToggledListener((toggleableView, isOn) -> notificationChange(isOn));

        rlAutoNightMode.setOnClickListener(view -> changeSwitchAutoNightMode());

        switchAutoNightMode.setOnToggledListener((toggleableView, isOn) -> autoNightModeChange(isOn));

        rlNightMode.setOnClickListener(view -> changeSwitchNightMode());

        switchNightMode.setOnToggledListener((toggleableView, isOn) -> nightModeChange(isOn));

        btnSetAlarmTime.setOnClickListener(v -> {
                    alarmNumPicker.getValue();
                    // The picker value and the check box state are saved to Cache at once; the
                    // server is contacted only for the mode.
                    Cache.set("iAlarmTime", alarmNumPicker.getValue());
                    if (chbAutomaticAlarm.isChecked()) {
                        Cache.set("chbAutoArrive", true);
                    } else {
                        Cache.set("chbAutoArrive", false);
                    }
                    // The save button sends the staged mode along with the alarm settings. If no
                    // switch was tapped, appUsagehere still holds the mode read in usageStatus or
                    // onResume, and that same mode is sent.
                    ChangeMode(appUsagehere);
                }
        );

        startVoice.setOnClickListener(v -> {
            // With the permission already granted, recording starts directly. Otherwise voiceType
            // is set first so the launcher callback records the right message.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                recordVoice(0);
            } else {
                voiceType = 0;
                activityResultlauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        });
        endVoice.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                recordVoice(1);
            } else {
                voiceType = 1;
                activityResultlauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        });
        clearAds.setOnClickListener(v -> clearFiles());
    }

    private void clearFiles() {
        DialogConfirm confirmDialog = new DialogConfirm(SettingsActivity1.this, "آیا از حذف فایلهای تبلیغاتی از حافظه مطمئن هستید؟", "بله", "خیر", () -> {
            // The folder is advertises inside the app's external Documents directory. If it does
            // not exist, nothing happens and no message is shown.
            String path = SettingsActivity1.this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "advertises";
            File f = new File(path);
            if (f.exists()) {
                File[] files = f.listFiles();
                if (files.length > 0) {
                    boolean allDeleted = true;
                    // The compound assignment does not short-circuit, so deletion is attempted for
                    // every entry even after one fails. File.delete fails on a subdirectory that
                    // still holds files, which leads to the error toast.
                    for (int i = 0; i < files.length; i++) {
                        allDeleted &= files[i].delete();
                    }
                    // allDeleted is true only if every file was deleted.
                    if (allDeleted) {
                        Toast.makeText(SettingsActivity1.this.context, "فایلها پاک شد", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingsActivity1.this.context, "مشکلی در پاک کردن پیش آمده", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SettingsActivity1.this.context, "فایلی وجود ندارد", Toast.LENGTH_SHORT).show();
                }
            }
        });
        confirmDialog.show();
    }

    // type 0 records the trip start message, any other value the trip end message
    private void recordVoice(int type) {
        // The dialog hands back a path and itself. The path string is what is stored locally and
        // what is uploaded as strWave, and the dialog is dismissed after both steps.
        RecordAudioDialog dialog = new RecordAudioDialog(this, (path, d) -> {
            if (type == 0) {
                writeToFile("welcome", path, this);
                Toast.makeText(SettingsActivity1.this.context, "پیام آغاز سفر ذخیره شد", Toast.LENGTH_SHORT).show();
                sendWelcomeVoice(path);
            } else {
                writeToFile("goodby", path, this);
                Toast.makeText(SettingsActivity1.this.context, "پیام پایان سفر ذخیره شد", Toast.LENGTH_SHORT).show();
                sendGoodbyVoice(path);
            }
            d.dismiss();
        }, this);
        dialog.show();
    }

    private void writeToFile(String name, String data, Context context) {
        try {
            // MODE_PRIVATE replaces any earlier content, so each file holds only the latest path.
            // A write failure is only logged, and the upload still goes ahead.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(name + ".txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    private void sendWelcomeVoice(String path) {
        // Session and unit id come from App.car, not from App.strSession as in the other calls.
        // The server reply is ignored and a failure is only logged, so the driver sees the saved
        // toast either way.
        SaveVoice savedWelcomeVoice = new SaveVoice();
        savedWelcomeVoice.setStrSession(App.car.getStrSession());
        savedWelcomeVoice.setStrUnitID(App.car.getStrUnitId());
        savedWelcomeVoice.setStrWave(path);
        ApiClient.getClient().create(ApiService.class).TaxiSaveWelcome(savedWelcomeVoice).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    private void sendGoodbyVoice(String path) {
        // Same request shape as sendWelcomeVoice, sent to the goodbye endpoint instead.
        SaveVoice savedWelcomeVoice = new SaveVoice();
        savedWelcomeVoice.setStrSession(App.car.getStrSession());
        savedWelcomeVoice.setStrUnitID(App.car.getStrUnitId());
        savedWelcomeVoice.setStrWave(path);
        ApiClient.getClient().create(ApiService.class).TaxiSaveGoodbay(savedWelcomeVoice).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    private void changeSwitchAutoNightMode() {
        // Flips the auto switch and applies the new state at once, then autoNightModeChange
        // restarts the screen.
        if (switchAutoNightMode.isOn())
            switchAutoNightMode.setOn(false);
        else
            switchAutoNightMode.setOn(true);
        autoNightModeChange(switchAutoNightMode.isOn());
    }

    @SuppressLint("WrongConstant")
    private void autoNightModeChange(boolean isOn) {
        // Turning auto on also switches off and locks the manual switch, caches 3 and lets
        // AppCompat follow the time of day.
        if (isOn) {
            rlAutoNightMode.setEnabled(false);
            tvNightMode.setEnabled(false);
            switchNightMode.setOn(false);
            switchNightMode.setEnabled(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
            Cache.set("NightMode", 3);
        } else {
            // Turning auto off always returns to day mode and caches 0, whatever the manual switch
            // showed before auto was turned on.
            rlAutoNightMode.setEnabled(true);
            tvNightMode.setEnabled(true);
            switchNightMode.setEnabled(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            Cache.set("NightMode", 0);
        }
        // The activity is restarted so the new theme is applied to this screen.
        refresh();
    }

    private void changeSwitchNotification() {
    }

    private void notificationChange(boolean isOn) {
    }

    private void changeSwitchNightMode() {
        // In automatic mode the manual switch is disabled, and so is its row.
        if (!switchNightMode.isEnabled())
            return;
        // Flips the manual switch and applies it; the cached code becomes 1 for night or 0 for
        // day.
        if (switchNightMode.isOn())
            switchNightMode.setOn(false);
        else
            switchNightMode.setOn(true);
        nightModeChange(switchNightMode.isOn());
    }

    private void nightModeChange(boolean isOn) {
        // The codes written here, 1 and 0, are the ones bindViews reads back to set the switch on
        // the next start.
        if (isOn) {
            Cache.set("NightMode", 1);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            Cache.set("NightMode", 0);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        refresh();
    }

    /**
     * Same reload as refreshMode, but on success it neither shows a toast nor closes the screen.
     * It only keeps Cache and App, including App.appUsage, in step with the server.
     */
    private void refreshList() {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        Car curCar = new Car();
        curCar.setStrUnitId(Cache.getString(Cache.id));
        api.refresh(curCar).enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Cache.set(Cache.gpa, response.body().getTiGPA());
                    Cache.set(Cache.tripCount, response.body().getTiTripCount());
                    Cache.set(Cache.status, response.body().getStatus());
                    Cache.set(Cache.presenceTime, response.body().getStrPresenceTime());
                    Cache.set(Cache.dateNow, response.body().getStrDateNow());
                    Cache.set(Cache.durationOfAttendance, response.body().getDurationofattendance());
                    Cache.set(Cache.strVehicleNo, response.body().getStrVehicleNo());
                    Cache.set(Cache.iSpeed, response.body().getiSpeed());
                    Cache.set(Cache.strMobileType_strComment, response.body().getStrMobileType_strComment());
                    App.currentStatus = response.body().getStatus();
                    App.appUsage = response.body().getTiAppUsage();
                    App.car.setTiAppUsage(response.body().getTiAppUsage());
                } else {
                    Toaster.shorter(context, context.getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
            }
        });
    }

    private void refresh() {
        // The current instance is finished and a fresh one is started with FLAG_ACTIVITY_CLEAR_TOP
        // and a fade, so the screen is rebuilt with the new night mode. The static
        // MainActivity.reset flag is set as well.
        finish();
        Intent refresh = new Intent(this, SettingsActivity1.class);
        refresh = refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refresh);
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        MainActivity.reset = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
