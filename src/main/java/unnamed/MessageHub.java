package unnamed;

import java.util.Vector;

/**
 * Delivers numbered messages (4556 title start, 4557 title stop, the player's
 * events) to the registered listeners that listen on their code.
 */
public class MessageHub {
	private static MessageHub instance;

	private Vector listeners = new Vector();

	protected MessageHub() {
	}

	public static synchronized MessageHub getInstance() {
		if (instance == null)
			instance = new MessageHub();
		return instance;
	}

	public void register(MessageListener listener) {
		// A listener registered twice is kept once, so it gets each message once.
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	/** Stops delivering: drops all listeners. */
	public static synchronized void shutdown() {
		if (instance != null)
			instance.listeners.removeAllElements();
	}

	public void dispatch(int code, Object data) {
		// Walks a snapshot, so listeners may register during a dispatch without disturbing the
		// loop.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++) {
			MessageListener l = (MessageListener) all[i];
			int[] codes = l.listeningOn();
			// A null code array means the listener hears nothing.
			for (int j = 0; codes != null && j < codes.length; j++) {
				if (codes[j] == code) {
					// A listener returning false ends the delivery: listeners after it never get
					// this message.
					if (!l.receive(code, data))
						return;
					// A listener listing the code twice still gets the message only once.
					break;
				}
			}
		}
	}
}
