// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

import java.io.IOException;

public final class Manager {
    private Manager() {
    }

    /** The desktop player plays the disc's playlists: "bd://0.PLAYLIST:nnnnn". */
    public static Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException {
        return new PlaylistPlayer(locator);
    }
}
