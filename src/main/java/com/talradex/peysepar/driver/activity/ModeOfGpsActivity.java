/*
 * Shows the device's current position as a car marker on a Google map, with the coordinates and
 * the location mode as text. onCreate binds the views and requests the map. When a location
 * permission is granted and location is on, onMapReady starts a Timer that polls setLocation and
 * registers for GPS updates, which also call setLocation. setLocation reads a fix, stores it in
 * mLat/mLong and App, updates the labels and replaces the marker. The shared timer stops once a
 * positive latitude is drawn, and it is cancelled on back, home and destroy, along with the GPS
 * listener.
 */
package com.talradex.peysepar.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.GpsTracker;
import com.talradex.peysepar.driver.helper.MyLocation;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ModeOfGpsActivity extends PersianAppCompatActivity implements OnMapReadyCallback, LocationListener {
    private static final String TAG = "ModeOfGpsActivity";
    public Context context = this;
    public TextView kindOfCar_latlon;
    public TextView kindOfCar_Gps;
    public Toolbar toolbar;
    /**
     * Index 0 is fine location and index 1 is coarse. Most checks below treat access as missing
     * only when neither is granted.
     */
    public String[] permissionsRequired = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public GoogleApiClient mGoogleClient;
    public Marker selectLocation;
    public Marker originSelectLocation;
    public Marker marker;
    public LocationRequest mLocationRequest;
    /**
     * Last fix drawn on the map. onMapReady resets both to null, so setLocation skips drawing
     * until a real fix arrives, and a positive mLat ends the polling timer.
     */
    public Double mLat = 0.0, mLong = 0.0;
    /**
     * Fixed point the map is centred on, at zoom 5, before the first fix.
     */
    public Double mLatIran = 32.4279, mLongIran = 53.6880;
    private final static int LOCATION_PERMISSION_REQUEST_CODE = 100;
    /**
     * Polling timer. It is replaced rather than rescheduled, because a cancelled java.util.Timer
     * rejects new tasks.
     */
    private Timer timer = new Timer();
    private GoogleMap mMap;
    private ProgressBar progressBar;
    private FloatingActionButton fb_location;

    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_of_gps);

        bindView();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.GPSMOODMAP);
        mapFragment.getMapAsync(this);
        applySettings();


    }

    /**
     * Restarts polling: the first setLocation runs after 1 s, then every 1.5 s, until
     * SetLocationTask sees a positive latitude or the timer is cancelled.
     */
    public void gettingLocation() {
        timer.cancel();
        timer = new Timer();
        timer.schedule(new SetLocationTask(), 1000, 1500);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setLocation() {
        // If any check below returns early, the spinner stays visible.
        progressBar.setVisibility(View.VISIBLE);
        // Returns only when neither permission is granted.
        if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Returns whenever GpsTracker.isLocationEnable reports false.
        if (!GpsTracker.isLocationEnable(context, 22)) {
            return;
        }
        // Keeps the user's zoom when it is 16 or more, otherwise jumps to 17. For example, the
        // initial zoom of 5 becomes 17, while 18 stays 18. It stays 0 when the map or its camera
        // is missing.
        float currentZoom = 0;
        if (mMap != null && mMap.getCameraPosition() != null) {
            currentZoom = mMap.getCameraPosition().zoom;
            if (currentZoom < 16f) {
                currentZoom = 17f;
            }
        }
        // Removes the previous car marker so only the newest one stays on the map.
        if (marker != null) {
            marker.remove();
        }
        MyLocation.getLocation(context);
        MyLocation.getLocationMode(context);
        String locationMode = App.LocationMode;


        // When this returns null, the previous mLat/mLong are drawn again, if there are any.
        @SuppressLint("MissingPermission") Location location = new com.talradex.peysepar.driver.services.GpsTracker(this).getLocation();


        // A fresh fix is also stored in App.lastLat and App.lastLng.
        if (location != null) {
            mLat = location.getLatitude();
            mLong = location.getLongitude();
            App.lastLng = location.getLongitude();
            App.lastLat = location.getLatitude();
        }
        if (mLat == null || mLong == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        // Shows both coordinates to five decimals, joined by the dash string resource, e.g.
        // 35.6891234 becomes 35.68912.
        kindOfCar_latlon.setText(String.format("%s %s %s ", (String.format("%.5f", mLat)), context.getResources().getString(R.string.dash), String.format("%.5f", mLong)));

        kindOfCar_Gps.setText(locationMode);

        // Moves to the fix at zoom 16, keeping tilt and bearing. The final move below then sets
        // the zoom to currentZoom.
        CameraPosition cameraPosition = new CameraPosition(new LatLng(mLat, mLong), 16f, mMap.getCameraPosition().tilt, mMap.getCameraPosition().bearing);
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        LatLng latLng = new LatLng(mLat, mLong);
        marker = mMap.addMarker(new MarkerOptions().position(latLng).icon(Converter.drawableToBitmap(getResources().getDrawable(R.drawable.ic_car_map_new))).title("?????"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, currentZoom));
    }

    private void bindView() {
        kindOfCar_latlon = findViewById(R.id.kindOfCar_latlon);
        kindOfCar_Gps = findViewById(R.id.kindOfCar_Gps);
        toolbar = findViewById(R.id.toolbarGPS);
        progressBar = findViewById(R.id.progressBar);
        fb_location = findViewById(R.id.fb_location);
        // With neither permission, disables the my-location layer and asks again. Otherwise it
        // enables the layer and, if location is on, redraws once right away.
        fb_location.setOnClickListener(view -> {
            if (mMap == null) {
                return;
            }
            if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(false);
                enableMyLocationIfPermitted();
            } else {
                mMap.setMyLocationEnabled(true);
                if (!GpsTracker.isLocationEnable(context, 22)) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                setLocation();
            }
        });

    }

    private void applySettings() {
        // Forces a right-to-left layout for the whole window.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.gps);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Any exception while setting up the map is logged instead of ending the activity.
        try {
            if (googleMap == null)
                finish();

            mMap = googleMap;

            UiSettings uiSettings = mMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.isTiltGesturesEnabled();
            enableMyLocationIfPermitted();


            // Polling and GPS updates start only with a permission granted and location on.
            // Otherwise the map just shows the default centre.
            if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(false);
            } else {
                mMap.setMyLocationEnabled(true);
                if (GpsTracker.isLocationEnable(context, 22)) {
                    gettingLocation();
                    // Each new fix redraws the position through onLocationChanged.
                    try {
                        ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
                    } catch (SecurityException e) {
                        // Logged only; the timer polling keeps running.
                        Log.w(TAG, "onMapReady: GPS updates unavailable", e);
                    }
                }
            }

            // Centres on the fixed default point. The first poll runs 1 s later, so a fix then
            // replaces this view.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatIran, mLongIran), 5f);
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(5f);
            mMap.moveCamera(center);
            mMap.animateCamera(zoom);
            // Cleared after polling starts but before its first run, so setLocation waits for a
            // real fix instead of drawing stale values.
            mLat = null;
            mLong = null;
        } catch (Exception e) {
            Log.e(TAG, "onMapReady", e);
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "onLocationChanged: location");
        // The passed location is not used; setLocation reads its own fix.
        setLocation();
    }

    @Override
    public void onDestroy() {
        // Stops the timer and the GPS listener so neither calls setLocation after the activity is
        // destroyed.
        timer.cancel();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.i(TAG, "onProviderEnabled: location");
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.i(TAG, "onProviderDisabled: location");
    }

    /**
     * Runs on the timer's own thread, so the work is posted to the UI thread, where views and the
     * map may be touched.
     */
    public class SetLocationTask extends TimerTask {
        @SuppressLint({"DefaultLocale", "UseCompatLoadingForDrawables"})
        @Override
        public void run() {
            runOnUiThread(() -> {
                setLocation();
                // Only a positive latitude stops polling. A zero or southern latitude keeps it
                // running until the timer is cancelled elsewhere.
                if (mLat != null && mLat > 0) {
                    timer.cancel();
                }
            });
        }
    }

    /**
     * On API 23 and up it requests both permissions in every branch; below that it does nothing.
     */
    private void enableMyLocationIfPermitted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissionsRequired, LOCATION_PERMISSION_REQUEST_CODE);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])) {
                    ActivityCompat.requestPermissions(this, permissionsRequired, LOCATION_PERMISSION_REQUEST_CODE);
                }
                ActivityCompat.requestPermissions(this, permissionsRequired, LOCATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Only the first result, for fine location, decides the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(false);
                } else {
                    mMap.setMyLocationEnabled(true);
                    // Draws the position once, right after access is granted.
                    setLocation();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // On denial only a toast is shown; polling is not started here.
                Toast.makeText(this, "برای دریافت موقعیت نیاز به دسترسی gps داریم", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22 is the request code passed to GpsTracker.isLocationEnable. A RESULT_OK for it
        // restarts polling.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            gettingLocation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Cancels the timer before finishing, so no pending task reaches setLocation after
                // the screen closes.
                timer.cancel();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the timer is cancelled, then the activity finishes.
        timer.cancel();
        finish();
    }
}
