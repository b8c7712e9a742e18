package unnamed;

/**
 * Something events are sent to; its id names the handler methods
 * ("<id>_<event>") of the controller.
 */
public interface EventTarget {

	public String getId();
}
