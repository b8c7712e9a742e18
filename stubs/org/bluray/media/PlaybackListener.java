// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.media;

public interface PlaybackListener {
    void markReached(PlaybackMarkEvent event);

    void playItemReached(PlaybackPlayItemEvent event);
}
