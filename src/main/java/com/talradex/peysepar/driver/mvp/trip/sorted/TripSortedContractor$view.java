package com.talradex.peysepar.driver.mvp.trip.sorted;

import com.talradex.peysepar.driver.model.Trip;

import java.util.List;

public interface TripSortedContractor$view { //لایه ویو قرارداد

    void showList(List<Trip> sortedTripBySource);

    void loading(boolean b);

    /**
     * Called when there are no trips to show. The activity shows a toast and closes.
     */
    void finishActivity();
}
