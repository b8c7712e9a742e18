/*
 * Extends ApplicationListener with app_start and app_exit handlers whose bodies are empty.
 */
package unnamed;

public class AppLifecycleListener extends ApplicationListener{
	
	public void app_start(Object arg1, Object arg2) {
	}
	
	public void app_exit(Object arg1, Object arg2) {
	}

}
