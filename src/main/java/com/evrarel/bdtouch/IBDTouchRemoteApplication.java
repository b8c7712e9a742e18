package com.evrarel.bdtouch;

import java.util.Properties;

/**
 * interface for RemoteApplication
 */
public interface IBDTouchRemoteApplication extends NBBDTSDK {
    /**
     * Gets the name of the IBDTouchRemoteApplication
     *
     * @return String
     */
    String getApplicationName();
    /**
     * Gets the Publisher or Alias or even just Name of the creator of the
     * IBDTouchRemoteApplication
     *
     * @return String
     */
    String getApplicationCreator();
    /**
     * Gets the Company that make the IBDTouchRemoteApplication
     *
     * @return String
     */
    String getApplicationCompany();
    /**
     * Tells the service if the IBDTouchRemoteApplication is already signed in
     *
     * @return boolean
     */
    boolean isLoggedIn();
    /**
     * Gets the session key of the IBDTouchRemoteApplication
     *
     * @return String
     */
    String getSessionKey();
    /**
     * Gets the ip address of the IBDTouchRemoteApplication
     *
     * @return String
     */
    String getRemoteIp();
    /**
     * Gets the Version of a IBDTouchRemoteApplication
     *
     * @return String
     */
    String getApplicationVersion();
    /**
     * The Category of a IBDTouchRemoteApplication
     *
     * @return String
     */
    String getApplicationCategory();
    /**
     * Gets a true/false indicating if the IBDTouchRemoteApplication can
     * recieve files from the Blu-ray disc
     *
     * @return boolean
     */
    boolean isAbleToRecieveFiles();
    /**
     * Gets a true/false indicating if the IBDTouchRemoteApplication can send
     * files to the service
     *
     * @return boolean
     */
    boolean isAbleToSendsFiles();
    /**
     * Gets a true/false indicating if the IBDTouchRemoteApplication can accept
     * messaging packets
     *
     * @return boolean
     */
    boolean isAbleToReceiveEvents();
    /**
     * A globaly unique id of the application
     *
     * @return String
     */
    String getApplicationGUID();
    /**
     * The version of the SDK
     *
     * @return String
     */
    String getBdConnectSDKVersion();
    String getEventServerPath();
    String Send(Properties clientProperties);
}
