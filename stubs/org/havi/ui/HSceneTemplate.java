// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.util.Hashtable;

/** Keeps the preferences; the desktop gives every scene the full 1920x1080 screen. */
public class HSceneTemplate {
    private final Hashtable preferences = new Hashtable();

    public void setPreference(int preference, Object object, int priority) {
        preferences.put(new Integer(preference), object);
    }
}
