/*
 * Shows a single marker on a Google map at the LatLng passed in the intent extra "bundle", and
 * centers the camera on it at zoom 15. The map is requested asynchronously in onCreate, and
 * onMapReady later places the marker using the stored position.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.Converter;

public class OriginAndDestinationMapActivity extends PersianAppCompatActivity implements OnMapReadyCallback {


    public LatLng latLng;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_origin_and_destination_map);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map2);
        supportMapFragment.getMapAsync(this);

        // getExtras() is null when the intent has no extras, and then this line throws. The extra
        // must hold a LatLng, since onMapReady places the marker at it.
        latLng = getIntent().getExtras().getParcelable("bundle");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Add a marker at the location passed in the intent
        googleMap.addMarker(new MarkerOptions().position(latLng)
                .icon(Converter.drawableToBitmap(getResources().getDrawable(R.drawable.marker))).title("مبدا"));

        // Zoom 15 gives a street-level view centered on the marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

    }


}
