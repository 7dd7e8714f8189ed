/*
 * Drives the sorted-trip screen: it asks the model for trips, measures them one at a time and
 * shows them ordered by Trip.comparator. Trips to measure come from filteredTrip, or from
 * App.peikList when appUsage is 3 and sorting is by destination. sort requests a measurement for
 * the head of that queue, and addData stores the result on the head, moves it to
 * sortedTripBySource or sortedTripByDestination and calls sort again. When the queue is empty,
 * both result lists are sorted and the one matching sortBySource is shown. viewResumed and
 * sourceRadioButtonIsChecked reset the lists and restart the fetch.
 */
package com.talradex.peysepar.driver.mvp.trip.sorted;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.GoogleAPI;
import com.talradex.peysepar.driver.model.Trip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TripSortedPresenter implements TripSortedContractor.presenter {
    public TripSortedContractor.view view;
    public TripSortedContractor.model model;
    /**
     * Trips already measured while sorting by source, kept in measurement order until they are
     * sorted for display.
     */
    public List<Trip> sortedTripBySource = new ArrayList<>();
    public List<Trip> sortedTripByDestination = new ArrayList<>();
    /**
     * Queue of today's status-10 trips still waiting for a measurement; its head is removed as
     * each result arrives.
     */
    public List<Trip> filteredTrip;
    /**
     * sortNeeded is set by the radio button and never cleared here, so once set, each later trip
     * result starts a sort; sortBySource picks the queue, the target list and the list shown.
     */
    public boolean sortNeeded = false, sortBySource = true;


    @Override
    public void viewLoaded(Context context, GoogleMap googleMap) {
        // Replaces the model created in attachView with one bound to the map, then starts the trip
        // fetch.
        this.model = new TripSortedModel(context);
        this.model.setGoogleMap(googleMap);
        model.getTrips();
    }

    @Override
    public void filteredTripResult(List<Trip> trips) {
        this.filteredTrip = trips;
        if (App.appUsage == 3) {
            // For appUsage 3 the screen closes only when both the filtered trips and the peik
            // trips are empty.
            if (filteredTrip.size() == 0 && App.peikList.size() == 0) {
                view.finishActivity();
            }
        } else if (filteredTrip.size() == 0) {
            view.finishActivity();
        }

        view.loading(false);

        if (sortNeeded) {
            sort();
        }
    }

    @Override
    public void googleDataReceived(Intent intent) {
        // The action is matched as a regular expression, and either branch needs a non-null
        // action.
        if (intent.getAction().matches("android.intent.action.map_result_ok")) {
            addData(intent.getStringExtra("duration"),
                    intent.getStringExtra("distance"));
        } else if (intent.getAction().matches("android.intent.action.map_result_fail")) {
            // The head trip keeps its current duration and distance, so the loop moves on.
            if (App.appUsage == 3 && !sortBySource) {
                if (App.peikList.size() > 0) {
                    sortedTripByDestination.add(App.peikList.get(0));
                    App.peikList.remove(0);
                }
            } else if (filteredTrip != null && filteredTrip.size() > 0) {
                Trip trip = filteredTrip.get(0);
                if (sortBySource) {
                    sortedTripBySource.add(trip);
                } else {
                    sortedTripByDestination.add(trip);
                }
                filteredTrip.remove(0);
            }
            sort();
        }
    }

    @Override
    public void attachView(TripSortedContractor.view tripSortedActivity) {
        this.view = tripSortedActivity;
        // The view itself serves as the model's Context, so it must be a TripSortedActivity or
        // this cast throws.
        model = new TripSortedModel((TripSortedActivity) view);
        model.attachPresenter(this);
    }


    @Override
    public void sourceRadioButtonIsChecked(boolean checked) {
        sortBySource = checked;
        sortNeeded = true;
        // App.sortedToDestination makes the model add peik trips to distance requests; it is set
        // only for appUsage 3 with destination chosen.
        if (!checked && App.appUsage == 3) {
            App.sortedToDestination = true;
        } else {
            App.sortedToDestination = false;
        }
        if (model != null)
            model.getTrips();

        // The result lists are reset after the fetch is enqueued; the asynchronous response
        // arrives later, so it still starts from empty lists.
        sortedTripByDestination = new ArrayList<>();
        sortedTripBySource = new ArrayList<>();

    }

    public void setDistanceAndDuration(List<GoogleAPI> googleAPIList) {
        for (int i = 0; i < googleAPIList.size(); i++) {
            // Each returned entry is passed as text, with km truncated to an int, so 12.8 km gives
            // 12. Outside the peik branch, addData applies the i-th entry to whatever trip is then
            // at the head of filteredTrip, so entries pair with trips by position, not by
            // iOfficialTrip.
            addData(String.valueOf(googleAPIList.get(i).getTimeGoogleAPI()), String.valueOf((int) googleAPIList.get(i).getfKMGoogleAPI()));
        }
    }

    @Override
    public void callDistanceMetode() {
        sort();
    }

    /**
     * The argument is ignored; every call simply ends the loading state.
     */
    public void setLaoding(int i) {
        view.loading(false);
    }

    @Override
    public void viewResumed() {
        view.loading(true);
        // Fresh lists here also give sort a non-null filteredTrip before the new fetch answers.
        filteredTrip = new ArrayList<>();
        sortedTripBySource = new ArrayList<>();
        sortedTripByDestination = new ArrayList<>();
        TripSortedContractor.model model = this.model;
        if (model != null) {
            model.getTrips();
        }
    }

    public final void addData(String duration, String distance) {
        // In the peik branch the duration and distance arguments are not used; the head trip's
        // values are looked up by id in App.googleAPIList.
        if (App.appUsage == 3 && !sortBySource) {
            if (App.peikList.size() > 0) {
                Trip trip = App.peikList.get(0);
                for (int i = 0; i < App.googleAPIList.size(); i++) {
                    if (trip.getiOfficialTrip() == App.googleAPIList.get(i).getiOfficialTrip()) {
                        int time = App.googleAPIList.get(i).getTimeGoogleAPI();
                        double distanceKm = App.googleAPIList.get(i).getfKMGoogleAPI();

                        trip.setDuration(time);
                        trip.setDistance((int) distanceKm);
                    }
                }

                sortedTripByDestination.add(trip);
                App.peikList.remove(0);
                sort();

            } else {
                if (sortedTripBySource.size() > 1) {
                    Collections.sort(sortedTripBySource, Trip.comparator);
                }
                if (sortedTripByDestination.size() > 1) {
                    Collections.sort(sortedTripByDestination, Trip.comparator);
                }
                view.showList(sortBySource ? sortedTripBySource : sortedTripByDestination);
                view.loading(false);
            }
        } else if (filteredTrip.size() > 0) {
            Trip trip = filteredTrip.get(0);
            // Both strings must parse as integers, or a NumberFormatException escapes this method.
            trip.setDuration(Integer.parseInt(duration));
            trip.setDistance(Integer.parseInt(distance));
            if (sortBySource) {
                sortedTripBySource.add(trip);
            } else {
                sortedTripByDestination.add(trip);
            }
            filteredTrip.remove(0);
            // Calling sort again requests the next head trip, so trips are measured one after
            // another until the queue empties.
            sort();
        } else {
            if (sortedTripBySource.size() > 1) {
                Collections.sort(sortedTripBySource, Trip.comparator);
            }
            if (sortedTripByDestination.size() > 1) {
                Collections.sort(sortedTripByDestination, Trip.comparator);
            }
            view.showList(sortBySource ? sortedTripBySource : sortedTripByDestination);
            view.loading(false);
        }
    }

    /**
     * Expects filteredTrip to be non-null, as viewResumed and filteredTripResult ensure. With a
     * null model the queue is not consumed, and the lists are shown as they are.
     */
    public final void sort() {

        if (App.appUsage == 3) {
            if (sortBySource) {
                if (filteredTrip.size() > 0 && model != null) {
                    view.loading(true);
                    model.getGoogleTimeForThisTrip(filteredTrip.get(0), sortBySource, this);
                } else {
                    if (sortedTripBySource.size() > 1) {
                        Collections.sort(sortedTripBySource, Trip.comparator);
                    }
                    if (sortedTripByDestination.size() > 1) {
                        Collections.sort(sortedTripByDestination, Trip.comparator);
                    }
                    view.showList(sortBySource ? sortedTripBySource : sortedTripByDestination);
                    view.loading(false);
                }
            } else {
                // Destination sorting in appUsage 3 walks App.peikList instead of filteredTrip.
                if (App.peikList.size() > 0 && model != null) {
                    view.loading(true);
                    model.getGoogleTimeForThisTrip(App.peikList.get(0), sortBySource, this);
                } else {
                    if (sortedTripBySource.size() > 1) {
                        Collections.sort(sortedTripBySource, Trip.comparator);
                    }
                    if (sortedTripByDestination.size() > 1) {
                        Collections.sort(sortedTripByDestination, Trip.comparator);
                    }
                    view.showList(sortBySource ? sortedTripBySource : sortedTripByDestination);
                    view.loading(false);
                }
            }

        } else {
            if (filteredTrip.size() > 0 && model != null) {
                view.loading(true);
                model.getGoogleTimeForThisTrip(filteredTrip.get(0), sortBySource, this);
            } else {
                if (sortedTripBySource.size() > 1) {
                    Collections.sort(sortedTripBySource, Trip.comparator);
                }
                if (sortedTripByDestination.size() > 1) {
                    Collections.sort(sortedTripByDestination, Trip.comparator);
                }
                view.showList(sortBySource ? sortedTripBySource : sortedTripByDestination);
                view.loading(false);
            }
        }

    }

}
