/*
 * Routes named events by reflection to handler methods on a controller; while the controller is
 * null, sendEvent does nothing.
 */
package unnamed;

import java.lang.reflect.Method;

public class EventDispatcher {
	
	protected BindableObject controller;

	public void sendEvent(EventTarget target, Object data, String id) {
		// The target is also passed as the source, so the handler's first argument is the target
		// itself.
		this.sendEvent(target, target, data, id);
	}
	
	// Invokes the controller's method named "<targetId>_<id>" with two Object arguments
	public void sendEvent(EventTarget target, Object source, Object data, String id){
		if (null != controller) {
			try {
				Object[] args = { source, data };
				// Lookup is by exact public method name, so target id "menu" with event "ok" calls
				// menu_ok(Object, Object) on the controller.
				Method m = controller.getClass().getMethod(target.getId() + "_" + id, new Class[] { Object.class, Object.class });
				m.invoke(controller, args);
			}catch (NoSuchMethodException e){
				// Some events have no handler.
			}catch (Exception e) {
				// Any other failure is printed and swallowed, including an exception thrown inside
				// the handler.
				e.printStackTrace();
			}
		}
	}
	
	public void setController(BindableObject controller){
		this.controller = controller;
	}
	
	public BindableObject getController(){
		return controller;
	}
}
