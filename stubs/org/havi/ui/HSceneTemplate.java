// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

/** The desktop gives every scene the full 1920x1080 screen, so the preferences change nothing. */
public class HSceneTemplate {
    public void setPreference(int preference, Object object, int priority) {
    }
}
