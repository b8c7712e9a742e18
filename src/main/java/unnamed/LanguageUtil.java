package unnamed;

/**
 * Language codes as the player keeps them in PSR 16-18: the three ASCII
 * characters of the ISO 639-2 code packed into the low 24 bits.
 */
public class LanguageUtil {

	/** "eng" */
	public static final int DEFAULT_LANGUAGE = ('e' << 16) | ('n' << 8) | 'g';
}
