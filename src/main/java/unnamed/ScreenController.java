package unnamed;

/**
 * A screen's controller. The screen service calls its public handlers
 * by name (<id>_<event>) through EventDispatcher.
 */
public class ScreenController implements BindableObject
{
	protected ScreenBase presentation;

	protected PlayerController playbackController;

	/**
	 * Called before an arrow key moves the selection of the focused container;
	 * returns the control that gets the focus (the current one by default).
	 */
	public Control navigateToControl(Control current, int keyCode)
	{
		// Keeps the focus where it is; a controller overrides this to redirect the arrow keys.
		return current;
	}
}
