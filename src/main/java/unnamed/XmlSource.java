package unnamed;

import java.io.InputStream;
import java.io.Reader;

/**
 * The input of the XML parser: a byte stream (UTF-8) or a character stream.
 */
public class XmlSource {

	private InputStream inputStream;
	private Reader reader;

	public XmlSource(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public XmlSource(Reader reader) {
		this.reader = reader;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public Reader getReader() {
		return reader;
	}
}
