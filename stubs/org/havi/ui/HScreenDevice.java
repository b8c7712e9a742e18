// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/** A device of the desktop screen: always granted. */
public class HScreenDevice implements ResourceProxy {
    private ResourceClient client;

    public boolean reserveDevice(ResourceClient client) {
        this.client = client;
        return true;
    }

    public void releaseDevice() {
        client = null;
    }

    public ResourceClient getClient() {
        return client;
    }
}
