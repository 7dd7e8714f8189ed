package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;

/**
 * Asks the driver to turn location on. isRun and context let the services and the location
 * broadcast receiver avoid stacking a second copy and close this one once location is back.
 */
public class TurnOnLocationActivity extends PersianAppCompatActivity {

    public static boolean isRun = false;
    public static Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_on_location);
        context = this;
        isRun = true;

        findViewById(R.id.btn_location_settings).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }

    /**
     * Coming back from the settings screen with GPS on closes the prompt.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        isRun = false;
        if (context == this) context = null;
        super.onDestroy();
    }
}
