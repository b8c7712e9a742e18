// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

/** The video plane: one 1920x1080 configuration. */
public class HVideoDevice extends HScreenDevice {
    private final HVideoConfiguration config = new HVideoConfiguration();

    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate template) {
        return config;
    }

    public boolean setVideoConfiguration(HVideoConfiguration config) throws SecurityException,
            HPermissionDeniedException, HConfigurationException {
        return config == this.config;
    }
}
