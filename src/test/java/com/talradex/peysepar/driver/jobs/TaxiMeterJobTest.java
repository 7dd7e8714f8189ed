/*
 * Drives the taxi meter against the test server. The taxi driver logs in, goes on service, and the
 * LocationService is built from the intent the app started. Simulated GPS fixes then feed the
 * meter while seats are tapped to start and end passenger trips. Tests read the trip records back
 * from server.state().taxiTrips by seat and state, and check the end-trip dialog, pay types,
 * history screens, clip and advert playback, and refused calls. Each MediaPlayer the app creates
 * is collected in players, so playing() can tell which file was played last. Helpers must run in
 * the order login, goOnService, fix, then startTrip or endTrip: the meter is found only after
 * login, and a seat tap off service only shows a toast.
 */
package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.HistoryPeymeterActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.QrcodeScanActivity;
import com.talradex.peysepar.driver.activity.SettingsActivity1;
import com.talradex.peysepar.driver.activity.TaxiTripsHistoryActivity;
import com.talradex.peysepar.driver.dialog.DialogPayTypes;
import com.talradex.peysepar.driver.dialog.PeymeterEndTripDialog;
import com.talradex.peysepar.driver.dialog.QrcodeDialog;
import com.talradex.peysepar.driver.dialog.RecordAudioDialog;
import com.talradex.peysepar.driver.fragment.PeymeterFragment;
import com.talradex.peysepar.driver.services.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class TaxiMeterJobTest extends JobTestBase {
    /**
     * The taxi driver, whose main screen holds the meter fragment.
     */
    static final String TAXI = "09120000011";
    /**
     * Clip contents that login places on the server. playing() reads back the bytes of the file
     * the player was given, so a test compares them with these arrays.
     */
    static final byte[] WELCOME = {1, 2, 3}, GOODBYE = {4, 5, 6};
    /**
     * The create listener fills this in creation order, so the last entry is the newest player.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    MainActivity main;
    PeymeterFragment meter;

    @Before
    public void device() {
        // The device plays any sound file it is given, for one second.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each MediaPlayer the app creates reports its shadow here.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
    }

    /** Logs in as the taxi driver (whose clips the server holds, if given); the main screen shows the meter. */
    void login(byte[] welcome, byte[] goodbye) {
        synchronized (server.state()) {
            JsonObject dr = server.driver(TAXI);
            // The clips go to the server Base64-encoded under strWelcome and strGoodbay. A null
            // argument leaves that field as the server already had it.
            if (welcome != null) dr.addProperty("strWelcome", Base64.getEncoder().encodeToString(welcome));
            if (goodbye != null) dr.addProperty("strGoodbay", Base64.getEncoder().encodeToString(goodbye));
        }
        main = loginAs(TAXI);
        // The fragment is attached after login completes, so the code waits for the container to
        // hold one. The cast fails if that fragment is not a PeymeterFragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        meter = (PeymeterFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Long-press on the home button, confirm; the host starts the service the app asks for. */
    void goOnService() {
        main.findViewById(R.id.btnHomeFragment).performLongClick();
        confirm();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && LocationService.class.getName().equals(started[0].getComponent().getClassName()));
        // Makes the ActivityManager shadow report LocationService as running, which the real
        // system would do once the service has started.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, LocationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        // Runs the service's create and start paths with the app's own intent: flags 0, start id
        // 1.
        Robolectric.buildService(LocationService.class, started[0]).create().startCommand(0, 1);
    }

    /**
     * Presses the submit button of the app's confirm dialog, taken as the latest dialog shown. It
     * serves going on service, ending a trip and deleting one.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sumbit).performClick();
    }

    /** A fix from the GPS, as the device reports it. */
    void fix(double lat, double lon) {
        // a few seconds pass between two fixes
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        // Elapsed realtime is read after the looper has advanced, so each fix carries a later time
        // than the one before.
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        settle(300);
    }

    View seat(int n) {
        // Seats are numbered 1 to 4 and map onto the four chair panels. Any n outside that range
        // throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.chairPanOne, R.id.chairPanTwo, R.id.chairPanThree, R.id.chairPanFour};
        return meter.binding.getRoot().findViewById(ids[n - 1]);
    }

    void startTrip(int n) {
        seat(n).performClick();
        // chairsStatus is static and indexed from 0, so seat n is entry n - 1. The wait ends when
        // the meter marks that seat taken.
        waitFor(() -> PeymeterFragment.chairsStatus.get(n - 1));
    }

    /** Taps an occupied seat and confirms; returns the end-trip dialog the server's answer opens. */
    PeymeterEndTripDialog endTrip(int n) {
        seat(n).performClick();
        confirm();
        // The dialog opens only once the server has answered, so the wait checks both its type and
        // that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PeymeterEndTripDialog && ShadowDialog.getLatestDialog().isShowing());
        return (PeymeterEndTripDialog) ShadowDialog.getLatestDialog();
    }

    /** In the open pay types the driver picks the citizen card; the scanner the app opens reads it. */
    QrcodeScanActivity scanCitizenCard() {
        // A DialogPayTypes must already be open. The citizen-card choice makes main start the
        // scanner for a result.
        latest(DialogPayTypes.class).findViewById(R.id.citizenCard).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(QrcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is built by hand from that intent. Decoding a fixed card text makes it
        // finish with its result, which callers pass back to main.
        QrcodeScanActivity scanner = Robolectric.buildActivity(QrcodeScanActivity.class, scan).setup().get();
        scanner.binding.scanner.decode("CARD-0001");
        waitFor(scanner::isFinishing);
        return scanner;
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    static <T extends Dialog> T latest(Class<T> cls) {
        waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()));
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    JsonObject taxiTrip(int seat, String state) {
        synchronized (server.state()) {
            // Searches from the end so that the newest record for the seat in that state wins,
            // since a seat can hold several trips in one test. Returns null when none matches.
            for (int n = server.state().taxiTrips.size() - 1; n >= 0; n--) {
                JsonObject t = server.state().taxiTrips.get(n).getAsJsonObject();
                if (t.get("tiSeat").getAsInt() == seat && t.get("state").getAsString().equals(state)) return t;
            }
        }
        return null;
    }

    /** The file the last sound player was given (among the clips and adverts the app wrote). */
    byte[] playing() throws Exception {
        // The newest player must be playing. Its data source is matched against every file in the
        // cache directory and in the advertises folder under the documents directory.
        ShadowMediaPlayer p = players.get(players.size() - 1);
        assertTrue(p.isReallyPlaying());
        List<File> files = new ArrayList<>();
        Collections.addAll(files, app.getCacheDir().listFiles());
        File ads = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "advertises");
        if (ads.exists()) Collections.addAll(files, ads.listFiles());
        // toDataSource puts a path into the form the shadow records, so equality picks out the
        // file the player was given.
        for (File f : files) if (DataSource.toDataSource(f.getAbsolutePath()).equals(p.getDataSource())) return Files.readAllBytes(f.toPath());
        // No file matched, so the player holds something other than a clip or advert the app
        // wrote.
        throw new AssertionError("plays no file of the app");
    }

    JsonObject adReport() {
        synchronized (server.state()) {
            // The newest advert report, or null before the app has sent any.
            return server.state().adReports.size() == 0 ? null : server.state().adReports.get(server.state().adReports.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void driverGoesOnServiceAndSeatsAPassengerToTheWelcomeClip() throws Exception {
        login(WELCOME, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
        // The meter's seats and the home button are on the screen where the driver can tap them.
        assertReachable(main.findViewById(R.id.container));
        for (int n = 1; n <= 4; n++) assertReachable(seat(n));
        assertReachable(main.findViewById(R.id.btnHomeFragment));
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        // The active record keeps the position of the last fix as its start, so fSLat is 35.70.
        JsonObject t = taxiTrip(1, "active");
        assertEquals(35.70, t.get("fSLat").getAsDouble(), 1e-6);
        assertEquals(View.VISIBLE, meter.binding.addressOne.getVisibility());
        assertFalse(meter.waitDialog.isShowing());
        // WELCOME was handed over at login, so seating a passenger plays it.
        assertEquals(new String(WELCOME), new String(playing()));
    }

    @Test
    public void endTripDialogRatesChargesSeatsAndFinish() {
        login(null, null);
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        startTrip(2);
        fix(35.71, 51.40); // 1.11 km north
        PeymeterEndTripDialog d = endTrip(1);
        // 0.01 degree of latitude is about 1.11 km, and for that distance the rent starts at
        // 15,000.
        assertEquals("1.11 کیلومتر", text(d.tripLenght));
        assertEquals("15,000", text(d.rent));
        // Each option raises the rent: exclusive takes 15,000 to 44,000, shipping adds 8,000 for
        // 52,000, and extra service adds 5,000 for 57,000.
        d.exclusive.performClick();
        waitFor(() -> text(d.rent).equals("44,000"));
        d.hasShipping.performClick();
        waitFor(() -> text(d.rent).equals("52,000"));
        assertEquals("8,000", text(d.goodsRent));
        d.hasService.performClick();
        waitFor(() -> text(d.rent).equals("57,000"));
        assertEquals("5,000", text(d.extraServiceRent));
        // The second passenger rides on the same fare.
        assertTrue(d.seatTwo.isEnabled());
        assertReachable(d.seatTwo);
        // Adding seat two adds 15,000, which makes 72,000. The whole sum is charged on seat 1's
        // record, and seat 2's record gets 0.
        d.seatTwo.performClick();
        waitFor(() -> text(d.rent).equals("72,000"));
        d.close.performClick();
        waitFor(() -> !d.isShowing() && !PeymeterFragment.chairsStatus.get(0) && !PeymeterFragment.chairsStatus.get(1));
        JsonObject one = taxiTrip(1, "finished"), two = taxiTrip(2, "finished");
        assertEquals(72000, one.get("iRent").getAsInt());
        assertEquals(0, two.get("iRent").getAsInt());
    }

    @Test
    public void endTripCanBeCancelledOrTheTripDeleted() {
        login(null, null);
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        PeymeterEndTripDialog d = endTrip(1);
        // Cancel only closes the dialog. The trip stays active and the seat stays taken, so the
        // same seat can be ended again.
        d.cancel.performClick();
        waitFor(() -> !d.isShowing());
        assertNotNull(taxiTrip(1, "active"));
        assertTrue(PeymeterFragment.chairsStatus.get(0));
        PeymeterEndTripDialog d2 = endTrip(1);
        // Delete asks for confirmation first. It then frees the seat and marks the trip deleted,
        // not finished.
        d2.delete.performClick();
        confirm();
        waitFor(() -> !d2.isShowing() && !PeymeterFragment.chairsStatus.get(0));
        assertNotNull(taxiTrip(1, "deleted"));
    }

    @Test
    public void payTypesCashEwalletCardToCardAndCitizenCard() {
        login(null, null);
        goOnService();
        fix(35.70, 51.40);
        // All four seats are taken, so each pay type ends a trip of its own.
        for (int n = 1; n <= 4; n++) startTrip(n);
        fix(35.71, 51.40);
        // cash
        PeymeterEndTripDialog d = endTrip(1);
        d.pay.performClick();
        latest(DialogPayTypes.class).findViewById(R.id.cach).performClick();
        waitFor(() -> taxiTrip(1, "finished") != null && !d.isShowing());
        // e-wallet: the passenger scans the trip's code
        PeymeterEndTripDialog d2 = endTrip(2);
        d2.pay.performClick();
        // E-wallet shows a QR dialog whose image holds the trip's code, and its pay button ends
        // the trip.
        latest(DialogPayTypes.class).findViewById(R.id.ewallet).performClick();
        QrcodeDialog qr = latest(QrcodeDialog.class);
        assertNotNull(qr.qrcode.getDrawable());
        qr.pay.performClick();
        waitFor(() -> taxiTrip(2, "finished") != null && !d2.isShowing());
        // card to card: the SMS app opens with the rent and the card number
        PeymeterEndTripDialog d3 = endTrip(3);
        d3.pay.performClick();
        latest(DialogPayTypes.class).findViewById(R.id.cardTocard).performClick();
        // Card to card opens a dialog for the passenger's number. Send starts an SMSTO intent,
        // found by skipping other started intents, whose body carries the 15000 rent.
        Dialog sms = ShadowDialog.getLatestDialog();
        ((TextView) sms.findViewById(R.id.mobileNumber)).setText("09350000000");
        sms.findViewById(R.id.send).performClick();
        Intent i = nextStarted();
        while (!Intent.ACTION_SENDTO.equals(i.getAction())) i = nextStarted();
        assertEquals("smsto:09350000000", i.getDataString());
        assertTrue(i.getStringExtra("sms_body").contains("15000"));
        waitFor(() -> taxiTrip(3, "finished") != null && !d3.isShowing());
        // citizen card: the scanner reads the card and the rent is paid from it
        PeymeterEndTripDialog d4 = endTrip(4);
        d4.pay.performClick();
        QrcodeScanActivity scanner = scanCitizenCard();
        // The scanner's result is handed to main by hand. The 15,000 rent is then taken from the
        // card's 200,000 balance.
        shadowOf(main).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> taxiTrip(4, "finished") != null && !d4.isShowing());
        assertTrue(taxiTrip(4, "finished").get("bPaid").getAsBoolean());
        synchronized (server.state()) {
            assertEquals(200000 - 15000, server.state().citizenCards.get(0).getAsJsonObject().get("iBalance").getAsInt());
        }
    }

    @Test
    public void cardPaymentAnsweredAfterTheMeterIsGone() {
        login(null, null);
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        fix(35.71, 51.40);
        endTrip(1).pay.performClick();
        QrcodeScanActivity scanner = scanCitizenCard();
        // The server answers once the meter is gone from the screen.
        synchronized (server.state()) {
            shadowOf(main).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            // Holding the server lock keeps the answer back while the meter fragment is removed,
            // so the reply reaches a fragment that is no longer attached. The test then needs only
            // the wait dialog closed and the card charged.
            main.getSupportFragmentManager().beginTransaction().remove(meter).commitNow();
        }
        waitFor(() -> !meter.waitDialog.isShowing());
        synchronized (server.state()) {
            assertTrue(server.state().citizenCards.get(0).getAsJsonObject().get("iBalance").getAsInt() < 200000);
        }
    }

    @Test
    public void historyScreens() {
        login(null, null);
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        fix(35.71, 51.40);
        PeymeterEndTripDialog d = endTrip(1);
        d.close.performClick();
        waitFor(() -> !d.isShowing());
        // today's report: the trip just finished
        drawerRow(main, R.id.ripple_nav_taxi_report);
        HistoryPeymeterActivity report = follow(HistoryPeymeterActivity.class);
        // Today's report counts the one finished trip and its 15,000 rent.
        waitFor(() -> text(report.taxiAllTrips).equals("1"));
        assertEquals("15,000 ریال", text(report.taxiRentSum));
        // the last trips, from both history buttons: today's and yesterday's
        main.findViewById(R.id.btnTripHostory).performClick();
        TaxiTripsHistoryActivity last = follow(TaxiTripsHistoryActivity.class);
        waitFor(() -> last.historyAdapter.getItemCount() == 2);
        // The meter's own history button opens the same screen as the main screen's button, with
        // the same two rows.
        meter.binding.taxiTripsHistory.performClick();
        TaxiTripsHistoryActivity last2 = follow(TaxiTripsHistoryActivity.class);
        waitFor(() -> last2.historyAdapter.getItemCount() == 2);
    }

    @Test
    public void advertPlaysWithAPassengerAndIsReportedWhenItEnds() throws Exception {
        login(null, null);
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        fix(35.71, 51.40);
        // An advert starts during the trip. Its report is already sent while it plays, and bDone
        // turns true only after playback completes.
        waitFor(() -> adReport() != null && !players.isEmpty() && players.get(players.size() - 1).isReallyPlaying());
        // The bytes played must match the advert file the app wrote, compared as Base64.
        assertEquals("SUQzAwAAAAAAAA==", Base64.getEncoder().encodeToString(playing()));
        // Completion is triggered on the shadow so the app sees playback end.
        players.get(players.size() - 1).invokeCompletionListener();
        waitFor(() -> adReport().get("bDone").getAsBoolean());
    }

    @Test
    public void goodbyeClipCuttingAnAdvertDoesNotReportIt() throws Exception {
        login(null, GOODBYE);
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        fix(35.71, 51.40);
        // The advert is still playing when the trip ends. The goodbye clip replaces it, and
        // finishing the clip must not mark the advert done.
        waitFor(() -> adReport() != null && !players.isEmpty() && players.get(players.size() - 1).isReallyPlaying());
        PeymeterEndTripDialog d = endTrip(1);
        d.close.performClick();
        waitFor(() -> !d.isShowing());
        waitFor(() -> players.get(players.size() - 1).isReallyPlaying());
        assertEquals(new String(GOODBYE), new String(playing()));
        players.get(players.size() - 1).invokeCompletionListener();
        settle(500);
        assertFalse(adReport().get("bDone").getAsBoolean());
    }

    @Test
    public void meterErrorPaths() {
        login(null, null);
        // off service a seat does not change
        seat(1).performClick();
        // Off service, a seat tap only shows a toast, and no trip reaches the server.
        assertEquals("لطفا سرویس را روشن کنید", lastToast());
        assertNull(taxiTrip(1, "active"));
        goOnService();
        // the server refuses the start: the wait ends and the seat stays free
        server.refused.put("Taxi_StartTrip", 503);
        seat(1).performClick();
        waitFor(() -> !meter.waitDialog.isShowing());
        assertFalse(PeymeterFragment.chairsStatus.get(0));
        server.refused.clear();
        startTrip(1);
        // the server refuses the end: no end-trip dialog, the seat stays taken
        server.refused.put("Taxi_EndTrip", 503);
        seat(1).performClick();
        confirm();
        // With no dialog to wait for, settle gives the refused answer time to arrive before the
        // checks.
        settle(500);
        assertFalse(meter.waitDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PeymeterEndTripDialog);
        assertTrue(PeymeterFragment.chairsStatus.get(0));
    }

    @Test
    public void closeWithAnEmptyRentEndsTheWait() {
        login(null, null);
        goOnService();
        fix(35.70, 51.40);
        startTrip(1);
        PeymeterEndTripDialog d = endTrip(1);
        // The driver edits the rent, clears it and presses close.
        d.edit.performClick();
        // An empty rent is rejected with a toast, and the wait dialog must not stay up afterwards.
        d.rent.setText("");
        d.close.performClick();
        assertEquals("مبلغ کرایه به درستی وارد نشده است", lastToast());
        assertFalse(d.waitDialog.isShowing());
    }

    @Test
    public void closingTheVoiceRecorderStopsItsTimer() {
        login(null, null);
        drawerRow(main, R.id.ripple_nav_setting);
        SettingsActivity1 settings = follow(SettingsActivity1.class);
        settings.findViewById(R.id.startVoice).performClick();
        RecordAudioDialog rec = latest(RecordAudioDialog.class);
        // The time shown before recording starts. It must stay the same after close, which shows
        // the timer stopped.
        String before = text(rec.audioTime);
        rec.audioRecord.performClick();
        rec.close.performClick();
        assertFalse(rec.isShowing());
        // the 120 s timer would tick once a second and at its end stop a recorder already gone
        settle(1500);
        assertEquals(before, text(rec.audioTime));
    }
}
