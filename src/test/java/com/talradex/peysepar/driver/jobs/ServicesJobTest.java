package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.AlertPowerSavingMode;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.ReminderActivity;
import com.talradex.peysepar.driver.activity.TurnOnLocationActivity;
import com.talradex.peysepar.driver.database.ApplicationDatabase;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.mvp.trip.accept.TripAcceptActivity;
import com.talradex.peysepar.driver.model.OfficialDriverEvents;
import com.talradex.peysepar.driver.services.LocationService;
import com.talradex.peysepar.driver.services.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** J17-J20, J36: trip requests (poll and push), the location service, the reminder, power saving. */
public class ServicesJobTest extends JobTestBase {
    private static final String DRIVER = "09120000001";
    private ServiceController<LocationService> service;

    @Before
    public void freshLocalTables() {
        ApplicationDatabase.INSTANCE = null;
        // The device plays its sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopLocationService() {
        if (service != null) {
            Cache.set(Cache.status, 0);
            service.destroy();
        }
    }

    /** The dispatcher gives the driver a new request: a copy of seed trip 102, waiting (status 2). */
    private void newRequest(int id) {
        synchronized (server.state()) {
            JsonObject t = server.trip(102).deepCopy();
            t.addProperty("iOfficialTrip", id);
            t.addProperty("tiTripStatus", 2);
            server.state().trips.add(t);
        }
    }

    private int status(int trip) {
        synchronized (server.state()) {
            return server.trip(trip).get("tiTripStatus").getAsInt();
        }
    }

