/*
 * A checked exception that carries nothing but its message text.
 */
package unnamed;

public class PropertyLoadException extends Exception {

	public PropertyLoadException(String message) {
		super(message);
	}
}
