package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.ProfileActivity;
import com.talradex.peysepar.driver.activity.TripsPriorityActivity;
import com.talradex.peysepar.driver.activity.WebViewActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;
import com.talradex.peysepar.driver.services.LocationService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J08-J11, J15, J16: the main screen, service on/off, SOS, opening a trip, finishing all, trips by priority. */
public class MainScreenJobTest extends JobTestBase {

    /** The host's part: the device has a fix (the app reads the last known one). */
    private void fixAt(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Waits for the list to hold rows and lays it out as the screen would. */
    private static RecyclerView list(Activity a, int id, int atLeast) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Clicks the row (or a view in it, viewId != 0) at the position. */
    private static void clickRow(RecyclerView rv, int position, int viewId) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** A tap on a drawer row: the ripple hands the click to the row's child. */

    /** The next started activity of the class, or null when the app started none. */
    private Intent nextOf(Class<?> cls) {
        Intent i;
        while ((i = nextStarted()) != null)
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    private int status(int trip) {
        synchronized (server.state()) {
            return server.trip(trip).get("tiTripStatus").getAsInt();
        }
    }

    private void setStatus(int status, int... trips) {
        synchronized (server.state()) {
            for (int t : trips) server.trip(t).addProperty("tiTripStatus", status);
        }
    }

    private int driverStatus(String mobile) {
        synchronized (server.state()) {
            return server.driver(mobile).get("Status").getAsInt();
        }
    }

    private static boolean isLocationService(Intent i) {
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(LocationService.class.getName());
    }

    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sumbit).performClick();
    }

