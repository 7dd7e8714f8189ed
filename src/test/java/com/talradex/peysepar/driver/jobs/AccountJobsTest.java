/*
 * Drives the app's account screens end to end under Robolectric against the in-process server set
 * up by JobTestBase. Each test logs in, opens a screen from the drawer or the profile, acts as the
 * user, then checks toasts, screen fields, App and Cache state and the JSON the server stored.
 * Private helpers play the host's role: a proxy for the maps runtime that fires pending map
 * callbacks and keeps the map click listener for taps, payment-gateway deep links resolved through
 * the manifest, and scanner results handed back to the calling screen. Server JSON is read under a
 * lock on server.state(), and the static ZarinPal.paidForTests flag is reset after every test.
 */
package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.budiyev.android.codescanner.CodeScannerView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.ChargingMoneyActivity;
import com.talradex.peysepar.driver.activity.EmdadActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.ModeOfGpsActivity;
import com.talradex.peysepar.driver.activity.PayTipActivity;
import com.talradex.peysepar.driver.activity.ProfileActivity;
import com.talradex.peysepar.driver.activity.QRCodeActivity;
import com.talradex.peysepar.driver.activity.ScanQRCodeActivity;
import com.talradex.peysepar.driver.activity.SettingsActivity1;
import com.talradex.peysepar.driver.dialog.DialogEmdad;
import com.talradex.peysepar.driver.dialog.RecordAudioDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.zarinpal.ewallets.purchase.ZarinPal;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

/** J25-J28, J31-J33: relief request, wallet, tip, QR delivery, profile, settings, GPS status. */
public class AccountJobsTest extends JobTestBase {
    /** The map click listener the screen set on the map the test hands it. */
    private Object mapClick;

    /**
     * ZarinPal.paidForTests is static, so a test that sets it would otherwise leave later tests in
     * the same process paying.
     */
    @After
    public void gatewayUnpaid() {
        ZarinPal.paidForTests = false;
    }

    // ---- the hosts' parts

