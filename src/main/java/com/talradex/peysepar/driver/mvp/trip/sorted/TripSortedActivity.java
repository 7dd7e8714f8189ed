/*
 * Screen that lists trips sorted by source or by destination and uses a map whose readiness starts
 * the presenter. onCreate binds the views, sets up the list and toolbar, attaches the presenter,
 * registers a receiver for map-result broadcasts that it forwards to the presenter, and requests
 * the map asynchronously; onMapReady then calls presenter.viewLoaded. App.car's tiAppUsage picks
 * which radio buttons are shown. For 1, 10 and 2 only one button is shown, and a timer selects its
 * order after three seconds; for most other values the user chooses. The presenter drives the
 * screen back through showList, loading and finishActivity. receiverRegistered keeps registration
 * and unregistration paired across onCreate, onResume and onPause.
 */
package com.talradex.peysepar.driver.mvp.trip.sorted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.AdapterTripStored;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Trip;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TripSortedActivity extends PersianAppCompatActivity implements TripSortedContractor.view, OnMapReadyCallback {

    public RecyclerView rv;
    public ImageView iv;
    public ProgressBar pb;
    public RadioGroup rg;
    public Toolbar toolbar;
    public RadioButton rbStart, rbEnd;

    public TripSortedContractor.presenter presenter;


    public TripSortedActivity() {
        // The presenter exists before onCreate runs, so attachView there can use it at once.
        presenter = new TripSortedPresenter();
    }

    /**
     * A single Timer whose background thread runs both secondTask schedules; onDestroy cancels it.
     */
    public Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_sorted);
        bindView();
        setSettingAndListener();
        // This relies on setSettingAndListener having enabled the up button on this toolbar, which
        // gives it the navigation icon being tinted here.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        presenter.attachView(this);
        App.sendSms = true;
        // onResume calls this again right after onCreate; the receiverRegistered flag turns that
        // second call into a no-op.
        registerBroadcast();
        getMapData();
        setSortedList();
    }

    public final void setSortedList() {
        // 10 falls through to 1. 1 and 10 show only the source button and 2 shows only the
        // destination button, each selected by a timer. 5 hides both. 3, 4 and any other value
        // show both with click handlers, and 4 also relabels them.
        switch (App.car.getTiAppUsage()) {
            case 10:
            case 1: {
                rbStart.setVisibility(View.VISIBLE);
                rbEnd.setVisibility(View.GONE);
                // After 3000 ms the timer's thread calls clickOnRadioButton, which asks the
                // presenter for the source order.
                timer.schedule(new secondTask(), 3000);
            }
            break;
            case 3: {
                rbStart.setVisibility(View.VISIBLE);
                rbEnd.setVisibility(View.VISIBLE);
                rbStart.setOnClickListener(view -> presenter.sourceRadioButtonIsChecked(true));
                rbEnd.setOnClickListener(view -> presenter.sourceRadioButtonIsChecked(false));
            }
            break;

            case 4: {
                rbStart.setVisibility(View.VISIBLE);
                rbEnd.setVisibility(View.VISIBLE);
                rbStart.setText("مبدا");
                rbEnd.setText("مقصد");
                rbStart.setOnClickListener(view -> presenter.sourceRadioButtonIsChecked(true));
                rbEnd.setOnClickListener(view -> presenter.sourceRadioButtonIsChecked(false));
            }
            break;

            case 5: {
                rbStart.setVisibility(View.GONE);
                // With both buttons hidden and no timer scheduled, this mode never asks the
                // presenter for a sort order from this screen.
                rbEnd.setVisibility(View.GONE);
            }
            break;
            case 2: {
                rbStart.setVisibility(View.GONE);
                rbEnd.setVisibility(View.VISIBLE);
                timer.schedule(new secondTask(), 3000);
            }
            break;
            default: {
                rbStart.setVisibility(View.VISIBLE);
                rbEnd.setVisibility(View.VISIBLE);
                rbStart.setOnClickListener(view -> presenter.sourceRadioButtonIsChecked(true));
                rbEnd.setOnClickListener(view -> presenter.sourceRadioButtonIsChecked(false));
            }
        }
    }

    public final void clickOnRadioButton() {
        // Mirrors setSortedList: 1 and 10 ask for source order (true), 2 for destination order
        // (false), and other values do nothing.
        if (App.car.getTiAppUsage() == 1 || App.car.getTiAppUsage() == 10) {
            presenter.sourceRadioButtonIsChecked(true);
        }
        else if (App.car.getTiAppUsage() == 2) {
            presenter.sourceRadioButtonIsChecked(false);
        }
    }

    public final void setSettingAndListener() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(false);
        // The list starts empty until showList replaces the adapter.
        AdapterTripStored adapterTripStored = new AdapterTripStored(this, new ArrayList<>());
        rv.setAdapter(adapterTripStored);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setTitle(getString(R.string.sortedTrip));
        setSupportActionBar(findViewById(R.id.tb));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * True while mBroadcastReceiver is registered, so it is never registered twice or unregistered
     * when absent.
     */
    private boolean receiverRegistered;

    public final void registerBroadcast() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.map_result_ok");
        intentFilter.addAction("android.intent.action.map_result_fail");
        // If registration throws IllegalArgumentException, the flag stays false and the next call
        // tries again.
        try {
            registerReceiver(mBroadcastReceiver, intentFilter);
            receiverRegistered = true;
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcast();
        presenter.viewResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Each pause first runs the presenter's callDistanceMetode and then unregisters. Both
            // are in one try, so an IllegalArgumentException from either skips the rest and leaves
            // the flag as it was.
            presenter.callDistanceMetode();
            unregisterReceiver(mBroadcastReceiver);
            receiverRegistered = false;
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending secondTask from reaching the presenter after the screen
        // is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the ok and the fail actions arrive here, and the whole intent goes to the
            // presenter to tell them apart.
            receivedBroadcast(intent);
        }
    };

    public final void receivedBroadcast(Intent intent) {
        presenter.googleDataReceived(intent);
    }

    public final void getMapData() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // If the layout has no fragment with this id, onMapReady never fires and
        // presenter.viewLoaded is never called.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    public final void bindView() {
        rv = findViewById(R.id.rv);
        iv = findViewById(R.id.iv);
        pb = findViewById(R.id.pb);
        rg = findViewById(R.id.rg);
        toolbar = findViewById(R.id.tb);
        rbStart = findViewById(R.id.rbStart);
        rbEnd = findViewById(R.id.rbEnd);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        presenter.viewLoaded(this, googleMap);
    }

    @Override
    public void showList(List<Trip> sortedTripBySource) {
        // Each result gets a new adapter rather than an update to the old one.
        AdapterTripStored adapterTripStored = new AdapterTripStored(this, sortedTripBySource);
        rv.setAdapter(adapterTripStored);
        // The image is shown only when the list is empty; for example, zero trips shows it and
        // three trips hides it.
        iv.setVisibility((sortedTripBySource.size() == 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loading(boolean load) {
        // loading(true) locks the group and both buttons and shows the progress bar;
        // loading(false) reverses all of it.
        rg.setEnabled(!load);
        rg.setClickable(!load);
        rbStart.setEnabled(!load);
        rbEnd.setEnabled(!load);
        rbStart.setClickable(!load);
        rbEnd.setClickable(!load);
        pb.setVisibility(load ? View.VISIBLE : View.GONE);
        // On each call the button that belongs to the 1, 10 or 2 mode is checked again, so it
        // stays selected.
        if (App.car.getTiAppUsage() == 1 || App.car.getTiAppUsage() == 10) {
            rbStart.setChecked(true);
        }
        if (App.car.getTiAppUsage() == 2) {
            rbEnd.setChecked(true);
        }
    }

    @Override
    public void finishActivity() {
        Toaster.longer(this, "شما سفر الویتی ندارید");
        // The toast is shown before finishing so the user sees why the screen closed.
        finish();
    }

    /**
     * Runs on the Timer's background thread, not the UI thread, and only forwards to
     * clickOnRadioButton.
     */
    public class secondTask extends TimerTask {
        @Override
        public void run() {
            clickOnRadioButton();
        }
    }
}
