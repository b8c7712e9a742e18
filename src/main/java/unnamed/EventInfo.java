package unnamed;

/**
 * Holds an event's target, data and name.
 */
public class EventInfo {

  public final EventTarget target;
  
  public final Object data;
  
  public final String name;

  public EventInfo(final EventTarget target, final Object data, final String name) {
    this.target = target;
    this.data = data;
    this.name = name;
  }

}
