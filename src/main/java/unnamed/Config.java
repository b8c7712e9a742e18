package unnamed;

/**
 * The root object of the configuration file (Region.DEFAULT_CONFIGURATION_FILENAME).
 * XmlLoader binds each element of the file onto the public static field of
 * the same name, here or in the settings classes this one extends.
 */
public class Config extends DefaultSettings implements BindableObject {

	public Config() {
	}

	/** File bound onto RentalStatusHolder when the xlet starts */
	public static String TITLE_CONFIGURATION_FILENAME = "title_config.xml";

	/** FEATURES */
	public static boolean HAS_2_FEATURES = false;
	public static String FEATURE_1 = "FPL_MainFeature";
	public static String FEATURE_2 = "FPL_MainFeature";
	public static String FEATURE_NAME_EXTENDED = "FPL_MainFeature";

	/** Duration of the splash screen (ms) */
	public static int SPLASH_DURATION = 0;

	public static boolean HAS_ILSM = false;
	public static boolean IS_EPISODIC = false;
	public static boolean IS_HDR_CONVERSION_MODE = false;
	public static boolean ENABLE_QUERY = false;
	public static boolean HAS_DOLBY_VISION = false;

	/** Scaling of the video window on UHD players and the pop-up offsets */
	public static float UHD_SCALE = 1;
	public static int UHD_FACTOR = 1;
	public static int PU_OFFSET_W = 0;
	public static int PU_OFFSET_H = 0;
	public static int PU_OFFSET_X = 0;
	public static int PU_OFFSET_Y = 0;
}
