/*
 * Lets the driver mark where the car needs help by tapping a map, then confirms that point through
 * DialogEmdad. configMap waits for the map asynchronously and installs a tap handler that keeps a
 * single marker and stores its position in selectedLocation, which the accept button reads. The
 * current-location button checks both location permissions and requests them if missing. Once they
 * are granted, it centers the camera on the device position.
 */
package com.talradex.peysepar.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.databinding.ActivityEmdadBinding;
import com.talradex.peysepar.driver.dialog.DialogEmdad;
import com.talradex.peysepar.driver.helper.Converter;

public class EmdadActivity extends AppCompatActivity {

    public GoogleMap map;
    public ActivityEmdadBinding binding;
    /**
     * Request code that ties the permission request made in clicks to the result handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_MAP = 90001;
    /**
     * Null until the first map tap; while it is null, the accept button shows a toast instead of
     * proceeding.
     */
    private LatLng selectedLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEmdadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        configMap();
        clicks();
    }

    private void clicks() {
        binding.back.setOnClickListener(view -> finish());

        binding.currentLocation.setOnClickListener(view -> {
            // Both coarse and fine location must be granted. Otherwise both are requested together
            // under REQUEST_MAP.
            if (ContextCompat.checkSelfPermission(EmdadActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(EmdadActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //Permission granted at this stage.
                setCurrentLocation();
            } else {
                //Request location permission.
                ActivityCompat.requestPermissions(EmdadActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_MAP);
            }
        });

        // The dialog receives the chosen point, and its callback dismisses it and closes this
        // screen.
        binding.accesptLocation.setOnClickListener(view -> {
            if (selectedLocation != null) {
                DialogEmdad dialogEmdad = new DialogEmdad(this, this, selectedLocation, emdad -> {
                    emdad.dismiss();
                    finish();
                });
                dialogEmdad.show();
            } else {
                Toast.makeText(this, "لطفا موقعیت خودرو را روی نقشه مشخص کنید", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void configMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map arrives later. Until then map stays null, so setCurrentLocation does
            // nothing.
            mapFragment.getMapAsync(googleMap -> {
                this.map = googleMap;

                map.setOnMapClickListener(latLng -> {
                    // Clearing first removes the previous marker, so only the latest tap is shown
                    // and kept as the selected location.
                    map.clear();

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.icon(Converter.drawableToBitmap(getResources().getDrawable(R.drawable.ic_damage)));
                    map.addMarker(markerOptions);
                    selectedLocation = latLng;
                });
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_MAP) {
            // Only the first result is checked, which is coarse location in the order the
            // permissions were requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setCurrentLocation();
            }
        }
    }

    /**
     * Turns on the map's own location layer and asks the fused provider for one high-accuracy fix.
     * Permission is assumed granted, since both callers reach it only after a grant.
     */
    @SuppressLint("MissingPermission")
    private void setCurrentLocation() {
        if (map != null) {
            map.setMyLocationEnabled(true);
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new CancellationToken() {
                @Override
                public boolean isCancellationRequested() {
                    return false;
                }

                @Override
                public @NonNull
                CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
                    return null;
                }
            }).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Location location = task.getResult();
                    // No location could be determined
                    if (location == null) {
                        // A successful task can still carry no location; in that case the camera
                        // stays where it is.
                        return;
                    }
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Moves straight to zoom 17 over the fix while keeping the current tilt and
                    // bearing, so only position and zoom change.
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, map.getCameraPosition().tilt, map.getCameraPosition().bearing)));
                }
            });
        }
    }
}
