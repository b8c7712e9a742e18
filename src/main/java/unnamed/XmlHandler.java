package unnamed;

import java.io.IOException;

/**
 * Receives the elements and text found by XmlParser.
 */
public abstract class XmlHandler {

	public abstract void startElement(String uri, String localName, String name, Attributes attributes) throws XmlException;

	public abstract void characters(char[] ch, int start, int length) throws XmlException;

	public abstract void endElement(String uri, String localName, String name) throws XmlException;

	/**
	 * Binds an xml document to a BindableObject (XmlBinder, no attribute prefix).
	 */
	public static void unmarshal(XmlSource inStream, BindableObject rootObject) throws XmlException, IOException {
		XmlBinder.parse(inStream, rootObject);
	}
}
