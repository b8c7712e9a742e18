package unnamed;

/**
 * The render root (Profiler) under the name the item transitions use.
 */
public class DisplayRefresher
{
	private static DisplayRefresher instance;

	public static synchronized DisplayRefresher getInstance()
	{
		if (instance == null)
			instance = new DisplayRefresher();
		return instance;
	}

	public void suspend() {	Profiler.getInstance().lock(); }

	public void resume() { Profiler.getInstance().unlock(); }

	public void flush() { Profiler.getInstance().refresh(); }
}
