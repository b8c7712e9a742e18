package com.evrarel.bdtouch.remote;

/**
 * Disconnects a disc session after a delay.
 */

final class DelayedDisconnect implements Runnable {
	
  private final DiscSession session;

  DelayedDisconnect(DiscSession session) {
    this.session = session;
  }

  /**
   * Waits five minutes, then disconnects the session.
   */
  public final void run() {
    try {
      // Waits 300000 ms (five minutes). An interruption or any exception skips the disconnect.
      Thread.sleep(300000L);
      session.disconnect();
    }
    catch(Exception ex) {

    }
  }
}
