package unnamed;

/**
 * The MessageHub under the name its event listeners use.
 */
public class EventManager extends MessageHub {

	public static EventManager getInstance() {
		return (EventManager) MessageHub.getInstance();
	}

	public void addListener(EventReceiver receiver) {
		register(receiver);
	}
}
