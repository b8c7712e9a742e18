/*
 * Answers DAVIC resource callbacks for a BackgroundManager, declining every release request and
 * ignoring release notices.
 */
package unnamed;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * Local handler of resource release
 */
class ResourceReleaseHandler implements ResourceClient {
    
    final BackgroundManager owner;
    ResourceReleaseHandler(BackgroundManager o) { owner = o; }
    /**
     * Returning false tells the resource framework that this client keeps the resource.
     */
    public boolean requestRelease(ResourceProxy proxy, Object requestData) {
        return false;
    }
    public void release(ResourceProxy proxy) {}
    public void notifyRelease(ResourceProxy proxy) {}    
}
