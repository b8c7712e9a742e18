// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

import java.util.EventObject;

public class ControllerEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public ControllerEvent(Controller from) {
        super(from);
    }

    public Controller getSourceController() {
        return (Controller) getSource();
    }
}
