package unnamed;

/**
 * An item of a list; the name SubtitleLayout uses for Button, which extends
 * it.
 */
public class ListItemComponent extends Control
{
	/**
	 * Passes id and size on to Control and adds nothing else.
	 */
	public ListItemComponent(String id, int w, int h)
	{
		super(id, w, h);
	}
}
