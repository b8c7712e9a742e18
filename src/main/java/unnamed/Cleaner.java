package unnamed;

/**
 * Frees the memory of the closed menus when the xlet is destroyed.
 */
public class Cleaner {

	public static void destroy() {
		System.gc();
	}
}
