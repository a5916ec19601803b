/*
 * Callback that receives whether the network is connected, together with a NetInfo value.
 */
package com.cyralio.buibui.state;

public interface NetworkStateListener {
    void onNetworkState(boolean isConnected, NetInfo netInfo);
}
