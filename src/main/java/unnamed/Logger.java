package unnamed;

/**
 * Console log of the menu program. Messages with a level are printed when the
 * level reaches Region.minLogLevel; debug messages only in a debug build.
 */
public class Logger {

	public static void log(String message) {
		System.out.println(message);
	}

	public static void log(String message, int level) {
		if (level >= Region.minLogLevel)
			log(message);
	}

	public static void info(String message, int level) {
		log(message, level);
	}

	public static void debug(String message) {
		if (Region.DEBUG_BUILD)
			log(message);
	}
}
