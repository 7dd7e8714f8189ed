/*
 * Fetches the driver's trip list from the server, stores a copy in the local database, and picks
 * out today's trips that start within an alarm window after the first stored trip of today.
 * getTrips fills the shared App lists (App.list, and for appUsage 3 also App.peikList and
 * App.peikList2), then passes today's status-10 trips from App.list to the attached presenter
 * through getFilteredList. The presenter later calls getGoogleTimeForThisTrip, which builds
 * distance requests from App.list and App.peikList and sends them through callDistances. The reply
 * is stored in App.googleAPIList and handed back to the presenter. Both network calls are
 * asynchronous, so results reach the presenter only from the callbacks.
 */
package com.talradex.peysepar.driver.mvp.trip.sorted;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.formdesigner.databse.DaoAccess;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.GoogleAPI;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.model.TripListFilter;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripSortedModel implements TripSortedContractor.model {
    public TripSortedContractor.presenter presenter;
    public DaoAccess daoAccess;
    /**
     * Trips with status 10 or 6 from the last response, filled only when appUsage is 4, 3 or 7;
     * its size is compared with the full response to set App.bSchoolStatus.
     */
    public List<Trip> schoolsTripList = new ArrayList<>();
    /**
     * Holds the latest response's trip list; on each successful response it is reassigned to the
     * body's list rather than filled.
     */
    public List<Trip> sameTimeTrips = new ArrayList<>();

    public GoogleMap googleMap;
    public Context context;
    /**
     * Rows read back from the database for today's Persian date; the first entry sets the start of
     * the alarm window.
     */
    public List<com.talradex.peysepar.driver.database.Trip> todayTrips = new ArrayList<>();

    public TripSortedModel(Context context) {
        this.context = context;
    }

    @Override
    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public void attachPresenter(TripSortedPresenter tripSortedPresenter) {
        this.presenter = tripSortedPresenter;
    }

    @Override
    public void getTrips() {
        // Empties every list this method fills, including the shared App lists, before the request
        // is sent.
        schoolsTripList.clear();
        App.peikList.clear();
        App.peikList2.clear();
        App.list.clear();
        sameTimeTrips.clear();
        todayTrips.clear();
        daoAccess = PersianAppCompatActivity.database.daoAccess(context);
        ApiService apiInterface = ApiClient.getClient().create(ApiService.class);
        Call<TripDashboard> call = apiInterface.tripList(new TripListFilter(2, Cache.getString(Cache.id), ""), App.strSession);
        call.enqueue(new Callback<TripDashboard>() {
            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<TripDashboard> call, Response<TripDashboard> response) {
                // A failed response or one with a null body changes nothing further and calls
                // nothing on the presenter.
                if (response.isSuccessful() && response.body() != null) {
                    // Clearing again drops anything added to these lists after the request
                    // started, before the new data goes in.
                    schoolsTripList.clear();
                    App.peikList.clear();
                    App.peikList2.clear();
                    App.list.clear();
                    sameTimeTrips.clear();
                    todayTrips.clear();
                    sameTimeTrips = response.body().getTrips();
                    // With no trips, the database is left untouched and getFilteredList below
                    // receives the empty App.list.
                    if (sameTimeTrips.size() != 0) {
                        List<com.talradex.peysepar.driver.database.Trip> trip = new ArrayList<>();
                        for (int i = 0; i < sameTimeTrips.size(); i++) {
                            Log.i(TripSortedModel.class.getSimpleName(), "onResponse: size trip list " + response.body().getTrips().size());
                            // Copies the fields used for scheduling into a database Trip entity,
                            // one per response trip.
                            com.talradex.peysepar.driver.database.Trip sameTimeTrip = new com.talradex.peysepar.driver.database.Trip();
                            sameTimeTrip.setiOfficialTrip(sameTimeTrips.get(i).getiOfficialTrip());
                            sameTimeTrip.setFlatDestination(sameTimeTrips.get(i).getfLatDestination());
                            sameTimeTrip.setfLonDestination(sameTimeTrips.get(i).getfLonDestination());
                            sameTimeTrip.setFlatSource(sameTimeTrips.get(i).getfLatSource());
                            sameTimeTrip.setFlonSource(sameTimeTrips.get(i).getfLonSource());
                            sameTimeTrip.setImportance(sameTimeTrips.get(i).getImportance());
                            sameTimeTrip.setTripTime(sameTimeTrips.get(i).getStrTripTime());
                            sameTimeTrip.setTripDate(sameTimeTrips.get(i).getStrTripDate());
                            sameTimeTrip.setItripStatus(sameTimeTrips.get(i).getiTripStatus());
                            sameTimeTrip.setStrRedy4TrimpTime(sameTimeTrips.get(i).getStrRedy4TrimpTime());
                            trip.add(sameTimeTrip);
                        }
                        try {
                            // Runs delete and then insertAll; an exception from either lands in
                            // the catch below and skips the window filter.
                            PersianAppCompatActivity.database.daoAccess(context).delete();
                            PersianAppCompatActivity.database.daoAccess(context).insertAll(trip);

                            // If no row matches today's date, get(0) throws and the catch below
                            // logs it, leaving App.list empty.
                            todayTrips = daoAccess.getTodayTrips(Time.getNowPersianDate());
                            String stringDateTime = todayTrips.get(0).getTripTime();
                            DateFormat df2 = new SimpleDateFormat("HH:mm", Locale.US);
                            Date dt1 = null;
                            try {
                                // On a parse failure dt1 stays null, so setTime below throws and
                                // the outer catch logs it.
                                dt1 = df2.parse(stringDateTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Calendar c1 = Calendar.getInstance();
                            c1.setTime(dt1);
                            c1.add(Calendar.MINUTE, Cache.getInt("iAlarmTime")); //set add minute time to time 1
                            String dt2 = df2.format(c1.getTime()); //get adding time

                            // Each response trip dated today is kept if its time equals the first
                            // of today's trip times, or falls between that time and dt2 inclusive.
                            for (int i = 0; i < sameTimeTrips.size(); i++) {
                                if (!Time.getNowPersianDate().equals(sameTimeTrips.get(i).getStrTripDate()))
                                    continue;

                                // Times are compared as strings, which follows clock order for
                                // zero-padded HH:mm values. Example: a first time of 08:00 and an
                                // iAlarmTime of 30 give dt2 08:30, so 08:15 and 08:30 pass and
                                // 08:45 does not. Past midnight dt2 wraps: 23:50 plus 30 gives
                                // 00:20, and then only trips at exactly 23:50 pass.
                                if (sameTimeTrips.get(i).getStrTripTime().equals(stringDateTime)) {
                                    App.list.add(sameTimeTrips.get(i));
                                } else if (sameTimeTrips.get(i).getStrTripTime().compareTo(stringDateTime) >= 0 && sameTimeTrips.get(i).getStrTripTime().compareTo(dt2) <= 0) {
                                    App.list.add(sameTimeTrips.get(i));
                                }
                            }

                        } catch (Exception e) {
                            Log.d("DATABASE", "onResponse: " + e);
                        }
                    }
                    // For appUsage 3, each response trip with status 6 goes into both App.peikList
                    // and App.peikList2, whether or not it is dated today.
                    if (App.appUsage == 3)
                        for (int i = 0; sameTimeTrips.size() > i; i++) {
                            if (sameTimeTrips.get(i).getiTripStatus() == 6) {
                                App.peikList.add(sameTimeTrips.get(i));
                                App.peikList2.add(sameTimeTrips.get(i));
                            }
                        }

                    // Runs even when the response held no trips, so an attached presenter gets a
                    // result on every successful response.
                    getFilteredList(App.list);

                    // App.iTripStatus becomes 3 as soon as any trip is not status 10; nothing here
                    // sets it back.
                    for (int i = 0; i < response.body().getTrips().size(); i++) {
                        if (App.appUsage == 4 || App.appUsage == 3 || App.appUsage == 7) {
                            if (response.body().getTrips().get(i).getiTripStatus() != 10) {
                                App.iTripStatus = 3;
                            }
                            if (response.body().getTrips().get(i).getiTripStatus() == 10 || response.body().getTrips().get(i).getiTripStatus() == 6) {
                                schoolsTripList.add(response.body().getTrips().get(i));
                            }
                        } else {
                            if (response.body().getTrips().get(i).getiTripStatus() != 10) {
                                App.iTripStatus = 3;
                            }
                        }
                    }

                    // For appUsage 4, 3 or 7 this is true when every trip has status 10 or 6; for
                    // other usages schoolsTripList stays empty, so it is true only when the
                    // response had no trips.
                    if (response.body().getTrips().size() == schoolsTripList.size()) {
                        App.bSchoolStatus = true;
                    } else {
                        App.bSchoolStatus = false;
                    }
                }

            }

            // On failure the presenter ends the loading and the error shows. The App lists stay
            // cleared from the start of getTrips.
            @Override
            public void onFailure(Call<TripDashboard> call, Throwable t) {
                if (presenter != null)
                    ((TripSortedPresenter) presenter).setLaoding(-5);

                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });

    }

    /**
     * Keeps only status-10 trips dated today and passes the new list to the presenter; with no
     * presenter attached, the result is dropped.
     */
    public final void getFilteredList(List<Trip> tripsList) {
        List<Trip> trips = new ArrayList<>();
        for (Trip trip : tripsList) {

            if (trip.getiTripStatus() == 10 && trip.getStrTripDate().equals(Time.getNowPersianDate())) {
                trips.add(trip);
            }
        }

        if (presenter != null)
            presenter.filteredTripResult(trips);
    }

    @Override
    public void getGoogleTimeForThisTrip(Trip item, boolean bSOurce, TripSortedPresenter presenter) {

        // Records the chosen end in App.bSOurce as the string source or destination.
        if (bSOurce) {
            App.bSOurce = "source";
        } else {
            App.bSOurce = "destination";
        }
        List<GoogleAPI> googleAPIList = new ArrayList<>();

        // Builds one request per status-10 trip in App.list from the chosen end's coordinates, the
        // driver's last known position and the car's unit id.
        for (int i = 0; i < App.list.size(); i++) {
            if (App.list.get(i).getiTripStatus() == 10) {
                GoogleAPI googleAPI = new GoogleAPI();
                if (bSOurce) {
                    googleAPI.setFlatiOfficialTrip(App.list.get(i).getfLatSource());
                    googleAPI.setfLoniOfficialTrip(App.list.get(i).getfLonSource());
                } else {
                    googleAPI.setFlatiOfficialTrip(App.list.get(i).getfLatDestination());
                    googleAPI.setfLoniOfficialTrip(App.list.get(i).getfLonDestination());
                }
                googleAPI.setfLatDriver(App.lastLat);
                googleAPI.setfLonDriver(App.lastLng);
                googleAPI.setiOfficialTrip(App.list.get(i).getiOfficialTrip());
                googleAPI.setStrUnitID(App.car.getStrUnitId());
                googleAPIList.add(googleAPI);

            }

        }
        // For appUsage 3 with App.sortedToDestination set, status-6 peik trips join the request,
        // using their destinations only.
        if (App.appUsage == 3 && App.peikList.size() != 0)
            if (App.sortedToDestination) {
                for (int i = 0; i < App.peikList.size(); i++) {
                    if (App.peikList.get(i).getiTripStatus() == 6) {
                        GoogleAPI googleAPI = new GoogleAPI();
                        googleAPI.setFlatiOfficialTrip(App.peikList.get(i).getfLatDestination());
                        googleAPI.setfLoniOfficialTrip(App.peikList.get(i).getfLonDestination());
                        googleAPI.setfLatDriver(App.lastLat);
                        googleAPI.setfLonDriver(App.lastLng);
                        googleAPI.setiOfficialTrip(App.peikList.get(i).getiOfficialTrip());
                        googleAPI.setStrUnitID(App.car.getStrUnitId());
                        googleAPIList.add(googleAPI);
                    }
                }
            }
        this.callDistances(googleAPIList, presenter);
    }

    /**
     * Sends all requests in one call. A 200 reply with at least one entry replaces
     * App.googleAPIList, which addData later searches by trip id, before the presenter receives
     * it.
     */
    public final void callDistances(List<GoogleAPI> googleAPIList, TripSortedPresenter presenter) {
        ApiService APIService = ApiClient.getClient().create(ApiService.class);
        Call<List<GoogleAPI>> call = APIService.GetTimeGoogleAPI(googleAPIList);
        call.enqueue(new Callback<List<GoogleAPI>>() {
            @Override
            public void onResponse(Call<List<GoogleAPI>> call, Response<List<GoogleAPI>> response) {

                if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                    App.googleAPIList = response.body();
                    if (presenter != null)
                        presenter.setDistanceAndDuration(response.body());
                } else {
                    // A non-200 status, a null body or an empty list shows a toast and ends the
                    // loading state; App.googleAPIList keeps its previous value.
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                    if (presenter != null)
                        presenter.setLaoding(-1);
                }


            }

            @Override
            public void onFailure(Call<List<GoogleAPI>> call, Throwable t) {
                if (presenter != null)
                    presenter.setLaoding(-5);

                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });

    }
}
