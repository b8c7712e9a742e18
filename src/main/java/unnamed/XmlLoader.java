package unnamed;

import java.io.IOException;

/**
 * Binds an xml document to a BindableObject: the loader's name for XmlBinder.
 */
public class XmlLoader {

	public static void parse(XmlSource inStream, BindableObject rootObject, String prefix) throws XmlException, IOException {
		XmlBinder.parse(inStream, rootObject, prefix);
	}

	public static void load(XmlSource inStream, BindableObject rootObject, String prefix) throws XmlException, IOException {
		XmlBinder.parse(inStream, rootObject, prefix);
	}
}
