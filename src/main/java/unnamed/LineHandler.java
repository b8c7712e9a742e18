package unnamed;

/**
 * Callback interface for text file io to enable processing
 * of file lines, after they have been broken into tokens.
 */
public interface LineHandler {

	/**
	 * Processes the string array.
	 * 
	 */
	public abstract void onLine(int lineNum, String[] array);
}
