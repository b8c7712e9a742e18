// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.storage;

public class StorageManager {
    private static final StorageManager instance = new StorageManager();

    protected StorageManager() {
    }

    public static StorageManager getInstance() {
        return instance;
    }
}
