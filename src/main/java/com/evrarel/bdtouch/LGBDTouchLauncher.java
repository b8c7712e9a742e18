package com.evrarel.bdtouch;

import com.evrarel.bdtouch.remote.LGBDTouch;

public final class LGBDTouchLauncher {
    private LGBDTouch engine;

/**
     * Creates a new LGBDTouchLauncher object.
     */
    public LGBDTouchLauncher() {
        new LGBDTouch(null, "LGBDTouch");
    }

    private static void start() {
    }
}
