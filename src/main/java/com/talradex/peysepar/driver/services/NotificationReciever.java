/*
 * A broadcast receiver whose onReceive is empty, so every broadcast delivered to it is ignored.
 */
package com.talradex.peysepar.driver.services;

import android.content.Context;
import android.content.Intent;

public class NotificationReciever extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
