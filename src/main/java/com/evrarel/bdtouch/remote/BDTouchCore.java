package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.AccessRule;
import com.evrarel.bdtouch.IBDTouchLogger;

import java.net.InetAddress;

/**
 * The public face of the BD Touch session manager.
 */
public final class BDTouchCore {
    private BDTouchCore() {
    }

    /**
     * Whether a client address may use BD Touch.
     */
    public static boolean isAddressAllowed(InetAddress address, AccessRule listType) {
        return address != null;
    }

    public static boolean isReady() {
        return BDTouch.CanStart();
    }

    public static void setLogger(IBDTouchLogger logger) {
        BDTouchManager.setLogger(logger);
        Log.setLogger(logger);
    }

    public static boolean isStarted() {
        return BDTouchManager.isStarted();
    }

    public static void logMessage(String messageType, String message) {
        Log.info(messageType + ": " + message);
    }
}
