package unnamed;

/**
 * The render root (ScreenRenderer) under the name the item transitions use.
 */
public class DisplayRefresher
{
	private static DisplayRefresher instance;

	/**
	 * Created on the first call; synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized DisplayRefresher getInstance()
	{
		if (instance == null)
			instance = new DisplayRefresher();
		return instance;
	}

	public void suspend() {	ScreenRenderer.getInstance().lock(); }

	public void resume() { ScreenRenderer.getInstance().unlock(); }

	public void flush() { ScreenRenderer.getInstance().refresh(); }
}
