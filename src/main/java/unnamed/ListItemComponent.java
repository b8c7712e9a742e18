package unnamed;

/**
 * An item of a list; the name SubtitleLayout uses for Button, which extends
 * it.
 */
public class ListItemComponent extends Component2
{
	public ListItemComponent(String id, int w, int h)
	{
		super(id, w, h);
	}
}
