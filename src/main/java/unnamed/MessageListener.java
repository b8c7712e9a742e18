package unnamed;

/**
 * Receives the messages of the MessageHub whose codes it listens on.
 */
public interface MessageListener {

	/** Returns false when the message is consumed, true to pass it on. */
	public boolean receive(int code, Object data);

	public int[] listeningOn();
}
