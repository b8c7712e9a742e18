/*
 * When the playback pad window is closing, hides and disposes it and then the starter window, and
 * ends the JVM with status 0.
 */
package com.quarator.pixel.xlet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PlaybackPadCloseListener extends WindowAdapter {
  final PCStarter starter;
 
  PlaybackPadCloseListener(PCStarter parent_gui) {
    starter = parent_gui;
  }
 
  public void windowClosing(WindowEvent we) {
	PCStarter.getPlaybackPad(starter).setVisible(false);
    PCStarter.getPlaybackPad(starter).dispose();

    starter.setVisible(false);
    starter.dispose();

    System.exit(0);
  }

}
