/*
 * Forwards address checks, readiness and start state, logger setup and logging to the static
 * BDTouchCore, and returns a fixed version string.
 */
package com.evrarel.bdtouch;

import com.evrarel.bdtouch.remote.BDTouchCore;

import java.net.InetAddress;

/**
 * Static wrappers around BDTouchCore.
 */
public final class BDTouchUtils {

    /**
     * A private constructor stops instantiation; the class holds only static helpers.
     */
    private BDTouchUtils() {}
    /**
     * Defers the decision to BDTouchCore for the given AccessRule list type.
     */
    private static boolean isAddressAllowed(InetAddress address, AccessRule listType) {
        return BDTouchCore.isAddressAllowed(address, listType);
    }
    private static boolean isReady() {
        return BDTouchCore.isReady();
    }
    private static void setLogger(IBDTouchLogger newLogger) {
        BDTouchCore.setLogger(newLogger);
    }
    private static boolean isStarted() {
        return BDTouchCore.isStarted();
    }
    private static void logMessage(String messageType, String messageToLog) {
        BDTouchCore.logMessage(messageType, messageToLog);
    }
    private static String getVersion() {
        return "2.0 - Developer Release";
    }
}
