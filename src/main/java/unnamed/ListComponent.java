package unnamed;

/**
 * A list of controls; the name SubtitleLayout uses for ControlContainer, which
 * extends it.
 */
public class ListComponent extends Control
{
	/**
	 * Passes id and size on to Control and adds nothing else.
	 */
	public ListComponent(String id, int w, int h)
	{
		super(id, w, h);
	}
}
