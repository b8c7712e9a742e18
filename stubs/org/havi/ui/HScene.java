// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.awt.Container;
import java.awt.Frame;

/** The xlet's 1920x1080 graphics plane, shown in its own window. */
public class HScene extends Container {
    private static final long serialVersionUID = 1L;

    private final Frame frame;

    HScene(Frame frame) {
        this.frame = frame;
        setFocusable(true);
    }

    /** The project paints the whole scene itself, so the mode changes nothing here. */
    public void setBackgroundMode(int mode) {
    }

    /** Shows or hides the scene together with its window. */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        frame.setVisible(visible);
    }

    /** Closes the window. */
    public void dispose() {
        frame.dispose();
    }
}
