/*
 * Drives the start, login and account screens from the launcher through the test server.
 * newProcess resets App's static fields but keeps Cache, so a test can store values, restart, and
 * see where StarterActivity goes: settings without a server address, the login screen, an
 * activation code dialog, or straight to the main screen. Helpers read the server's state under
 * its lock, and server.lastCode supplies the code the server sent, which the tests type in.
 * Started intents are consumed with nextStarted, both to find a request and to check that a screen
 * was never opened.
 */
package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.ActivationActivity;
import com.talradex.peysepar.driver.activity.ChangePasswordActivity;
import com.talradex.peysepar.driver.activity.CrashReportActivity;
import com.talradex.peysepar.driver.activity.ForgetPassActivity;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.SettingActivity;
import com.talradex.peysepar.driver.dialog.WhatsAppDialog;
import com.talradex.peysepar.driver.dialog.WhatsAppStoresDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J01-J07: start, server address, login, activation, forgotten and changed password, crash report. */
public class LoginJobTest extends JobTestBase {

    /** What a new process holds before anything logs in; Cache (the stored settings) is kept. */
    private void newProcess() {
        // Clears the car, the usage counter, the session and the server address, then runs
        // App.onCreate again so it reloads what Cache holds.
        App.car = new Car();
        App.appUsage = 0;
        App.strSession = "";
        App.SERVER = "";
        ((App) app).onCreate();
    }

    /** The user taps the launcher icon: the manifest's launcher activity starts. */
    private StarterActivity startFromLauncher() {
        // Checks that the manifest's launcher activity is StarterActivity, then creates, starts
        // and resumes it with setup().
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StarterActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(StarterActivity.class, i).setup().get();
    }

    /** What a driver who was on service left stored on the device. */
    private void storedDriverOnService(String mobile, String password) {
        Cache.set(Cache.mobile, mobile);
        Cache.set(Cache.password, password);
        Cache.set(Cache.status, 1);
        Cache.set(Cache.imei, "abc123");
    }

    private String url() {
        // The address the test server listens on, with no trailing slash.
        return "http://127.0.0.1:" + server.port();
    }

    private String password(String mobile) {
        synchronized (server.state()) {
            return server.driver(mobile).get("strPassword").getAsString();
        }
    }

