// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.davic.net;

public class InvalidLocatorException extends Exception {
    public InvalidLocatorException(String s) {
        super(s);
    }
}
