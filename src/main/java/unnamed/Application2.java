package unnamed;

public abstract class Application2 extends EventDispatcher implements
		BindableObject, EventTarget {
	
	public String getId() {
		return "app";
	}
	
	public Application2() {
		this.controller = this;
	}
}
