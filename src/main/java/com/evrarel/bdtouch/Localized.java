/*
 * Implements the public service and event-listener interfaces by forwarding calls to one BDTouch
 * instance made in the constructor. The five-argument constructor also passes a port and the
 * default service tag, and hands the ids to the application if it implements BDTouchAppCallbacks.
 * Lifecycle runs through startBDTouch and endBDTouch. Key, speed and title events come in two
 * forms, with or without a target remote application.
 */
package com.evrarel.bdtouch;

import com.evrarel.bdtouch.remote.BDTouch;
import com.evrarel.bdtouch.remote.BDTouchAppCallbacks;

import java.io.OutputStream;

/**
 * <p>
 * Title: Localized.java
 * </p>
 * <p>
 * Description: This is the class that you create in order to get the ability to
 * use the BDTouch Network SDK
 * </p>
 */
public final class Localized implements IBDTouchEventListener, IBDTouchService {
    /**
     * Either constructor assigns this field, so every method below reaches a built BDTouch.
     */
    private BDTouch bdTouch = null;
    /**
     * Creates the service for the given application.
     * 
     * @param appToLoad
     *            IBDTouchApplication
     * @param discName
     *            String
     */
    public Localized(IBDTouchApplication appToLoad, String discName) {
        bdTouch = new BDTouch(appToLoad, discName);
    }

    /**
     * Creates the service with an explicit port and ids.
     * 
     * @param appToLoad
     *            IBDTouchApplication
     * @param discName
     *            String
     * @param port
     *            int
     * @param rootNodeId
     *            String
     * @param applicationGuid
     *            String
     */
    public Localized(IBDTouchApplication appToLoad, String discName,
            int port, String rootNodeId, String applicationGuid) {
        // Only the port is passed through from the arguments; the service tag is always the
        // default from BDTouch_Connect_SDK, and the name is fixed as BD Touch. rootNodeId and
        // applicationGuid are not given to BDTouch.
        bdTouch = new BDTouch(appToLoad, discName, port, BDTouch_Connect_SDK.BDT_DEFAULT_SERVICE_TAG,
                "BD Touch");
        // The two ids reach only applications that also implement BDTouchAppCallbacks; for any
        // other application they are dropped. They are set after BDTouch's constructor has run.
        if (appToLoad instanceof BDTouchAppCallbacks) {
            ((BDTouchAppCallbacks) appToLoad).setDiscId(rootNodeId);
            ((BDTouchAppCallbacks) appToLoad).setApplicationId(applicationGuid);
        }
    }

    public final void addOverrideCommand(String overridedCommand) {
        bdTouch.addOverrideCommand(overridedCommand);
    }
    public final boolean endBDTouch() {
        return bdTouch.endBDTouch();
    }
    /**
     * Returns BDTouch's listener rather than this object, even though this class is itself an
     * IBDTouchEventListener.
     */
    public final IBDTouchEventListener getEventListener() {
        return bdTouch.getEventListener();
    }
    public final IBDTouchRemoteApplication getRemoteApplication(String ipAddress) {
        return bdTouch.getRemoteApplication(ipAddress);
    }
    public final IBDTouchRemoteApplication[] listRemoteApplications() {
        return bdTouch.listRemoteApplications();
    }
    public final String sendCustomMessage(IBDTouchRemoteApplication destination, String message) {
        return bdTouch.sendCustomMessage(destination, message);
    }
    public final boolean sendFile(OutputStream destination) {
        return bdTouch.sendFile(destination);
    }
    /**
     * Start and end return BDTouch's boolean result unchanged.
     */
    public final boolean startBDTouch() {
        return bdTouch.startBDTouch();
    }
    /**
     * The body is empty, so a key press aimed at a client stops here; only the one-argument form
     * reaches BDTouch.
     */
    public final void keyPressed(int keyCode, IBDTouchRemoteApplication bdconnectClient) {
    }
    public final void keyPressed(int keyCode) {
        bdTouch.keyPressed(keyCode);
    }
    /**
     * Both speed overloads forward to BDTouch; the client form keeps the target application.
     */
    public final void playSpeedChanged(int playSpeed,
            IBDTouchRemoteApplication bdconnectClient) {
        bdTouch.playSpeedChanged(playSpeed, bdconnectClient);
    }
    public final void playSpeedChanged(int playSpeed) {
        bdTouch.playSpeedChanged(playSpeed);
    }
    public final void titleEnd(int titleNum,
            IBDTouchRemoteApplication bdconnectClient) {
        bdTouch.titleEnd(titleNum, bdconnectClient);
    }
    public final void titleEnd(int titleNum) {
        bdTouch.titleEnd(titleNum);
    }
    public final void titleStart(int titleNum,
            IBDTouchRemoteApplication bdconnectClient) {
        bdTouch.titleStart(titleNum, bdconnectClient);
    }
    public final void titleStart(int titleNum) {
        bdTouch.titleStart(titleNum);
    }
    /**
     * Both notify methods pass straight to BDTouch, which decides what the server-started and
     * service-started notices trigger.
     */
    public final void notifyBDTouchServerStarted() {
        bdTouch.notifyBDTouchServerStarted();
    }
    public final void notifyBDTouchServiceStarted() {
        bdTouch.notifyBDTouchServiceStarted();
    }
}