    /** Any-answer stand-in for the maps runtime's remote objects (absent under Robolectric). */
    private Object remote(Class<?> itf) {
        // The proxy answers every call by its return type and keeps the listener from
        // setOnMapClickListener in mapClick so tapMap can fire it later.
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[]{itf}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (m.getName().equals("setOnMapClickListener")) mapClick = a[0];
            // A camera position at (0, 0), zoom 5, gives camera reads a non-null value.
            if (r == CameraPosition.class) return new CameraPosition(new LatLng(0, 0), 5, 0, 0);
            // Wraps the call's first argument, or an empty string for calls without arguments.
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(a == null ? "" : a[0]);
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            if (r == int.class) return 0;
            // Interfaces whose names contain "Delegate" get another proxy, so a call that returns
            // a delegate can be chained. Any other object type comes back null.
            if (r.isInterface() && r.getName().contains("Delegate")) return remote(r);
            return null;
        });
    }

    /** The maps runtime hands the screen its map: every pending getMapAsync callback gets one. */
    @SuppressWarnings("unchecked")
    private void mapReady(FragmentActivity a, int fragmentId) throws Exception {
        // The factory interface is looked up by name, so its setter zza has to be found and called
        // through reflection.
        Class<?> factory = Class.forName("com.google.android.gms.internal.maps.zze");
        BitmapDescriptorFactory.class.getMethod("zza", factory).invoke(null, remote(factory));
        // Both static factories get proxies before any map exists, so descriptor and camera-update
        // calls made in onMapReady have something to delegate to.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) remote(ICameraUpdateFactoryDelegate.class));
        GoogleMap map = new GoogleMap((IGoogleMapDelegate) remote(IGoogleMapDelegate.class));
        // Reads the private field zzch of the fragment found by id, then the list in that object's
        // zzbf, which the cast treats as the pending OnMapReadyCallbacks.
        Field f = SupportMapFragment.class.getDeclaredField("zzch");
        f.setAccessible(true);
        Object helper = f.get(a.getSupportFragmentManager().findFragmentById(fragmentId));
        Field l = helper.getClass().getDeclaredField("zzbf");
        l.setAccessible(true);
        // Iterates over a copy, so a callback that changes the list cannot break the loop. All the
        // callbacks get the same map.
        for (OnMapReadyCallback c : new ArrayList<>((List<OnMapReadyCallback>) l.get(helper))) c.onMapReady(map);
    }

    /** The driver taps the map at a point. */
    private void tapMap(double lat, double lon) throws Exception {
        // mapClick is only set once mapReady has run. Before that the invoke target is null and
        // Method.invoke throws NullPointerException.
        Class.forName("com.google.android.gms.maps.internal.zzaj").getMethod("onMapClick", LatLng.class)
                .invoke(mapClick, new LatLng(lat, lon));
    }

    /** The browser returns from the gateway to the app: the deep link opens the screen it names. */
    private <T extends Activity> T gatewayReturns(Class<T> cls) {
        // Drains started intents until an ACTION_VIEW intent appears. Other intents found on the
        // way are consumed and dropped. The one-element array lets the lambda pass the intent out.
        Intent[] link = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) link[0] = i;
            return link[0] != null;
        });
        // Resolving through the package manager checks that the manifest's intent filters send the
        // link to the expected class before that activity is built with the link as its intent.
        ResolveInfo info = app.getPackageManager().resolveActivity(link[0], 0);
        assertEquals(cls.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(cls, link[0]).setup().get();
    }


    /** From the profile's wallet button. */
    private ChargingMoneyActivity openWallet(String mobile) {
        // Login, then the drawer header opens the profile, then the profile's wallet button opens
        // the charging screen.
        click(loginAs(mobile), R.id.header_drawer_layout);
        click(follow(ProfileActivity.class), R.id.bt_profile_ChargingMoney);
        ChargingMoneyActivity charge = follow(ChargingMoneyActivity.class);
        // cv_bank becoming visible is the sign that the screen has finished loading.
        waitFor(() -> charge.findViewById(R.id.cv_bank).getVisibility() == View.VISIBLE);
        return charge;
    }

    private int credit(String mobile) {
        // Reads under the same lock as the server, so a request being handled cannot change the
        // driver in the middle of the read.
        synchronized (server.state()) {
            return server.driver(mobile).get("iCredit").getAsInt();
        }
    }

    /** The server's trip whose field has the value. */
    private JsonObject trip(String field, String value) throws Exception {
        // trips is a private field of StubServer.State, so it is read through reflection.
        Field f = StubServer.State.class.getDeclaredField("trips");
        f.setAccessible(true);
        synchronized (server.state()) {
            // Linear scan that returns the first trip whose field's string value equals the given
            // value.
            for (JsonElement e : (JsonArray) f.get(server.state()))
                if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        // No match returns null, so a caller's next get throws NullPointerException.
        return null;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the positive button on the newest dialog, whether it is a framework or an AppCompat
     * AlertDialog. Any other dialog type fails the cast.
     */
    private static void confirm() {
        Dialog d = latestDialog();
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle pass of the main looper, so work posted by the click runs before the caller
        // goes on.
        waitFor(() -> true);
    }

    // ---- the jobs

    @Test
    public void j25_reliefRequestFromMapPointToNewTrip() throws Exception {
        // Driver 09120000006 picks a point on the relief map, fills the relief dialog, confirms,
        // and the server's new trip is checked field by field.
        MainActivity main = loginAs("09120000006");
        drawerRow(main, R.id.ripple_nav_emdad);
        EmdadActivity emdad = follow(EmdadActivity.class);
        mapReady(emdad, R.id.map);
        tapMap(35.7001, 51.4002);
        click(emdad, R.id.accesptLocation);
        DialogEmdad d = (DialogEmdad) latestDialog();
        // The address and the three spinner lists (3, 2 and 3 entries) arrive from the server
        // asynchronously, so the form is only filled after they load.
        waitFor(() -> d.binding.etAddress.length() > 0 && d.carTypeIds.size() == 3
                && d.reliferequestsIds.size() == 2 && d.problemTypeIds.size() == 3);
        d.binding.etName.setText("رضا");
        d.binding.etFamily.setText("نوری");
        d.binding.etMobile.setText("09351112233");
        d.binding.plateOne.setText("12");
        // plateTwo opens the dialogPelak fragment. Whatever letter the R.id.b key shows is tapped
        // and must be copied into plateTwo.
        d.binding.plateTwo.performClick();
        waitFor(() -> emdad.getSupportFragmentManager().findFragmentByTag("dialogPelak") != null
                && emdad.getSupportFragmentManager().findFragmentByTag("dialogPelak").getView() != null);
        View pelak = emdad.getSupportFragmentManager().findFragmentByTag("dialogPelak").getView();
        String letter = ((TextView) pelak.findViewById(R.id.b)).getText().toString();
        pelak.findViewById(R.id.b).performClick();
        assertEquals(letter, d.binding.plateTwo.getText().toString());
        d.binding.plateThree.setText("345");
        d.binding.plateFour.setText("67");
        d.binding.etCarColor.setText("سفید");
        // After these selections the test expects the server to hold 2, 2 and 3 in tiGPSType,
        // tiReliefRequestType and tiReason4Request.
        d.binding.spnCarType.setSelection(1);
        d.binding.ReliefRequestType.setSelection(1);
        d.binding.spnProblemType.setSelection(2);
        d.binding.btSubmit.performClick();
        confirm();
        // The relief screen finishes once the trip is sent. The trip is then found by the
        // applicant mobile typed above.
        waitFor(emdad::isFinishing);
        JsonObject t = trip("strApplicantMobile", "09351112233");
        JsonObject rs = t.getAsJsonObject("ReliefServices");
        // A tolerance of 1e-4 lets the tapped 35.7001 match after conversions.
        assertEquals(35.7001, t.get("fLatSource").getAsDouble(), 1e-4);
        assertEquals(d.binding.etAddress.getText().toString(), t.get("strNameSource_TripSAD").getAsString());
        // The four plate parts are stored joined by commas, for example "12,<letter>,345,67".
        assertEquals("12," + letter + ",345,67", rs.get("strPlak").getAsString());
        assertEquals(2, rs.get("tiGPSType").getAsInt());
        assertEquals(2, rs.get("tiReliefRequestType").getAsInt());
        assertEquals(3, rs.get("tiReason4Request").getAsInt());
    }

    @Test
    public void j26_walletTopUpCreditsThePaidAmount() {
        // The driver's starting credit is 250000, the value paymentErrorPaths finds unchanged. The
        // 100 option must add 100000 and store the same amount under CHARGING_WALLET.
        ChargingMoneyActivity charge = openWallet("09120000001");
        // Set after the wallet opens and before send, so only this payment is reported paid.
        ZarinPal.paidForTests = true;
        click(charge, R.id.ly_chargingmany_100);
        click(charge, R.id.bt_chargingmany_send);
        ChargingMoneyActivity back = gatewayReturns(ChargingMoneyActivity.class);
        waitFor(back::isFinishing);
        assertEquals(250000 + 100000, credit("09120000001"));
        assertEquals(100000, Cache.getInt(Cache.CHARGING_WALLET));
    }

    @Test
    public void j27_tipRecordsTheChosenTip() {
        // The credit is read after login, so only the tip changes it. The 10 button plus one
        // increase tap must add 11000.
        MainActivity main = loginAs("09120000002");
        int before = credit("09120000002");
        drawerRow(main, R.id.ripple_nav_pay_tip);
        PayTipActivity tip = follow(PayTipActivity.class);
        ZarinPal.paidForTests = true;
        click(tip, R.id.btn_10);
        click(tip, R.id.btn_increase_tip);
        click(tip, R.id.btn_pay);
        PayTipActivity back = gatewayReturns(PayTipActivity.class);
        waitFor(back::isFinishing);
        assertEquals(before + 11000, credit("09120000002"));
    }

    @Test
    public void paymentErrorPaths() {
        // Three failures in a row on one screen: an empty amount, an unpaid gateway answer, and an
        // unverified deep link.
        ChargingMoneyActivity charge = openWallet("09120000001");
        // An empty amount is refused before the gateway.
        type(charge, R.id.et_chargingmany_getmoney, "");
        click(charge, R.id.bt_chargingmany_send);
        // Checked straight after the click with no waiting, so the refusal happens synchronously
        // on the click.
        assertEquals("لطفا مبلغ خود را مشخص کرده", lastToast());
        // The gateway answers unpaid: the screen says so and offers the button again.
        click(charge, R.id.ly_chargingmany_20);
        // paidForTests is still false here, so the gateway answers unpaid.
        click(charge, R.id.bt_chargingmany_send);
        waitFor(() -> "عملیات پرداخت ناموفق بود".equals(lastToast()));
        assertEquals(View.VISIBLE, charge.findViewById(R.id.bt_chargingmany_send).getVisibility());
        // An unverified return from the gateway credits nothing.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("return://paymenttriptip?Authority=1&Status=NOK"));
        // The NOK return link is built by hand, not taken from gatewayReturns, because no payment
        // started it.
        PayTipActivity back = Robolectric.buildActivity(PayTipActivity.class, link).setup().get();
        waitFor(() -> "پرداخت ناموفق بود".equals(lastToast()));
        assertTrue(back.isFinishing());
        // Gives any late request time to arrive before checking that the credit is still 250000.
        settle(300);
        assertEquals(250000, credit("09120000001"));
    }

    /** Opens the scanner from the screen; the camera reads the text; the result goes back. */
    private void scan(QRCodeActivity qr, String text) {
        // Decodes the text on the scanner view, then hands the scanner's result code and intent
        // back to the QR screen, as the host does for a result request.
        click(qr, R.id.btn_qrCode);
        ScanQRCodeActivity scanner = follow(ScanQRCodeActivity.class);
        ((CodeScannerView) scanner.findViewById(R.id.scanner_view)).decode(text);
        waitFor(scanner::isFinishing);
        shadowOf(qr).receiveResult(new Intent(qr, ScanQRCodeActivity.class),
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void j28_qrDeliveryScannedDecodedAndRegistered() throws Exception {
        // After the scan the screen fills the mobile and subscription code for order 5001 from the
        // server. The fee is typed, the submit is confirmed, and the server's trip 5001 must hold
        // unit 1009, the fee and the destination latitude.
        MainActivity main = loginAs("09120000009");
        drawerRow(main, R.id.ripple_nav_qr_code);
        QRCodeActivity qr = follow(QRCodeActivity.class);
        scan(qr, "QR-5001;3;5001;a;b;c;d;e;f;g;h;i");
        waitFor(() -> qr.isBarcodeScanned);
        assertEquals("09351110020", qr.edt_mobile.getText().toString());
        assertEquals("P-5001", qr.edt_subscribeCode.getText().toString());
        qr.edt_fee.setText("60000");
        click(qr, R.id.btn_submit);
        confirm();
        waitFor(qr::isFinishing);
        assertEquals("سرویس با موفقیت ثبت شد", lastToast());
        JsonObject t = trip("iOrderNum", "5001");
        assertEquals("1009", t.get("_unit").getAsString());
        assertEquals(60000, t.get("iFare").getAsInt());
        assertEquals(35.758, t.get("fLatDestination").getAsDouble(), 1e-3);
    }

    @Test
    public void qrScanErrorPaths() {
        // The steps depend on their order: the unknown code leaves isBarcodeScanned false, and the
        // two submit checks below rely on that.
        MainActivity main = loginAs("09120000009");
        drawerRow(main, R.id.ripple_nav_qr_code);
        QRCodeActivity qr = follow(QRCodeActivity.class);
        // A text that is not a delivery code is refused by the scanner.
        scan(qr, "not-a-code");
        assertEquals("بارکد موردنظر صحیح نمی باشد...", lastToast());
        // A well-formed code the server does not know shows the error dialog; the form stays hidden.
        scan(qr, "QR-9999;3;9999;a;b;c;d;e;f;g;h;i");
        waitFor(() -> latestDialog() instanceof androidx.appcompat.app.AlertDialog && latestDialog().isShowing());
        assertFalse(qr.isBarcodeScanned);
        // The error dialog is dismissed so that confirm next taps the submit confirmation, not
        // this dialog.
        latestDialog().dismiss();
        // A fee that is not a whole number is refused before anything is sent.
        qr.edt_fee.setText("12.5");
        click(qr, R.id.btn_submit);
        confirm();
        assertEquals("مبلغ وارد شده معتبر نیست", lastToast());
        // With the fee cleared, the same submit reaches the scan check instead.
        qr.edt_fee.setText("");
        // Submitting without a decoded code is refused.
        click(qr, R.id.btn_submit);
        confirm();
        assertEquals("خطا در اسکن بارکد", lastToast());
    }

    @Test
    public void j31_profileShowsAccountAndSavesCardAndFlags() {
        // A non-empty MaxCredit text shows that the profile has loaded from the server.
        MainActivity main = loginAs("09120000006");
        click(main, R.id.header_drawer_layout);
        ProfileActivity p = follow(ProfileActivity.class);
        waitFor(() -> p.tv_profile_MaxCredit.length() > 0);
        assertEquals("بدهکاری ندارید", p.tv_profile_Debit.getText().toString());
        // Photo: the driver picks one from the gallery (the host hands back a picture).
        p.ivProfilePic.performClick();
        // The gallery row starts ACTION_GET_CONTENT for a result. The test registers a 4x4 PNG at
        // a content Uri and returns that Uri as the pick.
        latestDialog().findViewById(R.id.linearGallery).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(p.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The upload is confirmed by the driver's server record gaining ProfileImg.
        waitFor(() -> server.driver("09120000006").has("ProfileImg"));
        p.cardNumber.setText("6037991234567890");
        p.switchTraffic.performClick();
        p.switchEvenAndOdd.performClick();
        // Saving must update both App.car and the server's driver record.
        click(p, R.id.BUTTON_SAVE_PLAN);
        waitFor(p::isFinishing);
        assertEquals("با موفقیت انجام شد", lastToast());
        assertTrue(App.car.isbHastrafficLoc());
        assertTrue(App.car.isbHasEvenoddb());
        assertEquals("6037991234567890", App.car.getStrCreditID());
        JsonObject dr = server.driver("09120000006");
        assertTrue(dr.get("bHastrafficLoc").getAsBoolean());
        assertEquals("6037991234567890", dr.get("strCreditID").getAsString());
    }

    @Test
    public void profileInvalidCardNumberWarnsButSaves() {
        // A four-digit card number gets the warning toast at once, yet the save still goes on and
        // the server stores "1234".
        MainActivity main = loginAs("09120000006");
        click(main, R.id.header_drawer_layout);
        ProfileActivity p = follow(ProfileActivity.class);
        p.cardNumber.setText("1234");
        click(p, R.id.BUTTON_SAVE_PLAN);
        assertEquals("شماره کارت معتبر نیست", lastToast());
        waitFor(p::isFinishing);
        assertEquals("1234", server.driver("09120000006").get("strCreditID").getAsString());
        // The switches were not touched, so the traffic flag stays false.
        assertFalse(App.car.isbHastrafficLoc());
    }

    @Test
    public void j32_settingsVoiceNightModeAndModeSwitch() throws Exception {
        // Three settings in turn: a recorded welcome clip, night mode, and the switch from mode 1
        // to mode 7 with an alarm time.
        MainActivity main = loginAs("09120000001");
        drawerRow(main, R.id.ripple_nav_setting);
        SettingsActivity1 s = follow(SettingsActivity1.class);
        // Voice clip: the microphone (a device) supplies the recorded bytes.
        click(s, R.id.startVoice);
        RecordAudioDialog rec = (RecordAudioDialog) latestDialog();
        rec.audioRecord.performClick();
        byte[] clip = {1, 2, 3, 4, 5, 6, 7, 8};
        // Eight bytes are written to the dialog's audioPath after recording starts, in place of
        // what the microphone would record.
        try (FileOutputStream out = new FileOutputStream(rec.audioPath)) {
            out.write(clip);
        }
        rec.send.performClick();
        String sent = Base64.getEncoder().encodeToString(clip);
        // The server's strWelcome, trimmed, must equal the Base64 of those eight bytes.
        waitFor(() -> {
            synchronized (server.state()) {
                JsonObject dr = server.driver("09120000001");
                return dr.has("strWelcome") && dr.get("strWelcome").getAsString().trim().equals(sent);
            }
        });
        waitFor(() -> "پیام آغاز سفر ذخیره شد".equals(lastToast()));
        // Night mode is stored as the start screen reads it, and the screen restarts.
        ((LabeledSwitch) s.findViewById(R.id.switchNightMode)).performClick();
        assertEquals(1, Cache.getInt("NightMode"));
        // Night mode restarts the settings screen, so the rest of the test works on the new
        // instance.
        SettingsActivity1 s2 = follow(SettingsActivity1.class);
        // Mode 1 -> 7 with an alarm time, saved together.
        s2.switchChangeModeOfPeysepar1_7.performClick();
        // The alarm value 45 is saved together with the mode switch: App.appUsage and the server's
        // tiAppUsage become 7, and Cache holds iAlarmTime 45.
        s2.alarmNumPicker.setValue(45);
        click(s2, R.id.btnSetAlarmTime);
        waitFor(s2::isFinishing);
        assertEquals(7, App.appUsage);
        assertEquals(7, server.driver("09120000001").get("tiAppUsage").getAsInt());
        assertEquals(45, Cache.getInt("iAlarmTime"));
    }

    @Test
    public void j33_gpsStatusShowsTheFix() throws Exception {
        MainActivity main = loginAs("09120000001");
        drawerRow(main, R.id.ripple_nav_gps);
        ModeOfGpsActivity gps = follow(ModeOfGpsActivity.class);
        mapReady(gps, R.id.GPSMOODMAP);
        // The screen polls with no fix yet: it keeps waiting.
        settle(2500);
        assertEquals(View.VISIBLE, gps.findViewById(R.id.progressBar).getVisibility());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.71234);
        fix.setLongitude(51.40567);
        fix.setTime(System.currentTimeMillis());
        // Simulating a GPS fix with the current time makes it the newest known location. The
        // screen must then show both of its coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> gps.kindOfCar_latlon.getText().toString().contains("35.71234"));
        assertTrue(gps.kindOfCar_latlon.getText().toString().contains("51.40567"));
        gps.onBackPressed();
    }
}
