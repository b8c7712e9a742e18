// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

public class NoPlayerException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoPlayerException(String reason) {
        super(reason);
    }
}
