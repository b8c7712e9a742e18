package unnamed;

import java.util.Map;

/**
 * Handles lines that represent key/value pairs.
 */
class MapLineHandler implements LineHandler {

	//
	// Member variables.
	//
	
	private Map map;

	//
	// Constructor.
	//
	
	/**
	 * Use with TextFileIO to read the CachedProperties
	 * file.
	 */
	public MapLineHandler(Map map) {
		this.map = map;
	}
	
	//
	// Public methods.
	//
	
	public void onLine(int lineNumber, String[] array) {
		map.put(array[0], array[1]);
	}
}
