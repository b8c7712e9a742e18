package unnamed;

import java.util.StringTokenizer;

/**
 * String and timing helpers.
 */
public class StringUtil {

	/** Called once the project is loaded; nothing to prepare here */
	public static void init() {
	}

	/** Waits for the given time, ignoring interruptions */
	public static void pause(long ms) {
		sleep(ms);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/** Splits the string at each separator (empty parts are dropped) */
	public static String[] split(String text, String separator) {
		StringTokenizer tokenizer = new StringTokenizer(text, separator, false);
		String[] parts = new String[tokenizer.countTokens()];
		for (int i = 0; i < parts.length; i++)
			parts[i] = tokenizer.nextToken();
		return parts;
	}
}
