package unnamed;

/**
 * Transition animating a change of the selected item of a container.
 */
public interface ItemListener
{
	/** jumps to the end of a running transition */
	void endTransition();
}
