/*
 * Drives the driver's home screen. It binds the dashboard and drawer views, shows the server's
 * current trip list, and lets the driver go on or off service and finish trips in bulk. Almost
 * every action is a Retrofit call through ApiClient and ApiService, whose callback updates views
 * and shared state held in App fields (appUsage, list, currentStatus, lastLat, lastLng) and in
 * Cache (status, gpa and similar). App.appUsage decides which drawer rows, buttons and layouts
 * appear, and it is re-read from App.car and from each refresh() response. On every onResume,
 * refresh() writes the server's status into Cache and then runs loadDataTrip(), setToolbarTitle()
 * and showData(), which repaints the on/off button and starts or stops LocationService. Going on
 * or off service runs from a long press through a DialogConfirm and changeStatus() to signIn() or
 * signOut(), and reChange() restores the button look after a failed request.
 */
package com.talradex.peysepar.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.talradex.peysepar.driver.EnumTypeVersion;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.CurrentTripAdapter;
import com.talradex.peysepar.driver.adapter.NewsAdapter;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.customs.RoundedImageView;
import com.talradex.peysepar.driver.dialog.DialogConfirm;
import com.talradex.peysepar.driver.dialog.WaitDialog;
import com.talradex.peysepar.driver.formdesigner.formlist.FormListActivity;
import com.talradex.peysepar.driver.formdesigner.formlist.FormSaveListActivity;
import com.talradex.peysepar.driver.fragment.PeymeterFragment;
import com.talradex.peysepar.driver.fragment.TripListFragment;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Downloader;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.MessageResult;
import com.talradex.peysepar.driver.model.NewsNew;
import com.talradex.peysepar.driver.model.NotificationModel;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.SosRequest;
import com.talradex.peysepar.driver.model.SosResponse;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.model.TripListFilter;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.talradex.peysepar.driver.services.LocationService;
import com.talradex.peysepar.driver.services.PowerSavingReceiver;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends PersianAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";

    public LinearLayout Linear_School_Repair;

    public Button btnHomeFragment;

    /**
     * isRun is set true in onResume and false in onPause and onDestroy. When reset is true, the
     * next onResume clears it and replaces this activity with a fresh MainActivity.
     */
    public static boolean reset, isRun;

    /**
     * Built once in onCreate and used by show(). Its dismiss listener calls onResume() directly,
     * so closing any alert built from it re-runs refresh(), the notification request and the
     * usage-code checks.
     */
    public static AlertDialog.Builder alert;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Passed to startActivityForResult for the overlay-settings screen and matched again in
     * onActivityResult to report whether the permission was granted.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;

    private ShowcaseView showcaseView;
    private RelativeLayout.LayoutParams lps;
    public String string, btn;

    public TextView tv_sitution, tvTitleToolbar, navigationdriverName;

    public MaterialRippleLayout
            layoutGps, layoutHistory, layoutSortedTrip,
            layoutFixedCar, layoutDailyTrips, layoutSalary,
            layoutChangPass, layoutSetting, layoutPayTip;

    public Button btnTodayServices;

    /**
     * Points at the most recently created MainActivity. Callbacks in this class and in other
     * classes reach it as MainActivity.context for toasts, dialogs and activity launches, and some
     * methods cast it to Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public WaitDialog waitDialog;

    private RatingBar rateHeader;

    public MaterialRippleLayout layoutRipple_nav_wallet;

    public RoundedImageView roundedImageView;

    public TextView tv_cover;

    public RecyclerView tripsList;

    public RecyclerView newsListView;

    public ImageView img_closeIcon;

    public MaterialRippleLayout ripple_nav_qr_code;

    public View gap;

    public PowerSavingReceiver powerSavingReceiver;

    public DrawerLayout drawer;

    public ProgressBar progressBarHomFragment;

    private FirebaseAnalytics mFirebaseAnalytics;

    public FrameLayout frameLayout;

    public MaterialRippleLayout
            layoutEmdad, layoutTaxi,
            layoutReports, layoutSendReports, layoutFinancialReports,
            layoutHelp, layoutNews,
            layoutAboutApp, layoutAboutCompany;

    /**
     * Chooses what a tap on a trip row does. While false (set in onResume) the tap opens
     * TripProcessActivity at once; once true (set after loadDataTrip succeeds) it first asks the
     * server through checkTripCanceled whether the trip was cancelled.
     */
    private boolean isTripItemCancelable;

    public CurrentTripAdapter currentTripAdapter;
    public List<Trip> currentTripList;

    public TextView txtNoRequest;

    /**
     * Time in milliseconds of the last counted back press. onBackPressed exits when the next press
     * comes within 2000 ms of it, and the starting value of 0 makes the first press show the hint
     * instead of exiting.
     */
    private long back_pressed;

    private final boolean isEnableCover = false;

    /**
     * Filled by loadDataTrip with the trips whose iTripStatus is 6, for usage codes 4 and 7, or
     * for code 1 when every trip is VIP. finishAllStudentsTrip consumes it, and each loadDataTrip
     * call clears it first.
     */
    private final List<Trip> finishList = new ArrayList<>();
    private LabeledSwitch sw_turnOnOff;

    /**
     * Holds the trips with status 10 or 6 that loadDataTrip collects for usage codes 3, 4 and 7.
     * Its size is compared with App.list to set App.bSchoolStatus.
     */
    public List<Trip> schoolsTripList = new ArrayList<>();
    public int counter = 0;
    public List<Trip> finishlist2 = new ArrayList<>();

    private EnumTypeVersion enumTypeVersion = EnumTypeVersion.LAST_VERSION;
    /**
     * Backing list handed to currentTripAdapter in setTripsList. The loaders clear and refill this
     * same instance and then call notifyDataSetChanged, so the adapter must keep the reference it
     * was given.
     */
    private final List<Trip> trips = new ArrayList<>();
    public Toolbar toolbar;
    public LinearLayout linear_pay;

    public CircularImageView iv_row_history;

    public RelativeLayout relativeLayoutHistory, relativeLayoutHome, recyclerLayout;

    public RelativeLayout RELATIVE_FINISH_BTN;

    public Button btnTripHostory;

    public ProgressBar PROGRESS_BAR_FINISh;

    public ImageView img_noItem;

    public Button BUTTON_FINISH_TRIP;

    public NavigationView navigationView;

    public AppCompatTextView sos;

    /**
     * studentsRate, base64Sign, comment and trip form the state getOfficialTrip() reads when it
     * builds a finish payload. finishTripRequest stores studentsRate, and the batch loops assign
     * trip before each request; no method in this class changes base64Sign or comment.
     */
    public int studentsRate = 0;
    public String base64Sign = "", comment = "";

    public Trip trip = new Trip();

    /**
     * Marks the current finish batch: the loops set it to "last" only for the final trip, and only
     * that request's success shows the completion toast. requestSignIn copies it before its
     * network call.
     */
    public String num = "";

    public IntentFilter s_intentFilter;

    public ActivityResultLauncher<Intent> launcher;

    // -----------------------------------------------------------------------------

    public static void show(String text) {
        // Relies on alert being assigned in onCreate. Each call sets the message on the shared
        // builder and shows a new dialog, whose dismissal triggers onResume() through the listener
        // set there.
        alert.setMessage(text).show();
    }

    // -----------------------------------------------------------------------------

    @SuppressLint({"InlinedApi", "UseCompatLoadingForDrawables"})
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forceLTRIfSupported();
        setContentView(R.layout.layout_menu);

        // context must be assigned before bindView(), which passes it to
        // FirebaseAnalytics.getInstance. setTripsList() then needs the tripsList view that
        // bindView() looks up.
        waitDialog = new WaitDialog(this);
        context = this;

        bindView();
        setTripsList();

        s_intentFilter = new IntentFilter();
        s_intentFilter.addAction(Intent.ACTION_TIME_TICK);
        s_intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        s_intentFilter.addAction(Intent.ACTION_TIME_CHANGED);

        toolbar = findViewById(R.id.toolbar_customize);
        toolbar.setTitleTextColor(Color.WHITE);

        // This test sees App.appUsage as it stood on entry, before the next lines copy the value
        // from App.car. A usage code of 1 carried over from earlier therefore skips the initial
        // loadDataHome() request.
        App.loggedIn = true;
        if (!(App.appUsage == 1))
            loadDataHome();

        MyLocation.getLocation(context);

        App.appUsage = App.car.getTiAppUsage();

        setToolbarTitle();

        App.sendSms = false;
        App.sortedToDestination = false;

        drawer = findViewById(R.id.drawer_layout);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The toggle links the drawer to the toolbar's navigation icon. syncState() sets the icon
        // to match the drawer's current open or closed state, and setDraweMenu() then binds every
        // drawer row.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        setDraweMenu();

        // Profile Image
        try {
            // Caching is turned off in both the memory and network policies, so a new picture at
            // the same profile URL is downloaded each time. ic_account covers loading and
            // failures, and any exception from Picasso or Cache is swallowed.
            Picasso.get().load(Cache.getString(Cache.profileUrl)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .error(R.drawable.ic_account)
                    .placeholder(R.drawable.ic_account)
                    .into(iv_row_history);
        } catch (Exception ignored) {
        }

        try {
            // The situation text is shown only when the car's comment is non-empty. If the value
            // is null, equals() throws first and the catch leaves tv_sitution as the layout
            // defined it.
            if ((!App.car.getStrComment_strMobileDomain().equals("")) && (App.car.getStrComment_strMobileDomain() != null)) {
                tv_sitution.setVisibility(View.VISIBLE);
                String situation = App.car.getStrComment_strMobileDomain();
                tv_sitution.setText(situation);
            } else
                tv_sitution.setVisibility(View.GONE);

        } catch (Exception ignored) {
        }
        // Asks for the draw-over-other-apps permission on Android 10 and later when it is not yet
        // granted.
        MANAGE_OVERLAY_PERMISSION();

        // The blocks below gate drawer rows and buttons by usage code. Two of them read
        // App.car.getTiAppUsage() directly and the rest read App.appUsage, which was copied from
        // App.car a few lines above, so both agree at this point. For example, code 2 shows the
        // tip and QR rows and the pay panel but keeps the wallet row disabled.
        if (App.car.getTiAppUsage() == 6) {
            layoutSortedTrip.setClickable(false);
            layoutSortedTrip.setEnabled(false);
        } else {
            layoutSortedTrip.setClickable(true);
            layoutSortedTrip.setEnabled(true);
        }

        if (App.car.getTiAppUsage() == 2) {
            layoutPayTip.setVisibility(View.VISIBLE);
            layoutPayTip.setClickable(true);
            layoutPayTip.setEnabled(true);
            ripple_nav_qr_code.setVisibility(View.VISIBLE);
            ripple_nav_qr_code.setClickable(true);
            ripple_nav_qr_code.setEnabled(true);
        } else layoutPayTip.setVisibility(View.GONE);

        if (App.appUsage == 3 || App.appUsage == 5 || App.appUsage == 2) {
            linear_pay.setVisibility(View.VISIBLE);
            layoutFinancialReports.setClickable(true);
            layoutFinancialReports.setEnabled(true);
        } else {
            linear_pay.setVisibility(View.GONE);
            layoutFinancialReports.setClickable(false);
            layoutFinancialReports.setEnabled(false);
        }

        if (App.appUsage == 5 || App.appUsage == 3) {
            layoutRipple_nav_wallet.setClickable(true);
            layoutRipple_nav_wallet.setEnabled(true);
        } else {
            layoutRipple_nav_wallet.setClickable(false);
            layoutRipple_nav_wallet.setEnabled(false);
        }

        if (App.appUsage == 4 || App.appUsage == 7) {
            btnTodayServices.setVisibility(View.VISIBLE);
        } else {
            btnTodayServices.setVisibility(View.GONE);
        }

        // Paints the on/off button from the cached status before any server answer. turnOn() also
        // writes status 1 back, and the end of onCreate resets that to 0.
        if (Cache.getInt(Cache.status) != 0) {
            turnOn();
        } else {
            turnOff();
        }

        if (!Cache.getBoolean(Cache.bDistributionMode)) {
            navigationView.getMenu().findItem(R.id.nav_today_trip).setVisible(false);
        }

        swipeRefresh = findViewById(R.id.swipe_refresh);
        // A pull-to-refresh asks the server whether a daily service plan exists, and only then
        // reloads trips through loadDataHome().
        swipeRefresh.setOnRefreshListener(this::getDailyTripsForOfficialMode);

        img_noItem = findViewById(R.id.img_noIcon);

        currentTripList = new ArrayList<>();

        alert = new AlertDialog.Builder(context);
        alert.setOnDismissListener(dialog -> onResume());

        App.appUsage = App.car.getTiAppUsage();

        // Usage codes 4 and 7 relabel the finish button. App.bSOurce is set to "destination" for
        // code 2 and to "source" for every other code.
        schoolsTripList.clear();
        if (App.appUsage == 4 || App.appUsage == 7) {
            BUTTON_FINISH_TRIP.setText("رسیدم به مقصد");
        }

        if (App.appUsage == 2) {
            App.bSOurce = "destination";
        } else {
            App.bSOurce = "source";
        }

        // Hides the button and shows the progress bar while the finish flow runs; the dialog close
        // handlers and failed requests restore them. Usage code 1 finishes VIP trips grouped by
        // destination and refuses with a toast when no group of two or more exists. All other
        // codes open the rating dialog for finishList.
        BUTTON_FINISH_TRIP.setOnClickListener(view15 -> {
            BUTTON_FINISH_TRIP.setVisibility(View.GONE);
            PROGRESS_BAR_FINISh.setVisibility(View.VISIBLE);
            if (App.appUsage == 1) {
                if (getTripGroups().size() > 0) {
                    endVIPTrips(getTripGroups());
                } else {
                    PROGRESS_BAR_FINISh.setVisibility(View.GONE);
                    Toast.makeText(context, "امکان اتمام گروهی سفرها وجود ندارد", Toast.LENGTH_SHORT).show();
                    BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
                }
            } else {
                showEndSchoolsTrip();
            }
        });

        if (!Cache.getBoolean(Cache.bDistributionMode)) {
            // The profile picture opens the profile screen only outside distribution mode; in that
            // mode the view gets no click listener here.
            roundedImageView.setOnClickListener(v -> gotoProfile());
        }

        MyLocation.getLocation(this);

        App.appUsage = App.car.getTiAppUsage();

        setListener();

        // Status is forced to 0 after the button look was chosen above. The real value comes from
        // refresh() in onResume, which writes the server's status into Cache and repaints the
        // button through showData().
        Cache.set(Cache.status, 0);

        // Usage code 11 hides the trip list and shows PeymeterFragment in the container instead.
        if (App.appUsage == 11) {
            recyclerLayout = findViewById(R.id.recycler_layout);
            frameLayout = findViewById(R.id.container);

            recyclerLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);

            getSupportFragmentManager().beginTransaction().replace(R.id.container, new PeymeterFragment()).commit();
        }
    }

    private void setTripsList() {
        // Each row tap passes the trip, its close icon and its position. The icon is the shared
        // element named "imageMain" for the transition into TripProcessActivity, and
        // App.openedTripID tells that screen which trip to show.
        currentTripAdapter = new CurrentTripAdapter(this, trips, (trip, img_closeIcon, index) -> {
            if (isTripItemCancelable) {
                checkTripCanceled(trip, img_closeIcon, index);
            } else {
                App.openedTripID = trip.getiOfficialTrip();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        img_closeIcon, "imageMain");

                Intent i = new Intent(context, TripProcessActivity.class);
                context.startActivity(i, options.toBundle());
            }
        });
        tripsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tripsList.setHasFixedSize(false);
        tripsList.setAdapter(currentTripAdapter);
    }

    private void endVIPTrips(List<List<Trip>> tripLists) {
        // Shows the rating dialog for VIP trips that share a destination. Only the first group
        // from getTripGroups() is finished: each of its trips gets its own finishTripRequest, and
        // num turns to "last" on the final one so that one success toast appears.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.end_schools_trip_dialog);
        //noinspection ConstantConditions
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        final TextView title = dialog.findViewById(R.id.txt_dialog_title);
        final RatingBar ratingBar = dialog.findViewById(R.id.RATING_BAR_SCHOOLS_DIALOG);
        final ProgressBar progressBar = dialog.findViewById(R.id.pbar_arriveToSchool);
        ImageView close = dialog.findViewById(R.id.img_close);
        final Button btn_ok = dialog.findViewById(R.id.btn_arriveToSchool);

        title.setText("رسیدن به مقصد");
        btn_ok.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            btn_ok.setVisibility(View.GONE);

            // Stars are scaled by 20 before sending, so 3.5 stars give 70 and 5 stars give 100. A
            // result of 0 means no star was chosen, and the dialog then stays open with its button
            // restored.
            int studentsRate = (int) (ratingBar.getRating() * 20);

            if (studentsRate == 0) {
                Toaster.shorter(MainActivity.context, "امتیاز را وارد نمایید");
                progressBar.setVisibility(View.GONE);
                btn_ok.setVisibility(View.VISIBLE);
            } else {
                if (tripLists == null || tripLists.size() == 0) {
                    Toaster.shorter(context, "سفری در وضعیت پایان سفر ندارید.");
                } else {
                    List<Trip> tripList = tripLists.get(0);
                    num = "";
                    int i = 0;
                    // Each pass stores the trip in the field before calling finishTripRequest,
                    // which builds its payload from that field at once. For a group of three trips
                    // the calls carry num "", "" and "last". The dialog closes without waiting for
                    // the responses.
                    while (tripList.size() > i) {
                        trip = tripList.get(i);
                        if (tripList.size() == i + 1)
                            num = "last";
                        finishTripRequest(studentsRate, num);
                        i++;
                    }
                }
                dialog.dismiss();
            }
        });

        // Closing without rating puts the main finish button back and hides its progress bar; no
        // request is sent.
        close.setOnClickListener(v -> {
            dialog.dismiss();
            BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
            PROGRESS_BAR_FINISh.setVisibility(View.GONE);
        });
        dialog.show();
    }

    private List<List<Trip>> getTripGroups() {
        // Collects the VIP trips with status 6 from App.list, then groups them by exact
        // destination address, keeping groups of two or more. Each member of a group produces its
        // own copy of that group: VIP trips A and B to address X and C to address Y give [[A, B],
        // [A, B]], and C is dropped. endVIPTrips uses only the first entry.
        List<Trip> newList = new ArrayList<>();
        List<List<Trip>> tripList = new ArrayList<>();

        // A list of exactly one trip returns no groups, so the finish button shows the refusal
        // toast for usage code 1.
        if (App.list != null && App.list.size() == 1) return tripList;

        if (App.list != null) {
            for (Trip trip : App.list) {
                if (trip != null && trip.isbVIP()) {
                    if (trip.getiTripStatus() == 6) {
                        newList.add(trip);
                    }
                }
            }
        }

        for (Trip trip : newList) {
            List<Trip> innerList = new ArrayList<>();
            String adress = trip.getDesAdress();

            for (Trip trip1 : newList) {
                if (trip1.getDesAdress().equals(adress)) {
                    innerList.add(trip1);
                }
            }

            if (innerList.size() > 1) {
                tripList.add(innerList);
            }
        }

        return tripList;
    }

    private void registerPowerSavingReciver(Context context) {
        // Runs only on Lollipop and later. Unregistering first means repeated calls leave a single
        // receiver, held in powerSavingReceiver, listening for power-save mode changes. It is
        // registered on the given context and removed through this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterPowerSavingReciver();
            powerSavingReceiver = new PowerSavingReceiver();
            IntentFilter intentFilter = new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            context.registerReceiver(powerSavingReceiver, intentFilter);
        }
    }

    private void unregisterPowerSavingReciver() {
        // The null check and the reset to null make every call after the first do nothing, which
        // lets both onDestroy and the go-offline confirm call it.
        if (powerSavingReceiver != null) {
            unregisterReceiver(powerSavingReceiver);
            powerSavingReceiver = null;
        }
    }

    /**
     * Show the on-service state on the home-fragment button and store status 1.
     */
    private void turnOn() {
        btnHomeFragment.setText(R.string.start);
        btnHomeFragment.setTextColor(ContextCompat.getColor(this, R.color.white));
        btnHomeFragment.setBackground(getResources().getDrawable(R.drawable.btn_back_green));
        Cache.set(Cache.status, 1);
    }

    /**
     * Show the off-service state on the home-fragment button.
     */
    private void turnOff() {
        // Unlike turnOn(), this leaves Cache.status alone; callers such as signOut() and
        // reChange() write 0 themselves.
        btnHomeFragment.setText(R.string.end);
        btnHomeFragment.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        btnHomeFragment.setBackground(getResources().getDrawable(R.drawable.btn_back_gray));
    }

    public void forceLTRIfSupported() {
        // Sets the window's decor view to left-to-right whatever the locale says. onCreate calls
        // it before setContentView, so the inflated layout starts in that direction.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    private void setListener() {
        btnTodayServices.setOnClickListener(v -> {
            List<Trip> selectedTrips = new ArrayList<>();
            // The today-services request is allowed when the driver is on service with an empty
            // trip list, or when every trip in App.list has a date later than
            // Time.getNowPersianDate(). Off service, or with no list at all, it shows the
            // out-of-service toast. If any trip is dated today or earlier, or is null, it asks the
            // driver to finish current trips first.
            if (App.currentStatus != 0 && App.list != null && App.list.size() == 0) {
                setTodayServices();
            } else if (App.list == null || App.list.size() == 0 || App.currentStatus == 0) {
                Toaster.shorter(context, "شما درحالت خارج از سرویس قرار دارید");
            } else {
                try {
                    for (int i = 0; i < App.list.size(); i++) {
                        if (App.list.get(i) != null) {
                            if (App.list.get(i).getStrTripDate().compareTo(Time.getNowPersianDate()) > 0) {
                                selectedTrips.add(App.list.get(i));
                            }
                        }
                    }
                    if (App.list.size() != selectedTrips.size()) {
                        Toaster.shorter(context, "ابتدا سفرهای فعلی خود را به پایان برسانید");
                    } else {
                        setTodayServices();
                    }
                } catch (Exception e) {
                    // Any exception while reading dates, such as a null trip date, is treated the
                    // same as having unfinished trips.
                    Toaster.shorter(context, "ابتدا سفرهای فعلی خود را به پایان برسانید");
                }
            }
        });

        // A short tap only shows a hint; changing service state needs the long press below.
        btnHomeFragment.setOnClickListener(v -> showToaster());

        btnHomeFragment.setOnLongClickListener(view -> {
            // For usage code 11 while off service, the long press first ticks the advertise switch
            // in PeymeterFragment through that fragment's static fields, when the switch exists.
            if (App.appUsage == 11 && Cache.getInt(Cache.status) == 0) {
                if (PeymeterFragment.hasAdvertise != null) {
                    PeymeterFragment.hasAdvertise.setChecked(true);
                    PeymeterFragment.makeCanAdvertise();
                }
            }

            // need for prevent show multiple Dialog in front of each other!
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragmentById = fragmentManager.findFragmentByTag("dialogConfirm");
            if (fragmentById != null) {
                fragmentManager.beginTransaction()
                        .remove(fragmentById).commit();
            }

            // Off service (status 0), it asks to go on; usage code 11 also opens
            // AlertPowerSavingMode when power-save is on and starts watching power-save changes.
            // On service, usage code 11 refuses while any chair is marked busy. Otherwise it asks
            // to go off, and code 11 stops watching power-save. Both confirmations end in
            // changeStatus().
            if ((Cache.getInt(Cache.status) == 0)) {
                new DialogConfirm(this, "آیا برای ورود به سرویس آماده هستید؟", "بله", "خیر",
                        () -> {
                            if (App.appUsage == 11) {
                                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode()) {
                                    Intent turnOffPowerSaving = new Intent(context, AlertPowerSavingMode.class);
                                    turnOffPowerSaving.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(turnOffPowerSaving);
                                }

                                registerPowerSavingReciver(context);
                            }

                            changeStatus();
                        }
                ).show();
            } else if (App.appUsage == 11 && haveSeatedChierOnPeymeterMode()) {
                Toast.makeText(context, "ابتدا وضعیت همه صندلی ها را آزاد کنید", Toast.LENGTH_SHORT).show();
            } else {
                new DialogConfirm(this, "آیا میخواهید از سرویس خارج شوید؟", "بله", "خیر",
                        () -> {
                            if (App.appUsage == 11) {
                                unregisterPowerSavingReciver();
                            }

                            changeStatus();
                        }
                ).show();
            }
            return true;
        });

        // A tap only shows a hint; a long press sends the SOS request.
        sos.setOnClickListener(v -> Toast.makeText(context, "لطفا دکمه را نگه دارید", Toast.LENGTH_SHORT).show());
        sos.setOnLongClickListener(v -> {
            sendSos();
            return true;
        });
    }

    private void sendSos() {
        // Sends the last known coordinates, narrowed from double to float, with the car's unit id
        // and session. The driver sees a toast only when the body's iResult is 1; a failure is
        // only logged, and other answers are ignored.
        SosRequest request = new SosRequest();
        request.setfLat((float) App.lastLat);
        request.setfLon((float) App.lastLng);
        request.setStrUnitID(App.car.getStrUnitId());
        request.setStrSession(App.car.getStrSession());

        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.sendSos(request).enqueue(new Callback<SosResponse>() {
            @Override
            public void onResponse(@NonNull Call<SosResponse> call, @NonNull Response<SosResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getiResult() == 1)
                    Toast.makeText(MainActivity.this, "درخواست شما ارسال شد", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<SosResponse> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    private boolean haveSeatedChierOnPeymeterMode() {
        // Returns true as soon as any entry of PeymeterFragment.chairsStatus is true; an empty
        // array gives false.
        for (Boolean isBusy : PeymeterFragment.chairsStatus)
            if (isBusy) return true;
        return false;
    }

    private void showToaster() {
        // Inflates the custom toast layout and shows it at the bottom edge, 192 pixels up, for the
        // short duration.
        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.custom_toast,
                findViewById(R.id.custom_toast_layout));

        TextView text = layout.findViewById(R.id.text);
        text.setText("دکمه را نگه دارید");

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 192);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * switch the current status (on or off).
     */
    @SuppressLint("NewApi")
    public void changeStatus() {
        // Offline: when the cached bHasGPS flag is set, it signs in straight away. Otherwise both
        // location permissions must already be granted; then a disabled GPS provider goes through
        // buildAlertMessageNoGps() and an enabled one signs in. Without the permissions nothing
        // happens here. Online: it signs out.
        if (Cache.getInt(Cache.status) == 0) {// Offline
            if (Cache.getBoolean(Cache.bHasGPS)) {
                signIn();
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();
                } else
                    signIn();
            }
        } else {
            signOut();
        }
    }

    /**
     * Check that location is enabled, then sign in or out.
     */
    private void buildAlertMessageNoGps() {
        // MyLocation.isLocationEnable receives request code 22, the same code that
        // onActivityResult and onRequestPermissionsResult match to resume the flow. When it
        // returns true, a latitude below 20 triggers a new location request, and if
        // bCheckLocationForReady is set the method stops with a wait toast. Otherwise it logs the
        // analytics event and signs in or out according to Cache.status.
        if (MyLocation.isLocationEnable(context, 22)) {
            LocationService.gpsEnable = true;

            if (App.lastLat < 20) {
                try {
                    LocationServices.getFusedLocationProviderClient(getApplicationContext());
                } catch (Exception ignored) {
                }

                MyLocation.getLocation(context);

                if (Cache.getBoolean(Cache.bCheckLocationForReady)) {
                    Toaster.longer(context, "تا فعال شدن مکان یاب منتظر بمانید");

                    return;
                }
            }

            // log event for analytics
            logEvents("فعال/غیر فعال");

            if (Cache.getInt(Cache.status) == 0) {
                signIn();
            } else {
                signOut();
            }
        }
    }

    private void signIn() {
        // Hides the button and shows the wait dialog while the request runs;
        // visibleBtnHomeFragment() in onResponse undoes both. The payload carries the credentials
        // from Cache plus the current position and time as the arrival, with official status 1.
        gonBtnHomeFragment();

        Car car = new Car();
        car.setStrMobile(Cache.getString(Cache.mobile));
        car.setStrOfficialIMEI(Cache.getString(Cache.imei));
        car.setStrUnitId(Cache.getString(Cache.id));
        car.setStrPassword(Cache.getString(Cache.password));

        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(car);
        officialTrip.getArrivalsAndDepartures().setfArrivalLat(App.lastLat);
        officialTrip.getArrivalsAndDepartures().setfArrivalLon(App.lastLng);
        officialTrip.getArrivalsAndDepartures().setStrPresenceTime(Time.getNowTime());
        officialTrip.setTiOfficialStatus(1);

        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.signIn(officialTrip, App.strSession).enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(@NonNull Call<MessageResult> call, @NonNull Response<MessageResult> response) {
                visibleBtnHomeFragment();
                if (response.body() != null) {
                    if (App.appUsage == 4 || App.appUsage == 7) {
                        btnTodayServices.setVisibility(View.VISIBLE);
                    }
                    // Result 1 is success, -1 a connection error, and 100 returns to
                    // LoginActivity; any other code shows the server's message. The -1 case,
                    // unknown codes and an empty body call reChange() so the button returns to its
                    // look from before the attempt.
                    if (response.body().getResult() == 1) {// Successful

                        turnOn();

                        // refresh() reloads status and trips from the server, and its answer later
                        // overwrites the status 1 written here.
                        refresh();

                        Cache.set(Cache.status, 1);
                        Cache.set(Cache.iADSTimer, response.body().getiADSTimer());

                        App.currentStatus = 1;

                        // The tag records 0 while on service and 1 while off; signOut() and
                        // reChange() keep the same convention.
                        btnHomeFragment.setTag(0);

                        if (App.appUsage == 4 || App.appUsage == 7) {
                            btnTodayServices.setVisibility(View.VISIBLE);
                            btnHomeFragment.setVisibility(View.VISIBLE);
                        } else {
                            btnTodayServices.setVisibility(View.GONE);
                        }

                    } else if (response.body().getResult() == -1) {// exception
                        Toaster.shorter(context, context.getString(R.string.connectionError));
                        reChange();
                    } else if (response.body().getResult() == 100) {// unauthorized
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toaster.shorter(context, response.body().getMessage());
                        reChange();
                    }
                } else {
                    if (App.appUsage == 4 || App.appUsage == 7) {
                        btnTodayServices.setVisibility(View.VISIBLE);
                    }
                    Toaster.shorter(context, context.getString(R.string.serverError));
                    reChange();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageResult> call, @NonNull Throwable t) {
                waitDialog.dismiss();
                if (App.appUsage == 4 || App.appUsage == 7) {
                    btnTodayServices.setVisibility(View.VISIBLE);
                }
                reChange();
                Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
            }
        });
    }

    private void signOut() {
        // Mirrors signIn(): the position and time go into the departure fields, with official
        // status 0. On result 1, both branches paint the off look, set tag 1, write status 0 and
        // App.currentStatus 0, and call refresh(). Result 100 returns to LoginActivity, and the
        // other outcomes fall back through reChange().
        gonBtnHomeFragment();

        OfficialTrip officialTrip = new OfficialTrip();

        Car car = new Car();
        car.setStrMobile(Cache.getString(Cache.mobile));
        car.setStrOfficialIMEI(Cache.getString(Cache.imei));
        car.setStrUnitId(Cache.getString(Cache.id));
        car.setStrPassword(Cache.getString(Cache.password));

        officialTrip.setCar(car);
        officialTrip.getArrivalsAndDepartures().setfDeparturesLat(App.lastLat);
        officialTrip.getArrivalsAndDepartures().setfDeparturesLon(App.lastLng);
        officialTrip.getArrivalsAndDepartures().setStrExitTime(Time.getNowTime());
        officialTrip.setTiOfficialStatus(0);

        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.signOut(officialTrip, App.strSession).enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(@NonNull Call<MessageResult> call, @NonNull Response<MessageResult> response) {
                visibleBtnHomeFragment();
                if (response.body() != null) {
                    if (App.appUsage == 4 || App.appUsage == 7) {
                        btnTodayServices.setVisibility(View.VISIBLE);
                    }
                    if (response.body().getResult() == 1) {
                        if (App.appUsage == 4 || App.appUsage == 7) {
                            turnOff();
                            btnHomeFragment.setVisibility(View.VISIBLE);
                            btnHomeFragment.setTag(1);
                            Cache.set(Cache.status, 0);
                            App.currentStatus = 0;

                            refresh();
                        } else {
                            turnOff();
                            btnHomeFragment.setTag(1);
                            Cache.set(Cache.status, 0);
                            App.currentStatus = 0;

                            refresh();
                        }
                    } else if (response.body().getResult() == 100) {// Unauthorized
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (response.body().getResult() == -1) {// Exception
                        if (App.appUsage == 4 || App.appUsage == 7) {
                            btnHomeFragment.setVisibility(View.VISIBLE);
                        }
                        Toaster.shorter(context, context.getString(R.string.connectionError));
                        reChange();
                    } else {
                        if (App.appUsage == 4 || App.appUsage == 7) {
                            btnHomeFragment.setVisibility(View.VISIBLE);
                        }
                        Toaster.shorter(context, response.body().getMessage());
                        reChange();
                    }
                } else {
                    if (App.appUsage == 4 || App.appUsage == 7) {
                        btnHomeFragment.setVisibility(View.VISIBLE);
                    }
                    Toaster.shorter(context, context.getString(R.string.serverError));
                    reChange();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageResult> call, @NonNull Throwable t) {
                waitDialog.dismiss();
                if (App.appUsage == 4 || App.appUsage == 7) {
                    btnHomeFragment.setVisibility(View.VISIBLE);
                }
                reChange();
                Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
            }
        });
    }

    private void visibleBtnHomeFragment() {
        // Paired with gonBtnHomeFragment(): that one hides the on/off button and shows the wait
        // dialog when a sign-in or sign-out starts, and this one reverses both when a response
        // arrives.
        btnHomeFragment.setVisibility(View.VISIBLE);
        waitDialog.dismiss();
    }

    private void gonBtnHomeFragment() {
        btnHomeFragment.setVisibility(View.GONE);
        waitDialog.show();
    }

    private void refreshNews() {
        // Called by loadDataTrip when the server returns an empty trip list. A successful answer
        // replaces the trip list on screen with news; any other outcome only stops the refresh
        // spinner and shows a toast.
        Call<List<NewsNew>> call = ApiClient.getClient().create(ApiService.class).news();

        call.enqueue(new Callback<List<NewsNew>>() {
            @Override
            public void onResponse(@NonNull Call<List<NewsNew>> call, @NonNull Response<List<NewsNew>> response) {
                swipeRefresh.setRefreshing(false);
                if (response.code() == 200 && response.body() != null) {
                    showNewsList(response.body());
                } else {
                    Toaster.shorter(context, "خطا در اطلاعات دریافتی");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NewsNew>> call, @NonNull Throwable t) {
                swipeRefresh.setRefreshing(false);
                Toaster.shorter(context, "خطا در برقراری ارتباط");
            }
        });
    }

    private void showNewsList(List<NewsNew> newsNews) {
        // Swaps the trip list for the news list and gives the news list a new adapter on each
        // call.
        tripsList.setVisibility(View.GONE);
        newsListView.setVisibility(View.VISIBLE);
        NewsAdapter newsAdapter = new NewsAdapter(newsNews, context);
        newsListView.setAdapter(newsAdapter);
    }

    /**
     * change the status design if error occurred.
     */
    private void reChange() {
        // Called after a failed sign-in or sign-out. The failed request did not change
        // Cache.status, so reading it restores the matching look, tag and App.status: status 0
        // gives the off look and tag 1, and any other value becomes status 1 with the on look and
        // tag 0.
        if (Cache.getInt(Cache.status) == 0) {

            btnHomeFragment.setTag(1);
            App.status = 0;
            Cache.set(Cache.status, 0);
            turnOff();
        } else {
            btnHomeFragment.setTag(0);
            App.status = 1;
            Cache.set(Cache.status, 1);
            turnOn();
        }
    }

    public void loadDataHome() {
        // A lighter reload than loadDataTrip(). It fetches the trip list with filter type 2 and
        // the unit id (empty when App.car or its id is missing), then replaces App.list and the
        // adapter contents. finishList, the finish button and isTripItemCancelable stay as they
        // were. A 401 returns to LoginActivity, and an exception while building the call shows its
        // message.
        try {
            String cardId = "";
            if ((App.car != null) && (App.car.getStrUnitId() != null))
                cardId = App.car.getStrUnitId();
            TripListFilter filter = new TripListFilter(2, cardId, "");
            ApiService service = ApiClient.getClient().create(ApiService.class);
            service.tripList(filter, App.strSession).enqueue(new Callback<TripDashboard>() {
                @Override
                public void onResponse(@NonNull Call<TripDashboard> call, @NonNull Response<TripDashboard> response) {
                    swipeRefresh.setRefreshing(false);
                    if (response.isSuccessful() && response.body() != null) {
                        //clear all trips to prevent from duplicates
                        App.currentTripSuccess = false;
                        App.list = response.body().getTrips();
                        trips.clear();
                        if (App.list != null)
                            trips.addAll(App.list);
                        currentTripAdapter.notifyDataSetChanged();
                        tripsList.setVisibility(View.VISIBLE);
                    } else if (response.code() == 401) {// unauthorized
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toaster.shorter(context, context.getResources().getString(R.string.serverError));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TripDashboard> call, @NonNull Throwable t) {
                    swipeRefresh.setRefreshing(false);
                    Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
                }
            });
        } catch (Exception e) {
            Toast.makeText(MainActivity.context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * show data.
     */
    @SuppressLint("NewApi")
    private void showData() {

        // The cached GPA is divided by 20 for the header stars, so a GPA of 80 shows 4 stars.
        rateHeader.setRating(Cache.getInt(Cache.gpa) / 20F);

        // On service, it shows the today-services button for usage codes 4 and 7, paints the on
        // look and starts LocationService if it is not running. Off service, it stops
        // LocationService.mediaPlayer if set, paints the off look except for codes 4 and 7, writes
        // status 0 and stops the service.
        if (Cache.getInt(Cache.status) != 0) {
            int USageNeedBtnTodayServices = App.appUsage;
            if (USageNeedBtnTodayServices == 4 || USageNeedBtnTodayServices == 7) {
                btnTodayServices.setVisibility(View.VISIBLE);
            } else {
                btnTodayServices.setVisibility(View.GONE);
            }
            turnOn();
            runMyService();
        } else {

            if (LocationService.mediaPlayer != null)
                LocationService.mediaPlayer.stop();

            if (App.appUsage != 4 && App.appUsage != 7) {
                turnOff();
                btnTodayServices.setVisibility(View.GONE);
            }

            Cache.set(Cache.status, 0);
            try {
                context.stopService(new Intent(context, LocationService.class));
            } catch (Exception ignored) {
            }
        }

        // Applied after both branches, so today-services visibility ends up depending only on the
        // usage code.
        int USageNeedBtnTodayServices = App.appUsage;
        if (USageNeedBtnTodayServices == 4 || USageNeedBtnTodayServices == 7) {
            btnTodayServices.setVisibility(View.VISIBLE);
        } else {
            btnTodayServices.setVisibility(View.GONE);
        }
    }

    /**
     * Start the location service unless it is already running.
     */
    private void runMyService() {
        // Scans the running services for LocationService by class name and returns if it is found,
        // so repeated showData() calls start it once. Android 8 and later need
        // startForegroundService, which obliges the service to post its notification promptly.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return;
            }
        }

        Intent intent = new Intent(this, LocationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ContextCompat.startForegroundService(context, intent);
        else
            startService(intent);
    }

    /**
     * refresh dashboard items.
     */
    private void refresh() {
        // Sends only the unit id. A successful body updates GPA, trip count, status, presence and
        // date fields in Cache and the status and usage code in App. It then runs loadDataTrip(),
        // setToolbarTitle() and showData() in that order, so the title and button use the new
        // usage code and status. A failed or empty answer only stops the spinner.
        swipeRefresh.setRefreshing(true);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Car postCar = new Car();
        postCar.setStrUnitId(Cache.getString(Cache.id));
        Call<Car> call = apiService.refresh(postCar);
        call.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(@NonNull Call<Car> call, @NonNull Response<Car> response) {
                swipeRefresh.setRefreshing(false);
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

                    // Current State
                    App.currentStatus = response.body().getStatus();

                    // Get App Usage Code
                    App.appUsage = response.body().getTiAppUsage();

                    App.car.setTiAppUsage(response.body().getTiAppUsage());

                    loadDataTrip();
                    setToolbarTitle();
                    showData();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Car> call, @NonNull Throwable t) {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    // Set Menu Title
    private void setToolbarTitle() {
        // Maps the usage code on App.car to the toolbar text and stores the code under the
        // "appUsage" cache key and in App.appUsage. Codes 1 to 11 each have a title. Any other
        // code gets the plain title and leaves App.appUsage and the cache key as they were, so a
        // code of 0 reaches the check at the end of onResume.
        switch (App.car.getTiAppUsage()) {
            case 1:
                // اداری
                App.toolbarTitle = "پی سپار اداری";
                tvTitleToolbar.setText("پی سپار اداری");
                Cache.set("appUsage", 1);
                App.appUsage = 1;
                break;
            case 2:
                // پخش و خدمات
                App.toolbarTitle = "پی سپار پخش و خدمات";
                tvTitleToolbar.setText("پی سپار پخش و خدمات");
                Cache.set("appUsage", 2);
                App.appUsage = 2;
                break;
            case 3:
                // پیک
                App.toolbarTitle = "پی سپار پیک";
                tvTitleToolbar.setText("پی سپار پیک");
                Cache.set("appUsage", 3);
                App.appUsage = 3;
                break;
            case 4:
                // مدرسه
                App.toolbarTitle = "پی سپار مدرسه";
                tvTitleToolbar.setText("پی سپار مدرسه");
                Cache.set("appUsage", 4);
                App.appUsage = 4;
                break;
            case 5:
                // آژانس
                App.toolbarTitle = "پی سپار آژانس";
                tvTitleToolbar.setText("پی سپار آژانس");
                Cache.set("appUsage", 5);
                App.appUsage = 5;
                break;
            case 6:
                // امداد
                App.toolbarTitle = "پی سپار امداد";
                tvTitleToolbar.setText("پی سپار امداد");
                Cache.set("appUsage", 6);
                App.appUsage = 6;
                break;
            case 7:
                App.toolbarTitle = "پی سپار ایاب وذهاب";
                tvTitleToolbar.setText("پی سپار ایاب وذهاب");
                Cache.set("appUsage", 7);
                App.appUsage = 7;
                break;
            case 8:
                App.toolbarTitle = "پی سپار میتبار";
                tvTitleToolbar.setText("پی سپار میتبار");
                Cache.set("appUsage", 8);
                App.appUsage = 8;
                break;
            case 9:
                App.toolbarTitle = "پی سپار تحویل غذا";
                tvTitleToolbar.setText("پی سپار تحویل غذا");
                Cache.set("appUsage", 9);
                App.appUsage = 9;
                break;
            case 10:
                App.toolbarTitle = "پی سپار خدمات بانکی";
                tvTitleToolbar.setText("پی سپار خدمات بانکی");
                Cache.set("appUsage", 10);
                App.appUsage = 10;
                break;
            case 11:
                App.toolbarTitle = "پی سپار تاکسی";
                tvTitleToolbar.setText("پی سپار تاکسی");
                Cache.set("appUsage", 11);
                App.appUsage = 11;
                break;
            default:
                App.toolbarTitle = "پی سپار";
                tvTitleToolbar.setText("پی سپار");
        }
    }

    private void bindView() {
        // Looks up the views the rest of the class uses, shows today's Persian short date in the
        // header and makes the on/off switch display-only. It runs before onCreate copies the
        // usage code from App.car, so the layout below uses App.appUsage as it was on entry.
        tripsList = findViewById(R.id.rv_recycler_view);
        newsListView = findViewById(R.id.rv_news);
        PROGRESS_BAR_FINISh = findViewById(R.id.PROGRESS_BAR_FINISh);
        BUTTON_FINISH_TRIP = findViewById(R.id.BUTTON_FINISH_TRIP);
        RELATIVE_FINISH_BTN = findViewById(R.id.RELATIVE_FINISH_BTN);
        ripple_nav_qr_code = findViewById(R.id.ripple_nav_qr_code);
        navigationView = findViewById(R.id.nav_view);
        roundedImageView = findViewById(R.id.img_profile);

        TextView txtDateHeadMain = findViewById(R.id.txtDateHeadMain);
        tvTitleToolbar = findViewById(R.id.titleToolbar);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        btnHomeFragment = findViewById(R.id.btnHomeFragment);

        sw_turnOnOff = findViewById(R.id.sw_turnOnOff);
        sw_turnOnOff.setClickable(false);
        sw_turnOnOff.setFocusable(false);
        btnTodayServices = findViewById(R.id.btnTodayServices1);
        Linear_School_Repair = findViewById(R.id.Linear_main_page_btn);

        PersianCalendar now = new PersianCalendar();

        now.getPersianShortDate();
        txtDateHeadMain.setText(now.getPersianShortDate());
        iv_row_history = findViewById(R.id.iv_row_history);

        layoutRipple_nav_wallet = findViewById(R.id.ripple_nav_wallet);
        rateHeader = findViewById(R.id.rateHeader);
        tv_sitution = findViewById(R.id.tv_sitution);
        tv_cover = findViewById(R.id.tv_cover);

        linear_pay = findViewById(R.id.linear_pay);
        sos = findViewById(R.id.sos);

        relativeLayoutHome = findViewById(R.id.relativeLayoutHome);
        relativeLayoutHistory = findViewById(R.id.relativeLayoutHistory);
        btnTripHostory = findViewById(R.id.btnTripHostory);
        gap = findViewById(R.id.gap);

        // Usage code 11 splits the row by weights 1.5, 0.05 and 0.45 (total 2.0), giving the home
        // block 75%, the gap 2.5% and the history block 22.5% of the width. Other codes give the
        // home block weight 1 and the other two 0, so the home block takes the whole width.
        if (App.appUsage == 11) {
            relativeLayoutHome.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));
            gap.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.05f));
            relativeLayoutHistory.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.45f));
        } else {
            relativeLayoutHome.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            gap.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
            relativeLayoutHistory.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        }
    }

    private void setTodayServices() {
        // Asks the server to rebuild today's trips for this unit and reports the integer answer. 0
        // and 1 each show their own message, 100 returns to LoginActivity, and anything else shows
        // a server error toast. A non-200 or empty response shows nothing, and the trip list is
        // not reloaded here.
        Car car = new Car();
        car.setStrUnitId(App.car.getStrUnitId());
        ApiService service = ApiClient.getClient().create(ApiService.class);

        Call<Integer> call = service.GetTripList(car, App.strSession);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body() == 0) {
                        Toaster.shorter(context, "سفرها با موفقیت آپدیت شد");
                    } else if (response.body() == 1) {
                        Toaster.shorter(context, "شما سفری ندارید");
                    } else if (response.body() == 100) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toaster.shorter(context, "خطا در برقراری ارتباط  با سرور");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                Toaster.shorter(context, "خطا در اتصال با اینترنت");
            }
        });
    }

    // -----------------------------------------------------------------------------

    private void showEndSchoolsTrip() {
        // The same rating dialog as in endVIPTrips(), with the title set for usage code 4 or 7. A
        // valid rating hands the scaled value to finishAllStudentsTrip(), which works through
        // finishList.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.end_schools_trip_dialog);
        //noinspection ConstantConditions
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        final TextView title = dialog.findViewById(R.id.txt_dialog_title);
        final RatingBar ratingBar = dialog.findViewById(R.id.RATING_BAR_SCHOOLS_DIALOG);
        final ProgressBar progressBar = dialog.findViewById(R.id.pbar_arriveToSchool);
        ImageView close = dialog.findViewById(R.id.img_close);
        final Button btn_ok = dialog.findViewById(R.id.btn_arriveToSchool);

        if (App.appUsage == 4) {
            title.setText("رسیدن به مدرسه");
        } else if (App.appUsage == 7) {
            title.setText("رسیدن به مقصد");
        }
        btn_ok.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            btn_ok.setVisibility(View.GONE);

            int studentsRate = (int) (ratingBar.getRating() * 20);

            if (studentsRate == 0) {
                Toaster.shorter(MainActivity.context, "امتیاز را وارد نمایید");
                progressBar.setVisibility(View.GONE);
                btn_ok.setVisibility(View.VISIBLE);
            } else {
                finishAllStudentsTrip(studentsRate);
                dialog.dismiss();
            }
        });

        close.setOnClickListener(v -> {
            dialog.dismiss();
            BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
            PROGRESS_BAR_FINISh.setVisibility(View.GONE);
        });
        dialog.show();
    }

    /**
     * Signs in with the finishing trip's payload and then sends the pending finish request again
     * from the studentsRate field and the trip and num held at the call. The button look and App.currentStatus are not updated
     * here.
     */
    public void requestSignIn() {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        // The field values are copied because the batch loop keeps moving trip on while this
        // sign-in is in flight. The response puts the captured trip back so that getOfficialTrip()
        // builds the retried payload for the right trip.
        final Trip pendingTrip = trip;
        final String pendingNum = num;

        service.signIn(getOfficialTrip(), App.strSession).enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(@NonNull Call<MessageResult> call, @NonNull Response<MessageResult> response) {
                if (response.body() != null) {
                    if (response.body().getResult() == 1) {
                        // On success, status 1 is written so the retried finishTripRequest goes
                        // straight to the finish call instead of signing in again.
                        Cache.set(Cache.status, 1);
                        trip = pendingTrip;
                        finishTripRequest(studentsRate, pendingNum);
                    } else if (response.body().getResult() == 100) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageResult> call, @NonNull Throwable t) {
                Toaster.shorter(MainActivity.context, "لطفا اتصال اینترنت خود را چک نمایید");
            }
        });
    }

    private void finishAllStudentsTrip(int studentsRate) {
        // Finishes every trip in finishList from the last loadDataTrip(); an empty list shows a
        // toast and restores the main button. With two trips, the calls go out with num "" and
        // then "last".
        if (finishList == null || finishList.size() == 0) {
            Toaster.shorter(context, "سفری در وضعیت پایان سفر ندارید.");
            PROGRESS_BAR_FINISh.setVisibility(View.GONE);
            BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
        } else {
            num = "";
            int i = 0;
            while (finishList.size() > i) {
                trip = finishList.get(i);
                if (finishList.size() == i + 1)
                    num = "last";
                finishTripRequest(studentsRate, num);
                i++;
            }
        }
    }

    private void finishTripRequest(int studentsRate, String num) {
        // The rate is stored first because getOfficialTrip() reads it from the field. A rate below
        // 1 only shows a toast. With cached status 0 the driver is signed in first, and
        // requestSignIn() repeats this call; otherwise the payload is built at once from the
        // current trip field.
        this.studentsRate = studentsRate;
        if (studentsRate < 1) {
            Toaster.shorter(MainActivity.context, getString(R.string.emptyRate));
        } else {
            if (Cache.getInt(Cache.status) == 0) {
                requestSignIn();
            } else {
                Call<Integer> call = ApiClient.getClient().create(ApiService.class).okTrip(getOfficialTrip(), App.strSession);

                call.enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                        // Result 1 hides the button and reloads trips, so each success in a batch
                        // starts its own loadDataTrip(); only the request marked "last" shows the
                        // completion toast. Result 100 returns to LoginActivity, and other answers
                        // and failures restore the button.
                        if (response.body() != null && (response.body() == 1)) {
                            PROGRESS_BAR_FINISh.setVisibility(View.GONE);
                            BUTTON_FINISH_TRIP.setVisibility(View.GONE);
                            loadDataTrip();

                            if (num.equals("last")) {
                                Toaster.shorter(MainActivity.context, "سفرهای شما با موفقیت پایان یافت");
                            }

                        } else if (response.body() != null && (response.body() == 100)) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            PROGRESS_BAR_FINISh.setVisibility(View.GONE);
                            BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                        PROGRESS_BAR_FINISh.setVisibility(View.GONE);
                        BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
                        Toaster.shorter(MainActivity.context, "لطفا اتصال اینترنت خود را چک نمایید");
                    }
                });
            }
        }
    }

    public void loadDataTrip() {
        // A full reload. It clears the finish and peik lists, fetches the trip list, mirrors it
        // into the local database and decides whether the group-finish button shows. It then fills
        // the adapter and sets isTripItemCancelable. An empty trip list also loads news, and a 401
        // returns to LoginActivity.
        finishList.clear();
        finishlist2.clear();
        App.peikList.clear();
        swipeRefresh.setRefreshing(true);
        TripListFilter filter = new TripListFilter(2, App.car.getStrUnitId(), "");
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.tripList(filter, App.strSession).enqueue(new Callback<TripDashboard>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<TripDashboard> call, @NonNull Response<TripDashboard> response) {
                swipeRefresh.setRefreshing(false);
                List<com.talradex.peysepar.driver.database.Trip> newListTrip = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getTrips() != null && response.body().getTrips().isEmpty()) {
                        refreshNews();
                    }
                    App.currentTripSuccess = false;
                    App.list = response.body().getTrips();
                    schoolsTripList.clear();

                    if (App.list != null) {
                        for (int i = 0; i < App.list.size(); i++) {
                            // For usage codes 3, 4 and 7, a trip with a status other than 10 sets
                            // App.iTripStatus to 3, and trips with status 10 or 6 go into
                            // schoolsTripList. Other codes only do the first step and skip null
                            // trips.
                            if (App.appUsage == 3 || App.appUsage == 4 || App.appUsage == 7) {
                                if (App.list.get(i) != null && !(App.list.get(i).getiTripStatus() == 10))
                                    App.iTripStatus = 3;
                                // && binds tighter than ||, so this reads as (non-null and status
                                // 10) or (non-null and status 6).
                                if (App.list.get(i) != null &&
                                        App.list.get(i).getiTripStatus() == 10 || App.list.get(i) != null
                                        && App.list.get(i).getiTripStatus() == 6)
                                    schoolsTripList.add(App.list.get(i));
                            } else {
                                if (!(App.list.get(i) == null || App.list.get(i).getiTripStatus() == 10))
                                    App.iTripStatus = 3;
                            }

                            // Each non-null server trip is copied into a database Trip with its
                            // id, coordinates, importance, times and status; null entries are
                            // skipped.
                            if (response.body().getTrips().get(i) != null) {
                                com.talradex.peysepar.driver.database.Trip newTrip = new com.talradex.peysepar.driver.database.Trip();

                                newTrip.setiOfficialTrip(response.body().getTrips().get(i).getiOfficialTrip());
                                newTrip.setFlatDestination(response.body().getTrips().get(i).getfLatDestination());
                                newTrip.setfLonDestination(response.body().getTrips().get(i).getfLonDestination());
                                newTrip.setFlatSource(response.body().getTrips().get(i).getfLatSource());
                                newTrip.setFlonSource(response.body().getTrips().get(i).getfLonSource());
                                newTrip.setImportance(response.body().getTrips().get(i).getImportance());
                                newTrip.setTripTime(response.body().getTrips().get(i).getStrTripTime());
                                newTrip.setTripDate(response.body().getTrips().get(i).getStrTripDate());
                                newTrip.setItripStatus(response.body().getTrips().get(i).getiTripStatus());
                                newTrip.setStrRedy4TrimpTime(response.body().getTrips().get(i).getStrRedy4TrimpTime());
                                newListTrip.add(newTrip);
                            }
                        }
                    }

                    //save in local database
                    database.daoAccess(MainActivity.context).delete();
                    // Together with the delete() just above, this replaces the local table with
                    // this response's trips; an empty response leaves the table empty.
                    database.daoAccess(MainActivity.context).insertAll(newListTrip);

                    // bSchoolStatus is true when every trip in App.list landed in schoolsTripList.
                    // For codes other than 3, 4 and 7 that list stays empty, so it holds only when
                    // App.list is empty.
                    if (App.list != null)
                        App.bSchoolStatus = App.list.size() == schoolsTripList.size();


                    // The group-finish button applies to codes 4 and 7, and to code 1 when every
                    // trip is VIP. It shows only when every trip in App.list has status 6 and the
                    // list is not empty: statuses 6, 6 and 10 put 2 of 3 trips in finishList and
                    // hide it.
                    if (App.appUsage == 4 ||
                            App.appUsage == 7 ||
                            (App.appUsage == 1 && isAllOfficialTripsVIP())) {

                        if (App.appUsage == 4 || App.appUsage == 7) {
                            btnTodayServices.setVisibility(View.VISIBLE);
                        }

                        if (App.list != null) {
                            for (int i = 0; App.list.size() > i; i++) {
                                if (App.list.get(i) != null && App.list.get(i).getiTripStatus() == 6)
                                    finishList.add(App.list.get(i));
                            }

                            if (App.list.size() == finishList.size() && App.list.size() != 0) {
                                RELATIVE_FINISH_BTN.setVisibility(View.VISIBLE);
                                Log.d("finishButton", "onResponse: visiblle" + App.list.size() + "-" + finishList.size());
                            } else {
                                RELATIVE_FINISH_BTN.setVisibility(View.GONE);
                                Log.d("finishButton", "onResponse: gone" + App.list.size() + "-" + finishList.size());
                            }
                        }
                    }

                    // Usage code 3 collects status-6 trips into App.peikList, which was cleared at
                    // the start of this call.
                    if (App.appUsage == 3 && App.list != null)
                        for (int i = 0; App.list.size() > i; i++) {
                            if (App.list.get(i) != null && App.list.get(i).getiTripStatus() == 6)
                                App.peikList.add(App.list.get(i));
                        }

                    // From here on, tapping a trip checks for cancellation first.
                    isTripItemCancelable = true;

                    trips.clear();
                    if (App.list != null)
                        trips.addAll(App.list);
                    currentTripAdapter.notifyDataSetChanged();
                    tripsList.setVisibility(View.VISIBLE);
                } else if (response.code() == 401) {// unauthorized
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toaster.shorter(context, context.getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(@NonNull Call<TripDashboard> call, @NonNull Throwable t) {
                swipeRefresh.setRefreshing(false);
                Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
            }
        });
    }

    private boolean isAllOfficialTripsVIP() {
        // True when App.list is null or empty, or when every trip in it is VIP.
        if (App.list != null) {
            for (Trip trip : App.list)
                if (!trip.isbVIP())
                    return false;
        }
        return true;
    }

    public void checkTripCanceled(Trip trip, ImageView img_closeIcon, int index) {
        // Only a body of TRUE counts as cancelled: the driver is told and the list is reloaded.
        // FALSE, an empty body or an error response opens TripProcessActivity for the trip, as in
        // setTripsList(). A network failure only shows a toast.
        ApiClient.getClient().create(ApiService.class).IsTripCanceled(trip.getiOfficialTrip()).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                if (Boolean.TRUE.equals(response.body())) {
                    Toaster.longer(MainActivity.context, "سفر شما لغو شده است");
                    loadDataTrip();
                } else {
                    App.openedTripID = trip.getiOfficialTrip();
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) MainActivity.context,
                            img_closeIcon, "imageMain");

                    Intent i = new Intent(MainActivity.context, TripProcessActivity.class);
                    MainActivity.context.startActivity(i, options.toBundle());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                Toaster.shorter(MainActivity.context, MainActivity.context.getResources().getString(R.string.connectionError));
            }
        });
    }

    private OfficialTrip getOfficialTrip() {
        // Builds the finish payload with official status 2 and trip status 7. It carries the
        // cached car, the current time, Persian date and position, the stored rating, signature
        // and comment, and the id and object of the trip field. It reads fields only, so trip and
        // studentsRate must be set before each call.
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());
        officialTrip.setTiOfficialStatus(2);
        officialTrip.setTiTripStatus(7);

        officialTrip.getTrip().setbPassenger(trip.isbPassenger());

        officialTrip.setStrTrimpFinishTime(Time.getNowTime());
        officialTrip.setStrTrimpFinishDate(Time.getNowPersianDate());

        officialTrip.getTripDriverLog().setfFinishTripLat(App.lastLat);
        officialTrip.getTripDriverLog().setfFinishTripLog(App.lastLng);

        officialTrip.setfScore(studentsRate);
        officialTrip.setStrImageSign(base64Sign);
        officialTrip.setStrCommentEndTrip(comment);

        officialTrip.setiOfficialTrip(trip.getiOfficialTrip());
        officialTrip.setTrip(trip);

        return officialTrip;
    }

    private void logEvents(String menuName) {
        // Logs a SELECT_CONTENT event with the given label as the item name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, menuName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @SuppressLint("WrongConstant")
    private void gotoProfile() {
        Intent intent = new Intent(context, ProfileActivity.class);
        startActivity(intent);

        drawer.closeDrawer(Gravity.START);

        logEvents("پروفایل");
    }

    private void requestNews() {
        // Unlike refreshNews(), this opens NewsListActivity, handing it the list through that
        // activity's static newsList field before the launch.
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.news().enqueue(new Callback<List<NewsNew>>() {
            @Override
            public void onResponse(@NonNull Call<List<NewsNew>> call, @NonNull Response<List<NewsNew>> response) {
                if (response.code() == 200 && response.body() != null) {
                    NewsListActivity.newsList = response.body();
                    startActivity(new Intent(context, NewsListActivity.class));
                } else Toaster.shorter(context, "خطا در اخبار دریافتی");
            }

            @Override
            public void onFailure(@NonNull Call<List<NewsNew>> call, @NonNull Throwable t) {
                Toaster.shorter(context, "خطا در برقراری ارتباط");
            }
        });
    }

    /**
     * delete any old update file and download the app update.
     */
    private void download() {
        // When the write permission is missing, checkPermission() asks for it with code 102 and
        // returns false, so nothing is downloaded on this call. Otherwise any earlier copy of the
        // update APK in the Download folder, named after the app, is deleted before Downloader
        // fetches a new one.
        if (checkPermission()) {
            File file = new File(Environment.getExternalStorageDirectory(), "Download/" + context.getResources().getString(R.string.app_name) + ".apk");

            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }

            new Downloader().downloadUpdateApp(context);
        }
    }

    /**
     * check write external storage permission.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        // Every return to the screen fetches pending trip notifications, resets the SMS and
        // sorting flags and reapplies the title. It also drops back to plain taps on trips until
        // the trip reload finishes, then calls refresh(). The reset and usage-code checks below
        // may then replace this activity.
        super.onResume();

        // notification service start here
        notificationService();

        isRun = true;
        App.sendSms = false;
        App.sortedToDestination = false;

        setToolbarTitle();

        schoolsTripList.clear();

        isTripItemCancelable = false;

        refresh();

        freeMemory();

        if (reset) {
            // reset is cleared before restarting so the new MainActivity does not restart again.
            reset = false;

            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();
        }

        // A usage code of 0 sends the user back through the start screen.
        if (App.appUsage == 0) {
            finish();
            startActivity(new Intent(getApplicationContext(), StarterActivity.class));
        }
    }

    public void exitApp() {
        // Marks the user as logged out, finishes the activity and moves to the home screen. It
        // then removes the task on Lollipop and later, or finishes the affinity on older versions.
        App.loggedIn = false;

        finish();
        super.finish();

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finishAffinity();
        }
    }

    public void freeMemory() {
        // Only requests finalization and garbage collection; the runtime may ignore both requests.
        try {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception ignored) {
        }
    }

    public void MANAGE_OVERLAY_PERMISSION() {
        // On Android 10 and later, without the overlay permission, a confirm dialog offers the
        // system overlay settings for this package, and onActivityResult reports the outcome.
        // Older versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (!Settings.canDrawOverlays(this)) {
                //need for prevent show multiple Dialog in front of each other!
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragmentById = fragmentManager.findFragmentByTag("dialogConfirm");
                if (fragmentById != null)
                    fragmentManager.beginTransaction()
                            .remove(fragmentById).commit();

                DialogConfirm dialogConfirm = new DialogConfirm(this, "برای اجرای بهتر و دریافت سفر، دسترسی مورد نظر را تایید کنید!", "تایید کن", "بیخیال", () -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                });

                dialogConfirm.show();
            }

            return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @SuppressLint("IntentReset")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item goes through onBackPressed(), so it first closes an open drawer and
        // otherwise needs a second press within two seconds to exit.
        if (item.getItemId() == R.id.action_close) {
            onBackPressed();
        }
        return false;
    }

    // The drawer rows are plain views with their own click listeners (see setDraweMenu), so a
    // menu item selection only closes the drawer.
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled. After the update prompt, 102 downloads on RESULT_OK and
        // otherwise exits when the cached minimum supported version code is above 18. After the
        // location dialog, 22 signs in on RESULT_OK or signs out when on service, then clears
        // MyLocation.isShowing. The overlay code reports whether the permission is now granted.
        super.onActivityResult(requestCode, resultCode, data);

        // request for download app.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                download();
            } else {
                if (18 < Cache.getInt(Cache.minSupportVersionCode)) {
                    exitApp();
                }
            }
        }

        // gateway request when started signIn or signOut (GPS State)
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                signIn();
            } else if (Cache.getInt(Cache.status) != 0) {
                signOut();
            }
            MyLocation.isShowing = false;
        }

        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this))
                    Toaster.longer(this, "دسترسی مورد نظر با موفقیت ثبت شد");
                else
                    Toaster.longer(this, "اجازه دسترسی مورد نظر داده نشد");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 22) {
            // Code 22 is the location request; a granted first result reruns changeStatus() so the
            // pending on/off switch continues.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                changeStatus();
            }
        }
    }

    // Drawer Menu View
    @SuppressLint("SetTextI18n")
    public void setDraweMenu() {
        // Binds each drawer row and sets its click behaviour. Row visibility here uses
        // App.appUsage at the time of the call: salary and daily trips show for code 1, and the
        // emdad row for code 6. Most rows close the drawer when tapped, but the help, QR, emdad
        // and taxi rows leave it open.
        layoutFixedCar = findViewById(R.id.ripple_nav_fixCar);
        layoutSortedTrip = findViewById(R.id.ripple_nav_sortedTrip);
        layoutGps = findViewById(R.id.ripple_nav_gps);
        layoutHistory = findViewById(R.id.ripple_nav_history);
        layoutDailyTrips = findViewById(R.id.ripple_nav_dailyTrips);
        layoutSalary = findViewById(R.id.ripple_nav_salary);
        layoutChangPass = findViewById(R.id.ripple_nav_change_pass);
        layoutSetting = findViewById(R.id.ripple_nav_setting);
        layoutPayTip = findViewById(R.id.ripple_nav_pay_tip);
        layoutEmdad = findViewById(R.id.ripple_nav_emdad);
        layoutTaxi = findViewById(R.id.ripple_nav_taxi_report);
        layoutReports = findViewById(R.id.ripple_nav_reports);
        layoutSendReports = findViewById(R.id.ripple_nav_send_reports);
        layoutFinancialReports = findViewById(R.id.ripple_nav_financial_report);
        layoutHelp = findViewById(R.id.ripple_nav_help_app);
        layoutNews = findViewById(R.id.ripple_nav_news);
        layoutAboutApp = findViewById(R.id.ripple_nav_about_app);
        layoutAboutCompany = findViewById(R.id.ripple_nav_about_company);

        ConstraintLayout headerDrawer = findViewById(R.id.header_drawer_layout);

        navigationdriverName = findViewById(R.id.txt_name_drawer_layout);
        navigationdriverName.setText(Cache.getString(Cache.name));

        // Visible Salary Menu
        if (App.appUsage == 1) {
            layoutSalary.setVisibility(View.VISIBLE);
        } else {
            layoutSalary.setVisibility(View.GONE);
        }
        // Visible Emdad Menu
        if (App.appUsage == 6) {
            layoutEmdad.setVisibility(View.VISIBLE);
        } else {
            layoutEmdad.setVisibility(View.GONE);
        }
        if (App.appUsage == 1) {
            layoutDailyTrips.setVisibility(View.VISIBLE);
        } else {
            layoutDailyTrips.setVisibility(View.GONE);
        }

        headerDrawer.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProfileActivity.class);
            startActivity(intent);

            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);
        });

        layoutHelp.setOnClickListener(v -> {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        });
        ripple_nav_qr_code.setOnClickListener(v -> startActivity(new Intent(context, QRCodeActivity.class)));

        layoutFinancialReports.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);
            startActivity(new Intent(context, ReportBorowActivity.class));
        });
        layoutRipple_nav_wallet.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);
            startActivity(new Intent(context, ChargingMoneyActivity.class));
        });

        layoutFixedCar.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            Intent i = new Intent(this, TicketsActivity.class);
            startActivity(i);
        });
        layoutSortedTrip.setOnClickListener(v -> {
            // Priority sorting needs a position and an on-service driver: it refuses when both
            // coordinates are 0 or when off service, and it closes the drawer in every case.
            MyLocation.getLocation(context);
            if ((App.lastLat == 0 && App.lastLng == 0))
                Toaster.shorter(context, "به دلیل عدم وجود مختصات جاری،امکان تحلیل اولویت بندی وجود ندارد");
            else if (App.currentStatus != 0) {
                startActivity(new Intent(context, TripsPriorityActivity.class));
            } else
                Toaster.shorter(context, "شما درحالت خارج از سرویس قرار دارید");
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

        });
        layoutGps.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            startActivity(new Intent(context, ModeOfGpsActivity.class));
        });
        layoutHistory.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            if (App.appUsage == 11)
                startActivity(new Intent(context, HistoryPeymeterActivity.class));
            else
                startActivity(new Intent(context, HistoryActivity.class));
        });

        layoutDailyTrips.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            getDailyTripsForOfficialMode();
        });

        layoutSalary.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            if (App.appUsage == 1) {
                startActivity(new Intent(context, SalaryFishActivity.class));
            }
        });

        layoutChangPass.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            startActivity(new Intent(context, ChangePasswordActivity.class));
        });

        layoutSetting.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            startActivity(new Intent(context, SettingsActivity1.class));
        });

        layoutReports.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            startActivity(new Intent(context, FormListActivity.class));
        });

        layoutSendReports.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            startActivity(new Intent(context, FormSaveListActivity.class));
        });

        layoutNews.setOnClickListener(v -> {
            requestNews();

            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);
        });

        layoutPayTip.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            startActivity(new Intent(context, PayTipActivity.class));
        });

        layoutEmdad.setOnClickListener(v -> {

            Intent i = new Intent(this, EmdadActivity.class);
            startActivity(i);
        });

        layoutTaxi.setOnClickListener(v -> {

            Intent i = new Intent(this, HistoryPeymeterActivity.class);
            startActivity(i);
        });

        layoutAboutApp.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra("title", "درباره پی سپار");
            i.putExtra("url", "http://app-info.example/");
            startActivity(i);
        });

        layoutAboutCompany.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra("title", "درباره شرکت");
            i.putExtra("url", "http://company-info.example/");
            startActivity(i);
        });
    }

    private void getDailyTripsForOfficialMode() {
        // Asks the server whether a daily service plan exists for this unit. Only a true body
        // reloads through loadDataHome(), which stops the spinner when it answers; false, an empty
        // body or a failure stops the spinner here.
        swipeRefresh.setRefreshing(true);
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.CheckDailyServicePlanning(App.car.getStrUnitId()).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                if (response.isSuccessful() && response.body() != null && response.body()) {
                    loadDataHome();
                } else
                    swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure: " + t.getLocalizedMessage());
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    // -----------------------------------------------------------------------------

    @Override
    public void onPause() {
        super.onPause();
        isRun = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the power-save receiver so it does not outlive the activity, and marks the user
        // as logged out.
        unregisterPowerSavingReciver();
        App.loggedIn = false;
        isRun = false;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and back is ignored while a showcase is on screen.
        // Otherwise, exiting needs two presses within 2000 ms: a press at 0 ms shows the hint, one
        // at 1500 ms exits, and one at 2500 ms shows the hint again.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }

        if (App.showCaseIsShowing) return;

        if (back_pressed + 2000 > System.currentTimeMillis()) {
            exitApp();
        } else {
            Toaster.shorter(context, getString(R.string.pressBackButtonAgainForExit));
        }

        back_pressed = System.currentTimeMillis();
    }

    // -----------------------------------------------------------------------------

    private void notificationService() {
        // Asks the server for pending driver program data for this unit and keeps it in
        // App.newRequestData. A type of "NewRequestList" or "newrequest" confirms the listed trips
        // through sendStatusForGetList(); other types are only stored.
        Car postCar = new Car();
        postCar.setStrUnitId(App.car.getStrUnitId());
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.GetTripDriverProgram(postCar).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(@NonNull Call<NotificationModel> call, @NonNull Response<NotificationModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    App.newRequestData = response.body();
                    if (App.newRequestData.getType() != null && (App.newRequestData.getType().equals("NewRequestList") || App.newRequestData.getType().equals("newrequest")))
                        sendStatusForGetList(App.newRequestData);
                } else {
                    Toaster.longer(MainActivity.context, "خطا در اطلاعات دریافتی");
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotificationModel> call, @NonNull Throwable t) {
                Toaster.longer(MainActivity.context, "خطا در برقراری ارتباط با سرور");
            }
        });
    }

    private void sendStatusForGetList(NotificationModel notif) {
        try {
            // Builds a confirmation payload with official status 2, trip status 10, ready-time
            // strings "0" and "-1", zero duration and distance, and the current time. When
            // App.lastLat or App.lastLng is below 3, the cached coordinate is sent instead. The
            // notification's list of trip ids goes with the car's IMEI and unit id.
            OfficialTrip officialTrip = new OfficialTrip();
            Log.d(TAG, "notif1: " + notif.getMessage());

            officialTrip.setTiOfficialStatus(2);
            officialTrip.setTiTripStatus(10);
            officialTrip.setStrEstRedy4TrimpTime("0");
            officialTrip.setStrRedy4TrimpTime("-1");
            officialTrip.getTripDriverLog().setStrTripConfirmationTime(Time.getNowTime());
            officialTrip.getTripDriverLog().setfConfirmationLat(App.lastLat < 3 ? Cache.getDouble(Cache.lat) : App.lastLat);
            officialTrip.getTripDriverLog().setfConfirmationLog(App.lastLng < 3 ? Cache.getDouble(Cache.lng) : App.lastLng);

            officialTrip.getTrip().setiOfficialTrip(notif.getiOfficialTrip());

            officialTrip.getCar().setStrOfficialIMEI(Cache.getString(Cache.imei));
            officialTrip.getCar().setStrUnitId(Cache.getString(Cache.id));
            officialTrip.setiDuration(0);
            officialTrip.setfDistance(0f);
            officialTrip.setiOfficialTripList(notif.getiOfficialTripList());

            ApiService service = ApiClient.getClient().create(ApiService.class);
            service.okTripByList(officialTrip).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                    // On result 1, the message goes to TripListFragment on its UI thread when that
                    // fragment is running, and to a system notification otherwise.
                    if (response.isSuccessful() && response.body() != null && response.body() == 1) {
                        if (TripListFragment.isRun) {
                            ((Activity) TripListFragment.context).runOnUiThread(() -> TripListFragment.show(notif.getMessage()));
                            Log.d(TAG, "notif2: " + notif.getMessage());
                        } else
                            showNotification(notif);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                    Toaster.longer(MainActivity.context, "خطا در برقراری ارتباط با سرور");
                }
            });
        } catch (Exception ignored) {
            Toaster.longer(MainActivity.context, "خطا در برقراری ارتباط با سرور");
        }
    }

    private void showNotification(NotificationModel newRequestData) {
        Bundle bundleTitle = new Bundle();
        bundleTitle.putString("title", "myBundleTitle");

        // Creates the channel on Android 8 and later before building, since a notification posted
        // to an unknown channel is not shown there. The title and text come from the server data,
        // and notification id 0 means each new one replaces the previous one.
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        //        NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(App.CHANNEL_ID, "N", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription(String.valueOf(getText(R.string.app_name2)));
            //set channel to the notification manager
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, App.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_small)
                .setContentTitle(newRequestData.getTitle())
                .setContentText(newRequestData.getMessage())
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_ALL) // Set Defaults for Sound , vibrate and ticker
                .setPriority(Notification.PRIORITY_HIGH);

        Log.d(TAG, "showNotification: " + newRequestData.getMessage());
        notificationManager.notify(0, notificationBuilder.build());
    }
}
