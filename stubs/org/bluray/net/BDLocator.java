// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.net;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/** "bd://[<32-hex disc id>.]<hex title>[.more]"; the title number is -1 when there is none. */
public class BDLocator extends Locator implements javax.tv.locator.Locator {
    private int titleNumber = -1;

    public BDLocator(String url) throws InvalidLocatorException {
        super(url);
        if (url == null || !url.startsWith("bd://"))
            throw new InvalidLocatorException(url);
        String[] parts = url.substring(5).split("\\.");
        int i = parts.length > 1 && parts[0].length() == 32 ? 1 : 0;
        try {
            titleNumber = Integer.parseInt(parts[i], 16);
        } catch (NumberFormatException e) {
            // no title in this locator
        }
    }

    public int getTitleNumber() {
        return titleNumber;
    }
}
