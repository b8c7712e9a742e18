// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

public class HScreen {
    private static final HScreen instance = new HScreen();

    private final HVideoDevice video = new HVideoDevice();
    private final HBackgroundDevice background = new HBackgroundDevice();

    private HScreen() {
    }

    public static HScreen getDefaultHScreen() {
        return instance;
    }

    public HVideoDevice getDefaultHVideoDevice() {
        return video;
    }

    public HBackgroundDevice getDefaultHBackgroundDevice() {
        return background;
    }
}
