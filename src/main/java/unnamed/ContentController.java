package unnamed;

/**
 * Starts and stops the playback engine: the state machine and its player session.
 */
public class ContentController {
	private static ContentController instance;

	public static synchronized ContentController getInstance() {
		if (instance == null)
			instance = new ContentController();
		return instance;
	}

	/** Lets a state that waits for the application go on. */
	public void startPlayback() {
		Application.getInstance().startPlayback();
	}

	public void stopPlayback() {
		PlayerController.getInstance().stop();
		SessionManager.getInstance().close();
	}
}
