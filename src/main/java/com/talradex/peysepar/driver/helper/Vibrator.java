/*
 * Vibrates the device for the given milliseconds through the system vibrator service from the App
 * instance's application context.
 */
package com.talradex.peysepar.driver.helper;

import android.content.Context;

public class Vibrator {

    public static void vibrate(int time){
        android.os.Vibrator v = (android.os.Vibrator) App.getInstance().getApplicationContext().
                getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(time);
    }

}
