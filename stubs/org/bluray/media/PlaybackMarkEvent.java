// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.media;

import java.util.EventObject;

public class PlaybackMarkEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    private final int mark;

    public PlaybackMarkEvent(PlaybackControl source, int mark) {
        super(source);
        this.mark = mark;
    }

    public int getMark() {
        return mark;
    }
}
