package unnamed;

/**
 * Text helpers of the XML writer.
 */
public class TextUtil {

	public static final TextUtil INSTANCE = new TextUtil();

	/** Replaces the characters that XML reserves by their entities */
	public String escapeXml(String text) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '&': buf.append("&amp;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&apos;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
