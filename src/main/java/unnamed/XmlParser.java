/*
 * Parses XML in one pass from a character stream or a UTF-8 byte stream. It calls the handler as
 * it goes and builds no tree. parse() runs the main loop and branches on the character after each
 * '<'. Helpers such as readName, readEntity and readText read the smaller pieces. All input goes
 * through peek() and read(), which share a one-character lookahead and the line counter used in
 * error messages. setHandler() must be called before parse(), because the handler is called
 * without a null check.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Stack;

/**
 * A small XML parser (BD-J players have no JAXP). It reports the elements,
 * their attributes and the text to the handler, like SAX does; element and
 * attribute names are interned. The prolog, comments, processing instructions
 * and the DOCTYPE are skipped; CDATA sections are text.
 */
public class XmlParser {

	private XmlHandler handler;
	private Reader in;
	/**
	 * -2 means no character is buffered; -1 cannot mark that, because it is the end-of-stream
	 * value of read().
	 */
	private int peeked = -2;
	/**
	 * Counts the newlines taken through read(), for error messages.
	 */
	private int line = 1;

	public XmlParser() {
	}

	public void setHandler(XmlHandler handler) {
		this.handler = handler;
	}

	public void parse(XmlSource source) throws XmlException, IOException {
		in = source.getReader() != null ? source.getReader()
				: new InputStreamReader(source.getInputStream(), "UTF-8");
		in = new BufferedReader(in);
		peeked = -2;
		line = 1;
		// A leading byte order mark is dropped before any markup is checked.
		if (peek() == 0xFEFF)
			read();
		// Names of the open elements, innermost on top; the stack is empty before the root opens
		// and after it closes.
		Stack open = new Stack();
		boolean seenRoot = false;
		StringBuffer text = new StringBuffer();
		while (peek() != -1) {
			if (peek() != '<') {
				text.setLength(0);
				readText(text);
				// Whitespace-only text before or after the root is accepted but not reported; text
				// inside an element goes to the handler even when it is only whitespace.
				if (!open.isEmpty())
					handler.characters(text.toString().toCharArray(), 0, text.length());
				else if (text.toString().trim().length() > 0)
					throw error("text outside the root element");
				continue;
			}
			read();
			int c = peek();
			if (c == '?') {
				skipPast("?>");
			} else if (c == '!') {
				read();
				if (lookingAt("--")) {
					skipPast("-->");
				} else if (lookingAt("[CDATA[")) {
					text.setLength(0);
					while (!lookingAt("]]>"))
						text.append((char) readChar());
					handler.characters(text.toString().toCharArray(), 0, text.length());
				} else {
					skipDeclaration();
				}
			} else if (c == '/') {
				read();
				String name = readName();
				skipSpace();
				expect('>');
				// The != reference test works because readName() interns every name, so a matching
				// start tag and end tag give the same String object.
				if (open.isEmpty() || open.pop() != name)
					throw error("unexpected </" + name + ">");
				handler.endElement("", name, name);
			} else {
				// Example: in "<a/><b/>", a closes at once, which leaves the stack empty with
				// seenRoot set, so b fails here.
				if (open.isEmpty() && seenRoot)
					throw error("second root element");
				String name = readName();
				Attributes attributes = new Attributes();
				skipSpace();
				while (peek() != '>' && peek() != '/') {
					String attName = readName();
					skipSpace();
					expect('=');
					skipSpace();
					int quote = readChar();
					if (quote != '"' && quote != '\'')
						throw error("attribute value of " + attName + " is not quoted");
					StringBuffer value = new StringBuffer();
					int v;
					while ((v = readChar()) != quote) {
						if (v == '&')
							readEntity(value);
						else
							value.append((char) v);
					}
					attributes.add(attName, value.toString());
					skipSpace();
				}
				handler.startElement("", name, name, attributes);
				seenRoot = true;
				// After the attributes, '/' marks a self-closing tag, which is reported as both
				// start and end; '>' leaves the element open.
				if (read() == '/') {
					expect('>');
					handler.endElement("", name, name);
				} else {
					open.push(name);
				}
			}
		}
		if (!open.isEmpty())
			throw error("unexpected end of document");
		if (!seenRoot)
			throw error("no root element");
	}

