package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.AccessRule;
import com.evrarel.bdtouch.IBDTouchLogger;
import com.evrarel.bdtouch.IBDTouchPlayer;

import java.awt.event.KeyEvent;
import java.net.InetAddress;

/**
 * Manages the BD Touch session.
 */
public final class BDTouchManager extends ManagerBase {
	
  /**
   * A single shared session backs all the static methods.
   */
  private static BDTouchManager instance = null;
  private String discName = "Blu-ray Disc";
  private DefaultIBDTouchApplication app = null;
  private IBDTouchPlayer player;
  private BDTouch bdTouch = null;
  /**
   * The logger is static, so setLogger works before start() and carries over between sessions.
   */
  private static IBDTouchLogger logger = null;
  private AccessRule listener = null;

  /**
   * start BD Touch Manager.
   * @param player
   * @param session
   * @return whether BD Touch was started.
   */
  private final boolean startSession(InetAddress player, AccessRule session) {	  
    this.listener = session;
    boolean initialized = false;
    try {
      // Each session gets a new application and player, so ids from setIds apply only to the
      // current session.
      bdTouch = new BDTouch(app = new DefaultIBDTouchApplication(new DefaultIBDTouchPlayer(new Log()), new Log()), discName);
      initialized = bdTouch.startBDTouch(player);
      // Override commands are registered only after the connection to the player succeeds.
      if (initialized) {
        bdTouch.addOverrideCommand("show_main_menu");
        bdTouch.addOverrideCommand("hide_main_menu");
        bdTouch.addOverrideCommand("show_submenu");
        bdTouch.addOverrideCommand("hide_submenu");
        bdTouch.addOverrideCommand("switch_set");
        bdTouch.addOverrideCommand("hide_all");
        bdTouch.addOverrideCommand("toggle_subtitle");
        bdTouch.addOverrideCommand("set_subtitle_track");
        bdTouch.addOverrideCommand("set_audio_track");
        bdTouch.addOverrideCommand("play_chapter");
        bdTouch.addOverrideCommand("request_layout");
        bdTouch.addOverrideCommand("request_playlist");
        bdTouch.addOverrideCommand("play_sound_effect");
        bdTouch.addOverrideCommand("send_key");
        bdTouch.addOverrideCommand("is_signed_in");
      }
    }
    catch(Exception ex) {
      initialized = false;
    }
    return initialized;
  }

  /**
   * stop BD Touch Manager.
   * @return whether BD Touch was ended.
   */
  private final boolean stopSession() {
    if (bdTouch != null) {
      // The session is dropped even if ending it fails, so isRunning() then reports false.
      boolean completed = bdTouch.endBDTouch();
      bdTouch = null;
      return completed;
    }
    // Nothing running counts as a successful stop.
    return true;
  }

  /**
   * attach exist logger.
   * @param logger The logger to use.
   */
  private final void attachLogger(IBDTouchLogger logger) {
    BDTouchManager.logger = logger;
  }

  /**
   * Returns whether BD Touch is started.
   * @return boolean
   */
  private final boolean isRunning() {
    if (bdTouch == null) {
      return false;
    }
    else {
      return bdTouch.isStarted();
    }
  }

  /**
   * Passes the disc and application ids to the application.
   * @param name The disc id.
   * @param id The application id.
   */
  private final void applyIds(String name, String id) {
	  app.setDiscId(name);
	  app.setApplicationId(id);
  }

  /**
   * With no listener the method returns at once, and it does nothing otherwise either.
   */
  protected final void onProgress(int percent) {
    if (listener == null) {
      return;
    }
  }

protected final void onKeyPressed(char keyCode) {
    if (listener == null) {
      return;
    }
    try {
      // VK_A..VK_Z have the values of the characters 'A'..'Z', so only uppercase letters match.
      if (keyCode == KeyEvent.VK_A ||
       keyCode == KeyEvent.VK_B ||
       keyCode == KeyEvent.VK_C ||
       keyCode == KeyEvent.VK_D ||
       keyCode == KeyEvent.VK_E ||
       keyCode == KeyEvent.VK_F ||
       keyCode == KeyEvent.VK_G ||
       keyCode == KeyEvent.VK_H ||
       keyCode == KeyEvent.VK_I ||
       keyCode == KeyEvent.VK_J ||
       keyCode == KeyEvent.VK_K ||
       keyCode == KeyEvent.VK_L ||
       keyCode == KeyEvent.VK_M ||
       keyCode == KeyEvent.VK_N ||
       keyCode == KeyEvent.VK_O ||
       keyCode == KeyEvent.VK_P ||
       keyCode == KeyEvent.VK_Q ||
       keyCode == KeyEvent.VK_R ||
       keyCode == KeyEvent.VK_S ||
       keyCode == KeyEvent.VK_T ||
       keyCode == KeyEvent.VK_U ||
       keyCode == KeyEvent.VK_V ||
       keyCode == KeyEvent.VK_W ||
       keyCode == KeyEvent.VK_X ||
       keyCode == KeyEvent.VK_Y ||
       keyCode == KeyEvent.VK_Z) {
        new StringBuffer().append(keyCode).append("");
      }
    }
    catch(Exception ex) {

    }
  }


  /**
   * Log an error level message.
   *
   * @param msg The message to log.
   */
  private static void logError(String msg) {
    if (logger == null) {
      return;
    }
    // Exceptions from the logger are swallowed, so logging never fails the caller.
    try {
      logger.error(msg);
    }
    catch(Exception ex) {

    }
  }

  /**
   * Returns when no logger is set; does nothing otherwise.
   */
  private static void ensureLogger() {
    if (logger == null) {
      return;
    }
  }

  /**
   * Log an info level message.
   *
   * @param msg The message to log.
   */
  private static void logInfo(String msg) {
    if (logger == null) {
      return;
    }
    try {
      logger.info(msg);
    }
    catch(Exception ex) {

    }
  }

  /**
   * Log a warning level message.
   *
   * @param msg The message to log.
   */
  private static void logWarning(String msg) {
    if (logger == null) {
      return;
    }
    try {
      logger.warning(msg);
    }
    catch(Exception ex) {

    }
  }

  /**
   * This is called by clients to initiate a BD Touch session.
   * @param player InetAddress of BD player.
   * @param listener AccessRule is the client listener for handling events.
   * @return whether BD Touch was started.
   */
  static final boolean start(InetAddress player, AccessRule listener) {	  
    boolean started = false;
    if (instance == null) {
      instance = new BDTouchManager();
      started = instance.startSession(player, listener);
    }
    else {
      instance.stopSession();
      started = instance.startSession(player, listener);
    }
    return started;
  }

  /**
   * This stops/ends BDTouchManager and stops BD Touch.
   * @return whether BD Touch was ended.
   */
  static final boolean stop() {
    // stop() keeps the instance, so a later start() goes through the restart path.
    if(instance == null) {
      return true;
    }
    return instance.stopSession();
  }

  /**
   * This is called to provide custom loggers.
   * @param logger
   * Class that implements IBDTouchLogger.
   */
  static final void setLogger(IBDTouchLogger logger) {
	  
    BDTouchManager.logger = logger;
   
  }

  /**
   * This returns if BDTouch connection to BD player is established or running.
   */
  static final boolean isStarted() {
    if (instance != null) {
      return instance.isRunning();
    }
    return false;
  }

  /**
   * Sets the disc and application ids.
   * @param discId is the disc_id.
   * @param appId is the application_id.
   */
  static final void setIds(String discId, String appId) {
    // Needs a prior start(). The instance and app are created only there.
    instance.applyIds(discId, appId);
  }
}
