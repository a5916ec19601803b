/*
 * Keeps one process-wide receiver for connectivity broadcasts, registered on the application
 * context, and passes each broadcast to a static list of listeners. Register and unregister are
 * synchronized and check the static receiver field, so a second register does nothing and
 * unregister without register is a no-op. Listeners can be added before or after registering.
 */
package com.wellanix.basemodule.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyralio.buibui.state.NetInfo;
import com.cyralio.buibui.state.NetworkStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connectivity changes, told to the registered listeners (on the main thread). The first call
 * comes right after registering, with the current state (the broadcast is sticky).
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Copy-on-write: onReceive loops over a snapshot, so a listener removed during a broadcast
     * still gets that one call.
     */
    private static final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private static NetworkStateReceiver receiver;

    public static synchronized void registerNetworkStateReceiver(Context context) {
        if (null != receiver) return;
        receiver = new NetworkStateReceiver();
        // Registering on the application context keeps the receiver from being tied to one
        // activity's lifetime.
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        if (null == receiver) return;
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered any more
        }
        receiver = null;
    }

    public static void addNetworkStateListener(NetworkStateListener listener) {
        if (null != listener && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeNetworkStateListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null == cm ? null : cm.getActiveNetworkInfo();
        boolean connected = null != info && info.isConnected();
        // With no active network the type is "NONE" and the subtype empty; otherwise connected can
        // still be false while the network is connecting.
        NetInfo netInfo = null == info ? new NetInfo(false, "NONE", "")
                : new NetInfo(connected, info.getTypeName(), info.getSubtypeName());
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkState(connected, netInfo);
        }
    }
}
