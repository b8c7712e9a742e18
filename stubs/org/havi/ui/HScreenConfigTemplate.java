// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.util.Hashtable;

/** Keeps the preferences; the desktop screen has one configuration per device anyway. */
public abstract class HScreenConfigTemplate {
    private final Hashtable preferences = new Hashtable();

    public void setPreference(int preference, int priority) {
        preferences.put(new Integer(preference), new Integer(priority));
    }

    public void setPreference(int preference, Object object, int priority) {
        preferences.put(new Integer(preference), object);
    }
}
