/*
 * Serves as a LifecycleListener whose connect and disconnect callbacks both do nothing.
 */
package com.evrarel.bdtouch;

import com.evrarel.bdtouch.remote.LifecycleListener;
import com.evrarel.bdtouch.remote.ServiceState;

/**
 * Implements LifecycleListener with empty callbacks.
 */
public final class BDTouchLifecycleHandler implements LifecycleListener {
    private ServiceState handler;

    public final void onConnected() {
    }

    public final void onDisconnected() {
    }
}
