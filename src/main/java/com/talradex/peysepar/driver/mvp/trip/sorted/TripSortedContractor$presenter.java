package com.talradex.peysepar.driver.mvp.trip.sorted;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.talradex.peysepar.driver.model.Trip;

import java.util.List;

public interface TripSortedContractor$presenter {

    void attachView(TripSortedContractor$view viewLayer);

    void filteredTripResult(List<Trip> sortedTripBySource);

    void viewLoaded(Context context, GoogleMap googleMap);

    void viewResumed();

    void googleDataReceived(Intent intent);

    void callDistanceMetode();

    /**
     * true sorts by source and false by destination, matching rbStart and rbEnd in the activity.
     */
    void sourceRadioButtonIsChecked(boolean isChecked);
}