    /** Long-press on the home button and "yes": the driver goes on service and the app starts the location service. */
    private Intent goOnService(MainActivity main) {
        main.findViewById(R.id.btnHomeFragment).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sumbit).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && started[0].getComponent().getClassName().equals(LocationService.class.getName()));
        return started[0];
    }

    /** The host runs the service the app started. */
    private LocationService run(Intent intent) {
        service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        return service.get();
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix as the device's LocationManager reports it. */
    private void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // The service asks for at most one fix a second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(l);
        settle(200);
    }

    private List<JsonObject> fixesOnServer() {
        List<JsonObject> l = new ArrayList<>();
        synchronized (server.state()) {
            for (JsonElement e : server.state().fixes) if ("1001".equals(e.getAsJsonObject().get("strUnitId").getAsString())) l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static boolean hasFixAt(List<JsonObject> fixes, double lat) {
        for (JsonObject f : fixes) if (Math.abs(f.get("Lat").getAsDouble() - lat) < 1e-6) return true;
        return false;
    }

    /** A push message as the push service hands it to the app. */
    private void push(String... keyValues) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("x@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) b.addData(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
    }

    private Intent nextStartedOf(Class<?> cls) {
        Intent i;
        while ((i = nextStarted()) != null)
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    @Test
    public void j17_pollOpensAcceptScreenAndDriverAccepts() {
        MainActivity main = loginAs(DRIVER);
        newRequest(106);
        run(goOnService(main));
        TripAcceptActivity accept = follow(TripAcceptActivity.class);
        assertEquals("مبدأ: ونک", ((TextView) accept.findViewById(R.id.tv_accept_origin)).getText().toString());
        click(accept, R.id.btn_accept_trip);
        waitFor(accept::isFinishing);
        assertEquals(10, status(106));
    }

    @Test
    public void j18_pushedRequestOpensAcceptScreenAndDriverRejects() {
        MainActivity main = loginAs(DRIVER);
        goOnService(main);
        newRequest(106);
        push("Type", "newrequest", "title", "درخواست", "message", "سفر جدید", "iOfficialTrip", "106",
                "OriginAddress", "ونک", "bNeedConfirmByDriver", "true");
        TripAcceptActivity accept = follow(TripAcceptActivity.class);
        assertEquals("مبدأ: ونک", ((TextView) accept.findViewById(R.id.tv_accept_origin)).getText().toString());
        click(accept, R.id.btn_reject_trip);
        waitFor(accept::isFinishing);
        assertEquals(4, status(106));
    }

    @Test
    public void pushTypesConfirmTheirTripsOnce() {
        loginAs(DRIVER);
        for (int id = 106; id <= 109; id++) newRequest(id);
        // "new" confirms the one trip it names.
        push("Type", "new", "iOfficialTrip", "106");
        waitFor(() -> status(106) == 3);
        // "newrequestlist" confirms every trip of the list and tells the driver.
        push("Type", "NewRequestList", "message", "دو سفر جدید", "iOfficialTripList", "[107,108]");
        waitFor(() -> status(107) == 10 && status(108) == 10);
        assertEquals("دو سفر جدید", shownMessage());
        // "newrequest" that needs no confirmation is accepted at once, without the accept screen.
        push("Type", "newrequest", "message", "سفر پذیرفته شد", "iOfficialTrip", "109");
        waitFor(() -> status(109) == 10);
        assertNull(nextStartedOf(TripAcceptActivity.class));
        assertEquals("سفر پذیرفته شد", shownMessage());
        // "deleterequest" shows its own message in the main screen's notice.
        push("Type", "deleterequest", "message", "سفر لغو شد");
        assertEquals("سفر لغو شد", shownMessage());
    }

    @Test
    public void pushedEmptyTripListIsHandled() {
        loginAs(DRIVER);
        // A "newrequestlist" push whose list names no trip is handled without a crash.
        push("Type", "newrequestlist", "message", "سفر جدید", "iOfficialTripList", "[]");
    }

    /** The message of the main screen's notice once it shows; the driver then closes it. */
    private static String shownMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        String text = ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
        shown.dismiss();
        return text;
    }

    @Test
    public void j19_locationServiceSendsFixes() {
        MainActivity main = loginAs(DRIVER);
        run(goOnService(main));
        fix(35.7000, 51.4000);
        waitFor(() -> hasFixAt(fixesOnServer(), 35.7000));
    }

    @Test
    public void locationServiceStoresOfflineFixesAndEventsAndSendsThemInBatches() {
        MainActivity main = loginAs(DRIVER);
        run(goOnService(main));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline: the fix is kept in the local table, not sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        fix(35.7000, 51.4000);
        assertEquals(1, ApplicationDatabase.getInstance(app).daoGps().getLocaitons(500).size());
        assertTrue(fixesOnServer().isEmpty());
        // GPS turned off: the event is stored and the driver is asked to turn location on.
        shadowOf(locationManager()).setLocationEnabled(false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        settle(200);
        assertNotNull(nextStartedOf(TurnOnLocationActivity.class));
        assertNull(nextStartedOf(TurnOnLocationActivity.class));
        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        settle(200);
        // Online again: the next fix is sent, the stored one goes as a batch, the events follow.
        // While the server has not answered yet, a further fix sends no event twice, and an event
        // stored meanwhile stays for the next batch.
        shadowOf(cm).setActiveNetworkInfo(online);
        synchronized (server.state()) {
            fix(35.7100, 51.4000);
            fix(35.7200, 51.4000);
            ApplicationDatabase.getInstance(app).daoEvent().insert(new OfficialDriverEvents(0));
        }
        waitFor(() -> hasFixAt(fixesOnServer(), 35.7000) && hasFixAt(fixesOnServer(), 35.7100));
        waitFor(() -> ApplicationDatabase.getInstance(app).daoGps().getLocaitons(500).isEmpty());
        waitFor(() -> server.state().events.size() >= 2);
        settle(200);
        synchronized (server.state()) {
            assertEquals(2, server.state().events.size());
            assertEquals(0, server.state().events.get(0).getAsJsonObject().get("tiOfficialDriverEventsType").getAsInt());
            assertEquals(1, server.state().events.get(1).getAsJsonObject().get("tiOfficialDriverEventsType").getAsInt());
        }
        assertEquals(1, ApplicationDatabase.getInstance(app).daoEvent().getEvents().size());
        // Boot: the event is stored and the service started again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle(200);
        assertEquals(2, ApplicationDatabase.getInstance(app).daoEvent().getEvents().get(1).tiOfficialDriverEventsType);
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void j20_reminderSendsDriverToOrigin() {
        // The app compares clock times within one day (HH:mm): the test's clock keeps the same date
        // but stands near noon, so the reminder window never crosses midnight.
        TimeZone zone = TimeZone.getDefault();
        int offset = zone.getOffset(System.currentTimeMillis()) / 1000 + (12 - java.time.LocalTime.now().getHour()) * 3600;
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(offset)));
        try {
            reminderSendsDriverToOrigin();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void reminderSendsDriverToOrigin() {
        synchronized (server.state()) {
            // In the middle of the reminder window (now + 10 ± 10 minutes), whatever minute the check runs.
            java.time.LocalTime at = java.time.LocalTime.now().plusMinutes(10);
            server.trip(101).addProperty("strTripTime", String.format("%02d:%02d", at.getHour(), at.getMinute()));
        }
        Cache.set("iAlarmTime", 10);
        MainActivity main = loginAs(DRIVER);
        run(goOnService(main));
        // 35.6997, 51.338 is the trip's origin; the driver is about 300 m from it.
        fix(35.7024, 51.3380);
        ReminderActivity reminder = follow(ReminderActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_go_to_origin).performClick();
        waitFor(reminder::isFinishing);
        assertEquals(3, status(101));
        synchronized (server.state()) {
            double km = server.trip(101).get("_estKm2Source").getAsDouble();
            assertTrue("estimate to the origin, not the destination: " + km, km > 200 && km < 400);
        }
    }

    @Test
    public void j36_powerSavingOpensAlertWhoseButtonOpensBatterySettings() {
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        AlertPowerSavingMode alert = follow(AlertPowerSavingMode.class);
        click(alert, R.id.btnTurnOffOptimization);
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, nextStarted().getAction());
        assertTrue(alert.isFinishing());
    }
}
