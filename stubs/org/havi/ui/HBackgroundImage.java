// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

/** A background image. */
public class HBackgroundImage {
    public HBackgroundImage(String filename) {
    }

    public void flush() {
    }
}
