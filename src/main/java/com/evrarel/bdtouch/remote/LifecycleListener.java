package com.evrarel.bdtouch.remote;

/**
 * Told when a remote device connects or disconnects.
 */
public interface LifecycleListener {
    void onConnected();
    void onDisconnected();
}
