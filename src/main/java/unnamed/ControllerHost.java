package unnamed;

/**
 * Something that holds a controller: the screens, found by timers, playback
 * listeners and containers that send events to a screen's controller.
 */
public interface ControllerHost
{
	public BindableObject getController();
}
