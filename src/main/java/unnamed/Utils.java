package unnamed;

import java.io.File;

/**
 * Helpers of the storage classes.
 */
public class Utils {

	public static void log(String message, int level) {
		Logger.log(message, level);
	}

	/** Creates the folder and its missing parents */
	public static void makeDirs(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
	}
}
