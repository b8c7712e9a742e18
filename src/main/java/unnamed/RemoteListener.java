package unnamed;

/**
 * The desktop's remote bridge on the MessageHub. It listens on no code.
 */
public class RemoteListener implements MessageListener {
	private static RemoteListener instance;

	public static synchronized RemoteListener getInstance() {
		if (instance == null)
			instance = new RemoteListener();
		return instance;
	}

	/**
	 * Returns true so delivery would go on; with no codes, dispatch never calls this.
	 */
	public boolean receive(int code, Object data) {
		return true;
	}

	public int[] listeningOn() {
		return new int[0];
	}
}
