// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

/** The background plane: one still-image configuration. */
public class HBackgroundDevice extends HScreenDevice {
    private final HStillImageBackgroundConfiguration config = new HStillImageBackgroundConfiguration();

    public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate template) {
        return config;
    }

    public HBackgroundConfiguration getDefaultConfiguration() {
        return config;
    }

    public boolean setBackgroundConfiguration(HBackgroundConfiguration config) throws SecurityException,
            HPermissionDeniedException, HConfigurationException {
        return config == this.config;
    }
}
