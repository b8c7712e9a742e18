package unnamed;

/**
 * Container whose selection changes are animated by a transition.
 */
public class ProgressContainer extends ControlContainer
{
	private ItemListener transition;

	public ProgressContainer(String id, int w, int h, ItemListener transition)
	{
		super(id, w, h);
		this.transition = transition;
	}

	/**
	 * Both getters return the same transition, which may be null.
	 */
	public ItemListener getItemListener() { return transition; }

	public ItemListener getTransition() { return transition; }
}
