// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.io.IOException;

/** The background plane showing a still image. */
public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration {
    public void displayImage(HBackgroundImage image) throws IOException, HPermissionDeniedException,
            HConfigurationException {
    }
}
