// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

public class MediaLocator {
    private final String locator;

    public MediaLocator(String locator) {
        this.locator = locator;
    }

    public String toExternalForm() {
        return locator;
    }

    public String toString() {
        return locator;
    }
}
