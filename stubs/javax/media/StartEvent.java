// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

public class StartEvent extends ControllerEvent {
    private static final long serialVersionUID = 1L;

    public StartEvent(Controller from) {
        super(from);
    }
}
