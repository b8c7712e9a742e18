package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlaybackSettings extends Region {
	public PlaybackSettings() {
	}
	
	public static int FEATURE_PL;

	public static boolean REGION_CHECK_REQUIRED;
	public static int REGION_TO_CHECK_FOR;

	public static boolean PARENTAL_CHECK_REQUIRED;
	public static int PARENTAL_TO_CHECK_FOR;

	public static boolean VERSION_CHECK_CARD;

	public static boolean PROGRESSIVE_RESOUCE_LOADING;

	public static String DUTCH_AGE_LEVEL;
	public static String FRENCH_AGE_LEVEL;

	public static String MPAARating;

	/** Multiple Discs */
	public static String MULTI_DISCS_SHARED_FILES_PREFIX = new String("");
	public static boolean hasMultipleDiscs = false;	

    public static boolean HAS_DUTCH_FRENCH = false;
    
	/** IDs of the BD-Live buttons in the top menu and the pop-up menu */
	public static String BD_LIVE_BUTTON_ID = "tm_live";
	public static String BD_LIVE_PU_BUTTON_ID = "pu_live";

	/** Indicates whether the application runs in test mode or in production */
	public static boolean TEST_MODE = false;
	public static int CURRENT_MENU_LANGUAGE;

    /** SPLASH INFO */
	public static boolean HAS_SPLASH = false;
	public static long SPLASH_DELAY = 0;

    /** MENU INFO */
	public static int MENU_DURATION = 0;
	public static boolean tempMenuSound = MenuUtils.isMenuSoundEnabled();

    /** INFORMATION PAGES */
	public static long PROFILE_2_DELAY = 500;
	public static long PROFILE_1_DELAY = 700;

    /** GALLERY INFO */
	public static String galleryPLName = "SF_Gallery";
	public static boolean movieIQLastPlayed = false;
	public static boolean movie2IQLastPlayed = false;

    /** CHAPTER INFO: NUMBER OF CHAPTERS, TOTAL PROGRESS AND CHAPTER MARK TIMES */
	public static int NUMBER_OF_CHAPTERS;
	public static long [] chaptersMediaTime;
	public static long TOTAL_PROGRESS;

    /** VAM LIST */
	public static ArrayList VamsWithComm;

    /** CUTS INFO */
	public static String[] footageMarkTimes;
	public static String[] cuts_MainFeature;
	public static String[] cuts_ExtendedFeature;
	public static int[] cuts_Matching;

    /** PiP INFO */
	public static boolean HAS_PIP = false;

    /** POPUP INFO */
	public static boolean isPopupMode = false;

    /** TM EXTRA INFO */
	public static String tm_ExtrasButtonID = "tm_ExtrasButton";

    /** Previews button id; empty means no previews */

	public static String previewsButtonID = "";

    /** BDLIVE INFO */
	public static boolean HAS_BDLIVE = true;

    /** MMP INFO */
	public static boolean HAS_MMP = true;

    /** For Handling ENTRY Play PlaylistNames */
	public static String FEATURE_NAME_DEFAULT = "FPL_MainFeature";
	public static String FEATURE_NAME_HDR = "FPL_MainFeature";
	public static String TOPMENU_NAME_DEFAULT = "TMPL Main Menu";


	/* How the application exits the current title */

	public static int EXIT_TITLE;
	public static String currentMenuLanguage = "_eng";
	public static byte savedTargetPlayMode;

	/* Enables QC mode for playback and navigation */
	public static boolean isQcMode = true;

	public static boolean savedPlayAllModeFlag;

    /** has BDPlus protection **/
	public static boolean HAS_BD_PLUS = false;

    /** Title remains on the selected button when returning from a calling title */
	public static boolean remainOnSelectedState = false;
    /** Title remains on the position where it was called when returning from a calling title */
	public static boolean remainOnStaticPosition_FirstTier = false;

	public static void initPlayback() {
		String mainFeaturePLName = ((MainFeatureState) Application.getInstance().getState("MAIN_FEATURE")).getMainFeaturePLName ();
		FeatureInfo featureInfo = FeatureRegistry.getInstance().getFeatureInfo(mainFeaturePLName);
		if (featureInfo != null) {
			PlaylistMark [] markInfo = featureInfo.getMarkInfo();
			LinkedList list = new LinkedList ();
			for (int i =0; i<markInfo.length; i++) {
				if ("entry-mark".equals(markInfo[i].type)) list.add(markInfo[i]);
			}
			NUMBER_OF_CHAPTERS = list.size();
			chaptersMediaTime = new long[NUMBER_OF_CHAPTERS];
			for (int i =0; i<NUMBER_OF_CHAPTERS; i++) {
				PlaylistMark item = (PlaylistMark) list.get(i);
				// mark time relative to the playlist start, in nanoseconds
				chaptersMediaTime[i] = (long) ((item.time_seconds - featureInfo.getStartTime())*1000000000);
			}

			TOTAL_PROGRESS = (long) (featureInfo.getDuration() *1000000000);
		}
		
		VamsWithComm = new ArrayList();
	}
	
	public static int getChapterNumber(long mediaTime){
		int chapterNum = NUMBER_OF_CHAPTERS -1;
		for (int i = 0; i < chapterNum; i++)
		if (mediaTime >= chaptersMediaTime[i] && mediaTime < chaptersMediaTime[i+1])
			return i;
		return chapterNum;
	}

}
