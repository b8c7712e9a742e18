// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

/** The desktop screen has one configuration per device, so the preferences change nothing. */
public abstract class HScreenConfigTemplate {
    public void setPreference(int preference, int priority) {
    }

    public void setPreference(int preference, Object object, int priority) {
    }
}
