package unnamed;

/**
 * Configuration flags: those of Config plus the ones found on the player
 * (HdrCapabilities.refreshFlags).
 */
public class AppFlags extends Config {

	public static boolean FOREIGN_MOVIE = false;

	public static boolean IS_PROFILE_6_3_0 = false;
	public static boolean IS_PROFILE_6_3_1 = false;
	public static boolean IS_CONNECTED_TO_HDR_DISPLAY = false;
	public static String DYNAMIC_RANGE_CONVERSION_LEVEL = "";
}
