/*
 * Abstract event target whose id is always "app" and which sets itself as its own controller.
 */
package unnamed;

public abstract class ApplicationListener extends EventDispatcher implements
		BindableObject, EventTarget {
	
	public String getId() {
		return "app";
	}
	
	public ApplicationListener() {
		this.controller = this;
	}
}
