/*
 * A checked exception that XmlParser builds for malformed input; it carries only a message.
 */
package unnamed;

public class XmlException extends Exception {

	public XmlException(String message) {
		super(message);
	}
}
