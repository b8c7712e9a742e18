package unnamed;

import java.awt.event.KeyEvent;

/**
 * Key codes of the remote control keys the menus react to.
 */
public class KeyCodes {

	/** Colour keys (HRcEvent.VK_COLORED_KEY_0..3) */
	public static final int RED_KEY = 403;
	public static final int GREEN_KEY = 404;
	public static final int YELLOW_KEY = 405;
	public static final int BLUE_KEY = 406;

	/** The key sequence A B A B QUERY skips the warnings */
	public static final int SHORTCUT_KEY_A = KeyEvent.VK_1;
	public static final int SHORTCUT_KEY_B = KeyEvent.VK_2;
	/** Also dumps the registers when Config.ENABLE_QUERY is set */
	public static final int QUERY_KEY = KeyEvent.VK_9;
	public static final int SHORTCUT_RESET_KEY = KeyEvent.VK_0;
}
