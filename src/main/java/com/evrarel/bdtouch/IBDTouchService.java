package com.evrarel.bdtouch;

import java.io.OutputStream;

/**
 * <p>Title: Interface IBDTouchService</p>
 *
 * <p>This interface is made for any implementation of the BDTouch
 * Services.</p>
 */
public interface IBDTouchService extends NBBDTSDK {
    boolean sendFile(OutputStream destination);
    void addOverrideCommand(String overridedCommand);
    boolean startBDTouch();
    boolean endBDTouch();
    IBDTouchEventListener getEventListener();
    IBDTouchRemoteApplication getRemoteApplication(String ipAddress);
    IBDTouchRemoteApplication[] listRemoteApplications();
    String sendCustomMessage(IBDTouchRemoteApplication application, String message);
}
