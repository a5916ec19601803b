package com.cyralio.buibui.state;

/**
 * The active connection as NetworkStateReceiver saw it.
 */
public class NetInfo {

    /** Whether the connection carries data. */
    public final boolean connected;
    /** "WIFI", "MOBILE", ... or "NONE". */
    public final String typeName;
    /** e.g. "LTE" for mobile; empty when unknown. */
    public final String subtypeName;

    public NetInfo(boolean connected, String typeName, String subtypeName) {
        this.connected = connected;
        this.typeName = typeName;
        this.subtypeName = subtypeName == null ? "" : subtypeName;
    }

    @Override
    public String toString() {
        return typeName + (subtypeName.isEmpty() ? "" : "/" + subtypeName) + (connected ? " connected" : " disconnected");
    }
}
