/*
 * Handles the starter window's events: closing destroys the menu xlet unconditionally, disposes
 * the starter and exits, and activation raises the playback pad in front.
 */
package com.quarator.pixel.xlet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.tv.xlet.XletStateChangeException;

class StarterWindowListener extends WindowAdapter {
  final PCStarter starter;
 
  StarterWindowListener(PCStarter parent_gui) {
    starter = parent_gui;
  }
 
  public void windowClosing(WindowEvent we) {
	
	  try {
		PCStarter.menuXlet.destroyXlet(true);
	} catch (XletStateChangeException e) {
		e.printStackTrace();
	}
    starter.setVisible(false);
    starter.dispose();

    System.exit(0);
  }

  public void windowActivated(WindowEvent we) {
    super.windowActivated(we);
    // The pad may not exist yet, so it is raised only when present.
    if(PCStarter.getPlaybackPad(starter) != null)
    	PCStarter.getPlaybackPad(starter).toFront();
  }
  

}
