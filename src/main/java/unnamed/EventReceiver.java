package unnamed;

/**
 * A listener of the EventManager (the player's events, e.g. 2007 = mark reached).
 */
public interface EventReceiver extends MessageListener {
}
