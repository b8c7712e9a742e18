/*
 * Checked exception that carries only a message; ResourceLoader.resolvePath declares it.
 */
package unnamed;

public class ResourceException extends Exception {

	public ResourceException(String message) {
		super(message);
	}
}
