// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.awt.Color;

/** The background plane: it remembers the colour it is filled with. */
public class HBackgroundConfiguration extends HScreenConfiguration {
    private Color color = Color.black;

    public void setColor(Color color) throws HPermissionDeniedException, HConfigurationException {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
