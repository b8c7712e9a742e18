// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.awt.Color;

/** The background plane. */
public class HBackgroundConfiguration extends HScreenConfiguration {
    public void setColor(Color color) throws HPermissionDeniedException, HConfigurationException {
    }
}
