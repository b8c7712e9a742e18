// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.media;

import javax.media.Control;

public interface PlaybackControl extends Control {
    boolean skipToNextMark(int type);

    boolean skipToPreviousMark(int type);

    void skipToMark(int mark);

    void addPlaybackControlListener(PlaybackListener listener);

    void removePlaybackControlListener(PlaybackListener listener);
}
