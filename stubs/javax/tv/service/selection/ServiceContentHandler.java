// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.tv.service.selection;

import javax.tv.locator.Locator;

public interface ServiceContentHandler {
    Locator[] getServiceContentLocators();
}
