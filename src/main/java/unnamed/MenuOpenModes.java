/*
 * Defines the string constants that name how a menu is opened or drawn; MenuOpenRequest defaults
 * to OPEN_FROM_PARENT.
 */
package unnamed;

public class MenuOpenModes{
	
	public static final String OPEN_FROM_PARENT = "MENU_OPEN_FROM_PARENT";	
	
	public static final String OPEN_FROM_CHILD = "MENU_OPEN_FROM_CHILD";
	
	public static final String DRAW = "MENU_DRAW";
	
	public static final String OPEN_WITHOUT_DRAW = "MENU_OPEN_WITHOUT_DRAW";
	
	public static final String OPEN_WITHOUT_SELECTION = "MENU_OPEN_WITHOUT_SELECTION";
}
