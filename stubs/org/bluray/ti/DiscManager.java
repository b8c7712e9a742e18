// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.ti;

/** The disc in the desktop player: its id is the system property bluray.disc.id (32 hex digits). */
public class DiscManager {
    public static final String DEFAULT_DISC_ID = "0123456789ABCDEF0123456789ABCDEF";

    private static final DiscManager instance = new DiscManager();

    private final Disc disc = new Disc() {
        public String getId() {
            return System.getProperty("bluray.disc.id", DEFAULT_DISC_ID);
        }
    };

    protected DiscManager() {
    }

    public static DiscManager getDiscManager() {
        return instance;
    }

    public Disc getCurrentDisc() {
        return disc;
    }
}