	private void readText(StringBuffer text) throws IOException, XmlException {
		while (peek() != '<' && peek() != -1) {
			int c = read();
			if (c == '&')
				readEntity(text);
			else
				text.append((char) c);
		}
	}

	private void readEntity(StringBuffer out) throws IOException, XmlException {
		StringBuffer name = new StringBuffer();
		int c;
		while ((c = readChar()) != ';') {
			name.append((char) c);
			// Caps the name length, so a stray '&' with no ';' soon after fails here instead of
			// reading on.
			if (name.length() > 10)
				throw error("bad entity &" + name);
		}
		// Numeric references are parsed in their radix: "#x41" gives 0x41 = 65 and "#65" gives 65,
		// and both append 'A'.
		String n = name.toString();
		if (n.equals("lt")) out.append('<');
		else if (n.equals("gt")) out.append('>');
		else if (n.equals("amp")) out.append('&');
		else if (n.equals("quot")) out.append('"');
		else if (n.equals("apos")) out.append('\'');
		else if (n.startsWith("#x")) out.append((char) parseCode(n.substring(2), 16));
		else if (n.startsWith("#")) out.append((char) parseCode(n.substring(1), 10));
		else throw error("unknown entity &" + n + ";");
	}

	private int parseCode(String digits, int radix) throws XmlException {
		try {
			return Integer.parseInt(digits, radix);
		} catch (NumberFormatException e) {
			throw error("bad character reference " + digits);
		}
	}

	private String readName() throws IOException, XmlException {
		StringBuffer name = new StringBuffer();
		int c;
		// A name stops at whitespace, '>', '/', '=' or '<', so "<a/>" gives the name "a".
		while ((c = peek()) != -1 && !Character.isWhitespace((char) c)
				&& c != '>' && c != '/' && c != '=' && c != '<')
			name.append((char) read());
		if (name.length() == 0)
			throw error("name expected");
		return name.toString().intern();
	}

	private void skipDeclaration() throws IOException, XmlException {
		int nesting = 0;
		int c;
		// Counts square brackets, so a DOCTYPE internal subset such as "[ <!ENTITY ...> ]" is
		// skipped whole and its inner '>' does not end the declaration.
		while ((c = readChar()) != '>' || nesting > 0) {
			if (c == '[') nesting++;
			else if (c == ']') nesting--;
		}
	}

	private void skipPast(String end) throws IOException, XmlException {
		while (!lookingAt(end))
			readChar();
	}

	/** Consumes s if the input continues with it; only its first character is checked before reading */
	private boolean lookingAt(String s) throws IOException, XmlException {
		if (peek() != s.charAt(0))
			return false;
		// This mark/reset is why parse() wraps the input in a BufferedReader. The first character
		// is already held in peeked, so the mark covers the rest, and a mismatch restores both the
		// reader and peeked.
		in.mark(s.length() + 1);
		int savedPeek = peeked;
		int savedLine = line;
		peeked = -2;
		for (int i = 0; i < s.length(); i++) {
			int c = (i == 0) ? savedPeek : in.read();
			if (c != s.charAt(i)) {
				in.reset();
				peeked = savedPeek;
				line = savedLine;
				return false;
			}
		}
		return true;
	}

	private void skipSpace() throws IOException {
		while (peek() != -1 && Character.isWhitespace((char) peek()))
			read();
	}

	private void expect(char expected) throws IOException, XmlException {
		int c = readChar();
		if (c != expected)
			throw error("'" + expected + "' expected");
	}

	/**
	 * Used where the document cannot end yet; read() returns -1 instead, for loops that test for
	 * the end.
	 */
	private int readChar() throws IOException, XmlException {
		int c = read();
		if (c == -1)
			throw error("unexpected end of document");
		return c;
	}

	private int peek() throws IOException {
		if (peeked == -2)
			peeked = in.read();
		return peeked;
	}

	private int read() throws IOException {
		int c = peek();
		peeked = -2;
		if (c == '\n')
			line++;
		return c;
	}

	private XmlException error(String message) {
		return new XmlException("XML error at line " + line + ": " + message);
	}
}
