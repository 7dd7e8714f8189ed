/*
 * Contracts for the sorted-trip screen, split into view, presenter and model. The view shows a
 * list of trips, a loading state, and can close itself. The presenter is handed the Context and
 * GoogleMap through viewLoaded.
 */
package com.talradex.peysepar.driver.mvp.trip.sorted;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.talradex.peysepar.driver.model.Trip;

import java.util.List;

public interface TripSortedContractor {

    interface view { //لایه ویو قرارداد

        void showList(List<Trip> sortedTripBySource);

        void loading(boolean b);

        void finishActivity();
    }

    interface presenter {

        void attachView(TripSortedContractor.view viewLayer);

        void filteredTripResult(List<Trip> sortedTripBySource);

        void viewLoaded(Context context, GoogleMap googleMap);

        void viewResumed();

        void googleDataReceived(Intent intent);

        void callDistanceMetode();

        void sourceRadioButtonIsChecked(boolean isChecked);
    }

    interface model {      //لایه مدل قرارداد

        /**
         * Takes the concrete TripSortedPresenter rather than the presenter interface, so only that
         * class can be attached.
         */
        void attachPresenter(TripSortedPresenter presenterLayer);

        void getTrips();

        void setGoogleMap(GoogleMap googleMap);

        /**
         * The presenter is passed on each call as well as once through attachPresenter.
         */
        void getGoogleTimeForThisTrip(Trip trip, boolean isSource, TripSortedPresenter presenter);
    }
}
