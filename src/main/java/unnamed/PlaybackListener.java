package unnamed;

/**
 * Relays the player's events to the controller of a screen as
 * <id>_onMediaStart, <id>_onMediaPresented and <id>_onRateChangeEvent.
 */
public class PlaybackListener extends EventDispatcher implements EventTarget {
	private String id;

	public PlaybackListener(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void attachPresentation(ControllerHost presentation) {
		setController(presentation.getController());
		SessionManager.getInstance().addListener(this);
	}

	public void dispose() {
		SessionManager.getInstance().removeListener(this);
		setController(null);
	}

	void relay(String event, Object data) {
		sendEvent(this, data, event);
	}
}
