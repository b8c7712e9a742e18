package com.evrarel.bdtouch.remote;

import java.util.TimerTask;

/**
 * Repaints the on-screen log overlay on each tick of its timer.
 */
final class RepaintTask extends TimerTask {
    public void run() {
        OverlayTimer.paintOverlay();
    }
}
