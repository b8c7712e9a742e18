package com.evrarel.bdtouch.remote;

/**
 * Told when the parts of BD Touch are up: the Bonjour service once it is
 * announced, the HTTP command server once it listens.
 */
public interface BDTouchStatusListener {
    void notifyBDTouchServiceStarted();
    void notifyBDTouchServerStarted();
}
