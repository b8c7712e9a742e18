// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.tv.service;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;

import org.bluray.net.BDLocator;
import org.bluray.ti.TitleImpl;

public abstract class SIManager {
    protected SIManager() {
    }

    public static SIManager createInstance() {
        return new SIManager() {
        };
    }

    /** A title locator "bd://[discid.]<hex title>" gives that title. */
    public Service getService(Locator locator) throws InvalidLocatorException, SecurityException {
        if (!(locator instanceof BDLocator) || ((BDLocator) locator).getTitleNumber() < 0)
            throw new InvalidLocatorException(locator, "not a title locator");
        return new TitleImpl(((BDLocator) locator).getTitleNumber());
    }
}
