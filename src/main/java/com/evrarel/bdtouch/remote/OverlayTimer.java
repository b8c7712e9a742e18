/*
 * Holds one static overlay box and a Timer that repaints it about every 33 ms while it is shown.
 * It also routes log-style messages into the box's text, filtered by a static level. show replaces
 * the box and restarts the timer, and setVisible stops or restarts repainting. The log helpers
 * only call setOverlayText, which ignores text until a box exists.
 */
package com.evrarel.bdtouch.remote;

import java.util.Timer;
import java.util.TimerTask;

public final class OverlayTimer extends TimerTask {

  private static int ALL = 0;
  private static int DEBUG = 10;
  private static int TRACE = 20;
  private static int DETAIL = 30;
  private static int INFO = 40;
  private static int WARNING = 50;
  private static int ERROR = 60;
  private static int OFF = 100;
  /**
   * A message passes when its threshold is at least this value; with the default of 0, every
   * helper shows its text.
   */
  private static int level = 0;
  private static OverlayBox overlay;
  private static boolean visible = false;
  private static Timer timer;

  private static void destroy() {

    if (timer != null) {
      timer.cancel();
    }
    timer = null;
  }

  private static void startTimer() {
    timer = new Timer();
    RepaintTask rt = new RepaintTask();
    // The repaint task runs immediately and then every 33 ms, about 30 times a second.
    timer.schedule(rt, 0L, 33L);
  }

  private static void show(int x, int y, int w, int h, boolean visible) {
    if (overlay != null) {
      overlay = null;
    }
    // The old timer is cancelled before a new one starts, so show never leaves two repaint timers
    // running.
    if (timer != null) {
      timer.cancel();
    }
    timer = null;
    overlay = new OverlayBox(x, y, w, h);
    OverlayTimer.visible = visible;
    startTimer();
  }

  /**
   * The method is static synchronized, so paints hold the class lock. Nothing is drawn when there
   * is no box or when the box is hidden.
   */
  public synchronized static void paintOverlay() {
    if (overlay != null && visible) {
      overlay.paint(ScreenPainter.getGraphics());
    }
  }

  private static void setVisible(boolean visible) {
    OverlayTimer.visible = visible;
    if (!visible) {
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
      // Clears the box's bounds from the screen; this needs a box created by an earlier show call.
      ScreenPainter.getGraphics().clearRect(overlay.getX(), overlay.getY(), overlay.getWidth(), overlay.getHeight());
    }
    else {
      if (timer == null) {
        startTimer();
      }
    }
  }

  private static void setOverlayText(String txt) {
    if (overlay != null) {
      overlay.setText(txt);
    }
  }

  private static void setLevel(int level) {
    OverlayTimer.level = level;
    // Changing the level also replaces the overlay text with a fixed startup message.
    setOverlayText("Starting BD Touch Disc Application Copyright 2008 Example Media");
  }

  private static void logMessage(Object caller, String msg) {
    String message = "";
    if (caller != null) {
      message = "[" + caller.getClass().getName() + "] " + msg;
    }
    else {
      message = msg;
    }
    setOverlayText(message);
  }

  private static void logRaw(Object caller, String msg) {
    String message = "";
    if (caller != null) {
      message = "[" + caller.getClass().getName() + "] " + msg;
    }
    else {
      message = msg;
    }
    setOverlayText(message);
  }

  private static void logErrorMessage(Object caller, String msg) {
    String message = "";
    if (caller != null) {
      message = "!!Error!! [" + caller.getClass().getName() + "] " + msg;
    }
    else {
      message = "!!Error!! " + msg;
    }
    setOverlayText(message);
  }

  private static void logIfDebug(Object caller, String msg) {
    // Example: after setLevel(40), logIfDebug (10) and logIfDetail (30) show nothing, while
    // logIfInfo (40) and logIfError (60) still update the text.
    if (level <= 10) {
      logMessage(caller, msg);
    }
  }

  private static void logIfTrace(Object caller, String msg) {
    if (level <= 20) {
      logMessage(caller, msg);
    }
  }

  private static void logIfDetail(Object caller, String msg) {
    if (level <= 30) {
      logMessage(caller, msg);
    }
  }

  private static void logIfInfo(Object caller, String msg) {
    if (level <= 40) {
      logMessage(caller, msg);
    }
  }

  private static void logIfWarning(Object caller, String msg) {
    if (level <= 50) {
      logMessage(caller, msg);
    }
  }

  private static void logIfError(Object caller, String msg) {
    if (level <= 60) {
      String message = "";
      if (caller != null) {
        message = "!!Error!! [" + caller.getClass().getName() + "] " + msg;
      }
      else {
        message = "!!Error!! " + msg;
      }
      setOverlayText(message);
    }
  }

  private static void logIfAbove(Object caller, int level, String msg) {
    // Unlike the fixed helpers, this test is strict: at level 40 a message at 50 shows, but one at
    // 40 does not.
    if (level > OverlayTimer.level) {
      String message = "";
      if (caller != null) {
        message = "[" + caller.getClass().getName() + "] " + msg;
      }
      else {
        message = msg;
      }
      setOverlayText(message);
    }
  }

  /**
   * Each run just paints the current box through paintOverlay.
   */
  public final void run() {
    paintOverlay();
  }
}
