package com.talradex.peysepar.driver.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for CONNECTIVITY_ACTION. Each broadcast reports to the static listener whether a
 * network is connected or connecting now.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Shared by every instance; the last constructor call or setConnectionListener wins.
     */
    public static ConnectionReceiverListener ConnectionReceiverListener;

    public NetworkChangeReceiver(ConnectionReceiverListener listener) {
        ConnectionReceiverListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectionReceiverListener != null) {
            ConnectionReceiverListener.onNetworkConnectionChanged(isConnected(context));
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectionReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
