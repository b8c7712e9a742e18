package unnamed;

/**
 * Log of the register and title diagnostics (the same console as Logger).
 */
public class DebugLog {

	public static void log(String message, int level) {
		Logger.log(message, level);
	}
}
