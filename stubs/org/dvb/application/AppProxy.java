// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.dvb.application;

public interface AppProxy {
    int STARTED = 0;
    int DESTROYED = 1;
    int NOT_LOADED = 2;
    int PAUSED = 3;

    int getState();

    void start();
}
