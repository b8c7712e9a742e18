// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.io.IOException;

/** The background plane showing a still image; it remembers the image shown. */
public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration {
    private HBackgroundImage image;

    public void displayImage(HBackgroundImage image) throws IOException, HPermissionDeniedException,
            HConfigurationException {
        this.image = image;
    }

    /** Desktop only: the image shown, or null. */
    public HBackgroundImage getImage() {
        return image;
    }
}
