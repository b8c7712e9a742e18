// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.davic.resources;

public interface ResourceClient {
    boolean requestRelease(ResourceProxy proxy, Object requestData);

    void release(ResourceProxy proxy);

    void notifyRelease(ResourceProxy proxy);
}
