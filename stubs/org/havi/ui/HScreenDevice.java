// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/** A device of the desktop screen: always granted, never taken back. */
public class HScreenDevice implements ResourceProxy {
    public boolean reserveDevice(ResourceClient client) {
        return true;
    }

    public void releaseDevice() {
    }
}
