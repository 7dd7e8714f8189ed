/*
 * A service with no work of its own; onBind returns null, so clients cannot bind to it.
 */
package com.talradex.peysepar.driver.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

@SuppressLint("Registered")
public class PlaySoundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
