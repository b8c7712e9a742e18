// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

public class RateChangeEvent extends ControllerEvent {
    private static final long serialVersionUID = 1L;

    private final float rate;

    public RateChangeEvent(Controller from, float newRate) {
        super(from);
        rate = newRate;
    }

    public float getRate() {
        return rate;
    }
}
