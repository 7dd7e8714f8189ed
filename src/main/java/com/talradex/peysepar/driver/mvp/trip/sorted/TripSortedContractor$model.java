package com.talradex.peysepar.driver.mvp.trip.sorted;

import com.google.android.gms.maps.GoogleMap;
import com.talradex.peysepar.driver.model.Trip;

public interface TripSortedContractor$model {      //لایه مدل قرارداد

    /**
     * Takes the concrete TripSortedPresenter, not the presenter interface.
     */
    void attachPresenter(TripSortedPresenter presenterLayer);

    void getTrips();

    void setGoogleMap(GoogleMap googleMap);

    void getGoogleTimeForThisTrip(Trip trip, boolean isSource, TripSortedPresenter presenter);
}
