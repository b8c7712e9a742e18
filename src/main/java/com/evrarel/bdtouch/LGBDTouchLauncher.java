/*
 * Builds an LGBDTouch engine on the given port and starts it in the constructor, so creating the
 * launcher begins the engine.
 */
package com.evrarel.bdtouch;

import com.evrarel.bdtouch.remote.LGBDTouch;

public final class LGBDTouchLauncher {
    private LGBDTouch engine;

/**
     * Creates a new LGBDTouchLauncher object.
     */
    public LGBDTouchLauncher(int port) {
        engine = new LGBDTouch(port, "LGBDTouch", null);
        engine.startBDTouch();
    }

    private static void start() {
    }
}