    private static Dialog dialog() {
        // Waits until a dialog is showing and returns the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void enterCode(AlertDialog d, String code) {
        // The first EditText found in the dialog's view tree gets the code; then the positive
        // button is pressed and the work it starts is given time to run.
        find(d.getWindow().getDecorView(), EditText.class).setText(code);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first search that checks the view itself first and returns the first match, or
        // null when nothing in the tree matches.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                T f = find(((ViewGroup) v).getChildAt(n), cls);
                if (f != null) return f;
            }
        return null;
    }

    private void assertNoneStarted(Class<? extends Activity> cls) {
        // Drains every intent started so far; an intent with no component is compared as an empty
        // class name, so it never matches.
        Intent i;
        while ((i = nextStarted()) != null)
            assertFalse(cls.getName().equals(i.getComponent() == null ? "" : i.getComponent().getClassName()));
    }

    @Test
    public void startOpensSettingsWithoutAddressAndLoginWithOne() {
        startFromLauncher();
        follow(LoginActivity.class);

        // An empty stored address, after a restart, sends the launcher to the settings screen.
        Cache.set("IP", "");
        newProcess();
        startFromLauncher();
        follow(SettingActivity.class);
    }

    @Test
    public void j01_startLogsDriverOnServiceBackIn() {
        storedDriverOnService("09120000004", PASSWORD);
        Cache.set(Cache.lat, 35.7);
        Cache.set(Cache.lng, 51.4);
        // A stored NightMode of 0 is expected to become MODE_NIGHT_NO after start.
        Cache.set("NightMode", 0);
        newProcess();
        startFromLauncher();
        MainActivity main = follow(MainActivity.class);
        settle(300);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static, so it is set back to follow the system and later tests
        // are not affected.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        assertEquals(4, App.appUsage);
        assertEquals("09120000004", App.car.getStrMobile());
        assertFalse(App.strSession.isEmpty());
        assertFalse(main.isFinishing());
        // The starter does not open itself again after reaching the main screen.
        assertNoneStarted(StarterActivity.class);

        // Credentials that no longer hold send the driver to the login screen.
        Cache.set(Cache.password, "000000");
        newProcess();
        startFromLauncher();
        follow(LoginActivity.class);
    }

    @Test
    public void j01_startAsksUnactivatedDeviceForItsCode() {
        storedDriverOnService("09120000099", PASSWORD);
        newProcess();
        StarterActivity start = startFromLauncher();
        AlertDialog d = (AlertDialog) dialog();
        settle(300);
        assertFalse(start.isFinishing());
        assertEquals(View.VISIBLE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // A code that is too short, then one the server refuses: each time the code is asked again.
        enterCode(d, "12");
        assertEquals("کد فعالسازی را صحیح وارد نمایید", lastToast());
        AlertDialog again = (AlertDialog) dialog();
        assertNotSame(d, again);
        enterCode(again, "000000");
        // The refused dialog is replaced by a new one; the toast is checked only after that
        // happens.
        waitFor(() -> ShadowDialog.getLatestDialog() != again);
        assertEquals("کد فعالسازی اشتباه است", lastToast());
        assertFalse(start.isFinishing());
        // The code the server last sent for this mobile number activates the device and opens the
        // main screen.
        enterCode((AlertDialog) dialog(), server.lastCode("09120000099"));
        follow(MainActivity.class);
        assertEquals(1, App.appUsage);
    }

    @Test
    public void j02_serverAddressTypedWithoutSlashIsStoredAndUsed() {
        Cache.set("IP", "");
        newProcess();
        startFromLauncher();
        SettingActivity setting = follow(SettingActivity.class);

        // Nothing answers there: the address is refused and not stored.
        type(setting, R.id.etIP, "http://127.0.0.1:1");
        click(setting, R.id.btCheck);
        waitFor(() -> setting.findViewById(R.id.btCheck).getVisibility() == View.VISIBLE);
        assertEquals("", Cache.getString("IP"));

        type(setting, R.id.etIP, url());
        click(setting, R.id.btCheck);
        LoginActivity login = follow(LoginActivity.class);
        // The address is stored with a trailing slash added.
        assertEquals(url() + "/", Cache.getString("IP"));
        submitLogin(login, "09120000001", PASSWORD);
        follow(MainActivity.class);
    }

    @Test
    public void driverLogsInAndReachesMainScreen() {
        MainActivity main = loginAs("09120000001");
        assertNotNull(main);
        assertEquals(1, App.appUsage);
        assertEquals("09120000001", Cache.getString(Cache.mobile));
        assertFalse(App.strSession.isEmpty());
    }

    @Test
    public void j03_loginAsksForBackgroundLocationAndShowsNotices() {
        // With background location denied, login shows a permission dialog; accepting it requests
        // the permission with request code 555, and the login is pressed again once it is granted.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LoginActivity login = startAtLogin();
        submitLogin(login, "09120000003", PASSWORD);
        dialog().findViewById(R.id.btn_permission_accept).performClick();
        assertEquals(555, shadowOf(login).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click(login, R.id.btn_phoneRgst);

        // Driver 3's unit has a notice: it is shown instead of the main screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WhatsAppDialog);
        WhatsAppDialog notice = (WhatsAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.commentView.getText().toString().contains("پیک"));
        assertEquals(View.GONE, notice.btnUpdate.getVisibility());
        notice.btnCancel.performClick();
        assertTrue(login.isFinishing());
        assertNoneStarted(MainActivity.class);

        // A notice with store links.
        JsonObject n = new JsonObject();
        n.addProperty("strUnitID", "1001");
        n.addProperty("strComment", "update");
        n.addProperty("strGooglePlayURL", "https://play.example/app");
        n.addProperty("strCafebazarURL", "https://bazaar.example/app");
        synchronized (server.state()) {
            server.state().notices.add(n);
        }
        LoginActivity again = startAtLogin();
        submitLogin(again, "09120000001", PASSWORD);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WhatsAppStoresDialog);
        Dialog stores = ShadowDialog.getLatestDialog();
        stores.findViewById(R.id.googlePlayBtn).performClick();
        Intent view = nextStarted();
        while (!Intent.ACTION_VIEW.equals(view.getAction())) view = nextStarted();
        assertEquals("https://play.example/app", view.getDataString());
        stores.findViewById(R.id.closeBtn).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void j03_loginRefusesShortMobileAndWrongPassword() {
        LoginActivity login = startAtLogin();
        // A ten-digit mobile number gets an error on the field, and the login button stays
        // visible.
        submitLogin(login, "0912000000", PASSWORD);
        assertNotNull(((TextView) login.findViewById(R.id.edt_phoneRgsr)).getError());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_phoneRgst).getVisibility());

        submitLogin(login, "09120000001", "654321");
        waitFor(() -> "مشخصات وارد شده معتبر نمی باشد".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void j04_activationWithResentCode() {
        LoginActivity login = startAtLogin();
        submitLogin(login, "09120000099", PASSWORD);
        ActivationActivity act = follow(ActivationActivity.class);

        // Clearing the old toasts makes the wait below match only the toast from the resend.
        ShadowToast.reset();
        click(act, R.id.tvResend);
        waitFor(() -> act.getString(R.string.validateYourNumber).equals(lastToast()));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tvAlert).getVisibility());
        String code = server.lastCode("09120000099");

        // Too short: refused before any call.
        type(act, R.id.etActivation, "12");
        click(act, R.id.btActivation);
        assertEquals(act.getString(R.string.inValidActivationCode), lastToast());

        type(act, R.id.etActivation, code);
        click(act, R.id.btActivation);
        MainActivity main = follow(MainActivity.class);
        settle(300);
        assertEquals(1, App.appUsage);
        assertFalse(main.isFinishing());
    }

    @Test
    public void j05_forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = startAtLogin();
        type(login, R.id.edt_phoneRgsr, "09120000001");
        click(login, R.id.txtForgetCode);
        ForgetPassActivity forget = follow(ForgetPassActivity.class);
        type(forget, R.id.edt_password, "654321");
        type(forget, R.id.edt_rePassword, "654321");

        // A one-digit code is refused, and the password stored on the server does not change.
        type(forget, R.id.edtCode, "1");
        click(forget, R.id.btn_requestForget);
        waitFor(() -> forget.getString(R.string.wrongTrackingCode).equals(lastToast()));
        assertEquals(PASSWORD, password("09120000001"));

        type(forget, R.id.edtCode, server.lastCode("09120000001"));
        click(forget, R.id.btn_requestForget);
        MainActivity main = follow(MainActivity.class);
        settle(300);
        assertEquals("654321", password("09120000001"));
        assertEquals(1, App.appUsage);
        assertFalse(main.isFinishing());
    }

    @Test
    public void j06_passwordChangedFromTheDrawer() {
        MainActivity main = loginAs("09120000001");
        // The ripple row hands the tap to the row's text, which holds the listener.
        drawerRow(main, R.id.ripple_nav_change_pass);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);

        // A five-character password gets an error on the field before anything is sent.
        type(change, R.id.EDIT_TEXT_NEW_PASSWORD, "12345");
        type(change, R.id.EDIT_TEXT_NEW_PASSWORD_REPEAT, "12345");
        click(change, R.id.BUTTON_CHANGE_PASSWORD);
        assertNotNull(((TextView) change.findViewById(R.id.EDIT_TEXT_NEW_PASSWORD)).getError());

        type(change, R.id.EDIT_TEXT_NEW_PASSWORD, "654321");
        type(change, R.id.EDIT_TEXT_NEW_PASSWORD_REPEAT, "654321");
        click(change, R.id.BUTTON_CHANGE_PASSWORD);
        waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.successfulPasswordChanged), lastToast());
        assertEquals("654321", password("09120000001"));
        // The new password is stored both on the server and in Cache.
        assertEquals("654321", Cache.getString(Cache.password));
    }

    @Test
    public void j07_crashIsReportedAndRunAgainOpensStart() throws Exception {
        loginAs("09120000001");
        // The exception is thrown on a background thread and left uncaught, so it reaches the
        // app's uncaught-exception handling, which reports it to the server.
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        t.start();
        t.join();
        waitFor(() -> {
            synchronized (server.state()) {
                return server.state().crashes.size() == 1;
            }
        });
        synchronized (server.state()) {
            JsonObject c = server.state().crashes.get(0).getAsJsonObject();
            assertTrue(c.get("strError").getAsString().contains("boom"));
            assertEquals("09120000001", c.get("strMobile").getAsString());
        }

        // Pressing run again on the crash screen opens StarterActivity.
        CrashReportActivity crash = launch(CrashReportActivity.class);
        click(crash, R.id.runAgain);
        follow(StarterActivity.class);
    }
}
