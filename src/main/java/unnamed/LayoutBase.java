package unnamed;

/**
 * Positions the parts of a screen by id. The screen service sets the
 * presentation and calls applyLayout() once, after the screen's init().
 */
public abstract class LayoutBase
{
	protected ScreenBase presentation;

	public void applyLayout()
	{
	}
}
