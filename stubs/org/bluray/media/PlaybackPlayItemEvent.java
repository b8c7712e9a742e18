// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.media;

import java.util.EventObject;

public class PlaybackPlayItemEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public PlaybackPlayItemEvent(PlaybackControl source) {
        super(source);
    }
}
