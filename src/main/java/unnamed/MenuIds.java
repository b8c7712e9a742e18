/*
 * Collects menu id strings in public static fields for code that names menus.
 */
package unnamed;

public class MenuIds{
	/**
	 * These fields are not final, so any code can reassign an id at run time.
	 */
	public static String brandMenuId = "BDTOUCH";
	
	public static String resumeMenuId = "resumeMenu";
	
	public static String firstTierMenuId = "firstTierMenu";
	
	public static String sliderMenuId = "slider";	
	
	public static String bookmarksMenuId = "bookmarksMenu";	
		
	public static String messagesMenuId = "messagesMenu";	
	
	public static String loaderMenuId = "loader";	
	
	public static String slideshowMenuId = "slideshowMenu";	
	
	public static String playbackMenuId = "playbackMenu";	
	
	public static String selectorMenuId = "selectorMenu";
}
