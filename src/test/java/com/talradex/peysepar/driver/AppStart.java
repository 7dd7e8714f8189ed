package com.talradex.peysepar.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;
import com.talradex.peysepar.driver.services.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The program's start (README): the server replacement on -Dport (default: a free port), the app's
 * server setting pointing at it, then the launcher activity as the host starts it, following each
 * activity the app starts for -Dseconds; the screen the user sees last is written to -Dscreen
 * (default target/screen.png). Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        Application app = RuntimeEnvironment.getApplication();
        Cache.set("IP", "http://127.0.0.1:" + server.port() + "/");
        // As on the device's VM, Retrofit hands its answers to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        ApiClient.retrofit = null;
        ((App) app).onCreate();
        // The host starts Firebase through the provider its manifest declares.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = Robolectric.buildActivity(StarterActivity.class, launcher).setup().get();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 5);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(cls, next).setup().get();
            }
            Thread.sleep(20);
        }
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen shown: " + shown.getClass().getName() + " -> " + out);
        server.stop();
    }
}
