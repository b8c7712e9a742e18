package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Project wide settings shared by the menu framework: paths, platform flags,
 * the BD-J ids of the application and the PSR 20 region bits.
 * PlaybackSettings, Config and the other setting holders extend it and so
 * share its static fields.
 */
public class Region {

	public Region() {
	}

	/** Folder of the menu resources, ends with "/" (PC: "resources/") */
	public static String RESOURCES_PATH = "";
	public static String PLAYLIST_DIR_PATH = "";

	public static boolean isSDMode = false;
	public static boolean isOnPC = false;

	public static String DEFAULT_FONT_NAME = "SansSerif";
	public static String DEFAULT_CONFIGURATION_FILENAME = "config.xml";

	public static ResourceRepository resourceRepo;

	/** Organisation, application and disc ids; the xlet reads them from the player */
	public static String ORG_ID = "7fff5343";
	public static String APP_ID = "4003";
	public static String DISC_ID = "00000000000000000000000000000000";

	/** Region playback code bits (PSR 20) */
	public static final int REGION_A = 1;
	public static final int REGION_B = 2;
	public static final int REGION_C = 4;

	public static boolean DEBUG_BUILD = false;
	/** Messages with a level below this are not logged */
	public static int minLogLevel = 100;

	/** Menu languages of the project (ISO 639-2 codes) */
	public static List projectsLanguages = new ArrayList();
}
