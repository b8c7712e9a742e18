package unnamed;

/**
 * A control showing one drawable; the name SubtitleLayout uses for
 * ImageWidget, which extends it.
 */
public class BackgroundComponent extends Control
{
	public BackgroundComponent(String id, int w, int h)
	{
		super(id, w, h);
	}

	/**
	 * Another name for setVisible.
	 */
	public void setDisplayed(boolean displayed) { setVisible(displayed); }
}
