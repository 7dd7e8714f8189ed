package com.talradex.peysepar.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;
import com.talradex.peysepar.driver.services.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the server replacement (stubs/server), started in-process
 * on a free port. The app reaches it through its own setting: Cache "IP", which App takes at start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /** The password of every driver in the server replacement's seed. */
    protected static final String PASSWORD = "123456";
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(0);
        Cache.set("IP", "http://127.0.0.1:" + server.port() + "/");
        // As on the device's VM, Retrofit hands its answers to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        ApiClient.retrofit = null;
        // Each test is a new process, with its own database.
        PersianAppCompatActivity.database = null;
        ((App) app).onCreate();
        // The host starts Firebase through the provider its manifest declares.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        // The user grants what the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where Retrofit hands its answers) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending calls and timers run for a while. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The next activity the app started, as the host would start it. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the class and starts it as the host does. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** From the program's start: the start screen opens the login screen, where the driver logs in. */
    protected LoginActivity startAtLogin() {
        launch(StarterActivity.class);
        return follow(LoginActivity.class);
    }

    /** Logs in through the real login screen; returns the main screen the app opens. */
    protected MainActivity loginAs(String mobile) {
        submitLogin(startAtLogin(), mobile, PASSWORD);
        return follow(MainActivity.class);
    }

    /** Types the mobile and password on the login screen and taps its button. */
    protected static void submitLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.edt_phoneRgsr, mobile);
        type(login, R.id.edt_passwordRgst, password);
        click(login, R.id.btn_phoneRgst);
    }

    /** A tap on a drawer row as the user does it: the ripple row hands its click to its child view. */
    protected static void drawerRow(Activity a, int id) {
        ((ViewGroup) a.findViewById(id)).getChildAt(0).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** The view is where the user can reach it: laid out by the screen with a size, and shown. */
    protected static void assertReachable(View v) {
        // The window's layout pass, run now at the window's size.
        shadowOf(Looper.getMainLooper()).idle();
        v.requestLayout();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        assertTrue("shown", v.isShown());
        assertTrue("laid out with a size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