    @Test
    public void j08_dashboardListsTripsSavesThemAndAcceptsProgramTrips() {
        MainActivity main = loginAs("09120000001");
        // The program trip waiting for the driver (102) is accepted by the dashboard itself.
        waitFor(() -> status(102) == 10);
        RecyclerView rv = list(main, R.id.rv_recycler_view, 2);
        // Saved in Room as well.
        waitFor(() -> PersianAppCompatActivity.database.daoAccess(main).getRunningTrip(10).size() == App.list.size());
        assertEquals(View.VISIBLE, rv.getVisibility());
        // The list and its rows are on the screen where the user can tap them.
        assertReachable(rv);
        assertReachable(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_history_cv));
        // Not in distribution mode: no today-trip item, and the avatar opens the profile.
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_today_trip).isVisible());
        click(main, R.id.img_profile);
        assertNotNull(nextOf(ProfileActivity.class));
    }

    @Test
    public void j09_longPressGoesOnServiceAndOff() {
        MainActivity main = loginAs("09120000001");
        waitFor(() -> !main.swipeRefresh.isRefreshing());
        assertReachable(main.findViewById(R.id.btnHomeFragment));
        main.findViewById(R.id.btnHomeFragment).performLongClick();
        confirmLatestDialog();
        waitFor(() -> driverStatus("09120000001") == 1);
        waitFor(() -> isLocationService(shadowOf(app).getNextStartedService()));

        waitFor(() -> App.currentStatus == 1);
        assertReachable(main.findViewById(R.id.btnHomeFragment));
        main.findViewById(R.id.btnHomeFragment).performLongClick();
        confirmLatestDialog();
        waitFor(() -> driverStatus("09120000001") == 0);
        waitFor(() -> isLocationService(shadowOf(app).getNextStoppedService()));
    }

    @Test
    public void j10_longPressOnSosSendsThePosition() {
        fixAt(35.7, 51.4);
        MainActivity main = loginAs("09120000001");
        main.findViewById(R.id.sos).performLongClick();
        waitFor(() -> server.state().sosCalls.size() == 1);
        JsonObject call = server.state().sosCalls.get(0).getAsJsonObject();
        assertEquals("1001", call.get("strUnitID").getAsString());
        assertEquals(35.7, call.get("fLat").getAsDouble(), 0.001);
        waitFor(() -> "درخواست شما ارسال شد".equals(lastToast()));
    }

    @Test
    public void j11_tappingATripOpensIt() {
        MainActivity main = loginAs("09120000001");
        RecyclerView rv = list(main, R.id.rv_recycler_view, 1);
        int id = App.list.get(0).getiOfficialTrip();
        assertReachable(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_history_cv));
        clickRow(rv, 0, R.id.row_history_cv);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextOf(TripProcessActivity.class)) != null);
        assertEquals(id, App.openedTripID);
    }

    @Test
    public void j11_aTripCancelledMeanwhileDoesNotOpen() {
        MainActivity main = loginAs("09120000001");
        RecyclerView rv = list(main, R.id.rv_recycler_view, 1);
        int id = App.list.get(0).getiOfficialTrip();
        setStatus(4, id);
        clickRow(rv, 0, R.id.row_history_cv);
        waitFor(() -> "سفر شما لغو شده است".equals(lastToast()));
        waitFor(() -> App.list.stream().noneMatch(t -> t.getiOfficialTrip() == id));
        assertNull(nextOf(TripProcessActivity.class));
        // A row whose passenger has no photo says so instead of zooming.
        list(main, R.id.rv_recycler_view, 1);
        clickRow(rv, 0, R.id.iv_row_history);
        assertEquals("عکس خالی میباشد", lastToast());
        // Once the server has ended the session, the reload sends the driver to log in again.
        setStatus(4, App.list.get(0).getiOfficialTrip());
        synchronized (server.state()) {
            server.driver("09120000001").remove("_sessions");
        }
        clickRow(rv, 0, R.id.row_history_cv);
        follow(LoginActivity.class);
    }

    @Test
    public void j15_finishAllRatesAndEndsEveryTrip() {
        MainActivity main = loginAs("09120000004");
        // The trips to finish are known once the list shows them and no load is in flight (a load
        // empties them first).
        list(main, R.id.rv_recycler_view, 2);
        waitFor(() -> main.RELATIVE_FINISH_BTN.getVisibility() == View.VISIBLE && !main.swipeRefresh.isRefreshing());
        click(main, R.id.BUTTON_FINISH_TRIP);
        Dialog d = ShadowDialog.getLatestDialog();
        // No stars: refused, nothing sent.
        d.findViewById(R.id.btn_arriveToSchool).performClick();
        assertEquals("امتیاز را وارد نمایید", lastToast());
        assertEquals(6, status(401));
        ((RatingBar) d.findViewById(R.id.RATING_BAR_SCHOOLS_DIALOG)).setRating(4);
        d.findViewById(R.id.btn_arriveToSchool).performClick();
        waitFor(() -> status(401) == 7 && status(402) == 7);
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("سفرهای شما با موفقیت پایان یافت"));
        synchronized (server.state()) {
            assertEquals(80, server.trip(401).get("fScore").getAsInt());
        }
        // The list is now empty: the news take its place.
        waitFor(() -> main.newsListView.getVisibility() == View.VISIBLE && main.newsListView.getAdapter() != null);
        assertEquals(2, main.newsListView.getAdapter().getItemCount());
        assertReachable(main.newsListView);
        assertTrue(main.newsListView.getChildCount() > 0);
        assertReachable(main.newsListView.getChildAt(0));
    }

    @Test
    public void j15_finishAllWhileOffServiceEndsEveryTrip() {
        synchronized (server.state()) {
            server.driver("09120000004").addProperty("Status", 0);
        }
        MainActivity main = loginAs("09120000004");
        list(main, R.id.rv_recycler_view, 2);
        waitFor(() -> main.RELATIVE_FINISH_BTN.getVisibility() == View.VISIBLE && !main.swipeRefresh.isRefreshing());
        click(main, R.id.BUTTON_FINISH_TRIP);
        Dialog d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.RATING_BAR_SCHOOLS_DIALOG)).setRating(4);
        d.findViewById(R.id.btn_arriveToSchool).performClick();
        // Off service, each trip goes through a sign-in first; both trips are finished, not the last one twice.
        waitFor(() -> status(401) == 7 && status(402) == 7);
    }

    @Test
    public void j16_drawerSortedTripListsByPriorityAndOpensOne() {
        fixAt(35.705, 51.415);
        MainActivity main = loginAs("09120000004");
        waitFor(() -> App.currentStatus == 1);
        drawerRow(main, R.id.ripple_nav_sortedTrip);
        TripsPriorityActivity pr = follow(TripsPriorityActivity.class);
        RecyclerView rv = list(pr, R.id.mainList, 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        String first = ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iOfficialTrip)).getText().toString();
        clickRow(rv, 0, 0);
        assertNotNull(nextOf(TripProcessActivity.class));
        assertEquals(first, String.valueOf(App.openedTripID));
    }

    @Test
    public void j16_priorityRefusedWithoutPositionOffServiceOrTrips() {
        MainActivity main = loginAs("09120000001");
        waitFor(() -> !main.swipeRefresh.isRefreshing());
        // As in a fresh process, before any fix.
        App.lastLat = 0;
        App.lastLng = 0;
        drawerRow(main, R.id.ripple_nav_sortedTrip);
        assertEquals("به دلیل عدم وجود مختصات جاری،امکان تحلیل اولویت بندی وجود ندارد", lastToast());
        fixAt(35.7, 51.4);
        drawerRow(main, R.id.ripple_nav_sortedTrip);
        assertEquals("شما درحالت خارج از سرویس قرار دارید", lastToast());
        assertNull(nextOf(TripsPriorityActivity.class));
        // On service, but no open trip: the list stays empty.
        main.findViewById(R.id.btnHomeFragment).performLongClick();
        confirmLatestDialog();
        waitFor(() -> App.currentStatus == 1);
        setStatus(7, 101, 102, 105);
        drawerRow(main, R.id.ripple_nav_sortedTrip);
        TripsPriorityActivity pr = follow(TripsPriorityActivity.class);
        waitFor(() -> "امکان الویت بندی سفرها وجود ندارد".equals(lastToast()));
        assertEquals(0, ((RecyclerView) pr.findViewById(R.id.mainList)).getAdapter().getItemCount());
    }

    @Test
    public void drawerRowsOpenTheirScreensAndDailyTripsStopsTheSpinner() {
        MainActivity main = loginAs("09120000001");
        drawerRow(main, R.id.ripple_nav_about_app);
        Intent i = nextOf(WebViewActivity.class);
        assertNotNull(i);
        assertTrue(i.hasExtra("url"));
        drawerRow(main, R.id.ripple_nav_about_company);
        assertNotNull(nextOf(WebViewActivity.class));
        // No trip planned for today: the answer is false and the spinner stops.
        setStatus(7, 101, 102);
        waitFor(() -> !main.swipeRefresh.isRefreshing());
        drawerRow(main, R.id.ripple_nav_dailyTrips);
        assertTrue(main.swipeRefresh.isRefreshing());
        waitFor(() -> !main.swipeRefresh.isRefreshing());
    }
}
