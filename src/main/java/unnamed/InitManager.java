package unnamed;

/**
 * Start hook of the menu framework: tells the registered application
 * listener that the application starts (app_start).
 */
public class InitManager
{
	private static InitManager instance;

	public static synchronized InitManager getInstance()
	{
		if (instance == null)
			instance = new InitManager();
		return instance;
	}

	public void init()
	{
		// Does nothing while no application listener is registered. The listener is passed as both
		// target and source of the event.
		ApplicationListener app = BackgroundService.getInstance().application;
		if (app != null)
			app.sendEvent(app, null, "start");
	}
}
