/*
 * Byte codes for a control's navigation state, numbered zero to five from none to disabled.
 */
package unnamed;

public class NavigationStates
{
	public static final byte STATE_NONE = 0;
	public static final byte STATE_NORMAL = 1;
	public static final byte STATE_HOVER = 2;
	public static final byte STATE_PRESSED = 3;
	public static final byte STATE_SELECTED = 4;
	public static final byte STATE_DISABLED = 5;
}
