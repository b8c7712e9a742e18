/*
 * Holds the chapter timing tables as static state shared by the whole program. initChapterData
 * fills private tables for the two feature playlists, and when AppFlags.HAS_2_FEATURES is set a
 * second reload pair built from the same two playlists. It then fills the public active fields
 * from the main-feature playlist. The use and select methods later copy one private table into
 * NUMBER_OF_CHAPTERS, chaptersMediaTime and TOTAL_PROGRESS and set activeSet, so getChapterNumber
 * reads whichever table was installed last. Times are stored as long values scaled by SECOND from
 * the playlist's seconds.
 */
package unnamed;

import java.util.LinkedList;

public class ChapterState 
{
	public static final String USER_DATA_FILE = "userdata.txt";
	public static final String PHONE_NUMBER_KEY="PHONE_NUMBER";
	public static final String SEPARATOR=":";
	public static final String QUESTIONS_FILE="questions.txt";
	public static final String TRIVIA_FILE = "trivia.xml";
	public static final int SMALL_LIMIT = 10;
    public static final int LARGE_LIMIT = 99;
    
    public static final String WIDGETS_FILE = "widgets.txt";
    
	/**
	 * Number of entries in chaptersMediaTime that getChapterNumber scans; reassigned by
	 * initChapterData and by every use and select method.
	 */
	public static int NUMBER_OF_CHAPTERS = 0;
	/**
	 * Multiplier that turns playlist seconds into the long time values stored in the tables, 10^9
	 * per second.
	 */
	public static final long SECOND = 1000000000L;
	public static final long TIME_OFFSET_A=5005000192L;
	public static final long TIME_OFFSET_B = 15015000064L;
	public static final long TIME_OFFSET_C = 60060000256L;
	
	/**
	 * Index of the installed table set: fixed 0 or 1 from the use methods, or the caller's byte
	 * from the select methods.
	 */
	public static Byte activeSet = new Byte((byte)0);
	public static final String START_MARK_NAME = "_VAM_START_MARK_";
	/**
	 * Active chapter start times in entry-mark order; the use and select methods assign a private
	 * array here by reference, so both names then point at one array.
	 */
	public static long[] chaptersMediaTime;
	/**
	 * Duration of the active playlist in the same scaled units as chaptersMediaTime.
	 */
	public static long TOTAL_PROGRESS = 0;
	public static boolean loaded = false;
	public static final String LOGO_MARK_NAME = "MIRAMAX_Logo";
	
	public static final String ES_COMM_STATE_KEY = "ES_COMM_STATE_SETTING";
	public static final String  DS_COMM_STATE_KEY = "DS_COMM_STATE_SETTING";
	
	/**
	 * Must run before any use or select call, because those methods copy the private tables, which
	 * stay 0 and null until the loads here find their playlists.
	 */
	public static void initChapterData()
	{
		// LOAD FEATURE MARKS
		loadFeature1Marks();
		loadFeature2Marks();
		
		// Reload tables are only built on two-feature discs; otherwise the reload use and select
		// methods would install a count of 0 and a null array.
		if (AppFlags.HAS_2_FEATURES)
		{
			// LOAD ALTERNATE (RELOAD) MARKS
			reloadFeature1Marks();
			reloadFeature2Marks();			
		}
		
	 	// The main-feature playlist name comes from the MAIN_FEATURE player handle, and the cast
	 	// throws ClassCastException if that handle is not a MainFeatureHandle.
	 	MainFeatureHandle mainFeatureHandle = ((MainFeatureHandle)PlayerController.getInstance().getHandle("MAIN_FEATURE"));
		String plName;
		plName = mainFeatureHandle.getMainFeaturePLName();
		FeatureInfo pl = FeatureRegistry.getInstance().getPlaylist(plName);
		
		// When this playlist is not found the active fields keep whatever they held before.
		if (pl != null)
		{
			PlaylistMark[] ma = pl.getMarkInfo();
	
			LinkedList l = new LinkedList();		

			for (int i = 0; i < ma.length; i++)
			{
				// Only marks whose type is exactly "entry-mark" count, so chapter index i is the
				// i-th entry mark and other mark types are dropped.
				if ("entry-mark".equals(ma[i].type))
				{
					l.add(ma[i]);										
				}
			}

			// Only entry marks are chapters.
			NUMBER_OF_CHAPTERS = l.size();
	
			chaptersMediaTime = new long[NUMBER_OF_CHAPTERS];
	
			for (int i = 0; i < NUMBER_OF_CHAPTERS; i++)
			{
				PlaylistMark pm = (PlaylistMark) l.get(i);
				// Times are relative to the playlist start: a mark at 65 s in a playlist starting
				// at 5 s becomes 60 * SECOND = 60000000000.
				chaptersMediaTime[i] = (long) ((pm.time_seconds - pl.getStartTime()) * SECOND);
			}
			
			TOTAL_PROGRESS = (long) ((pl.getDuration()) * SECOND);			
		}
	}
	
	public static void loadFeature1Marks()
	{
		String plName = AppFlags.FEATURE_1;
		FeatureInfo pl = FeatureRegistry.getInstance().getPlaylist(plName);
		
		if (pl != null)
		{
			PlaylistMark[] ma = pl.getMarkInfo();
			LinkedList l = new LinkedList();		

			for (int i = 0; i < ma.length; i++)
			{
				if ("entry-mark".equals(ma[i].type))
				{
					l.add(ma[i]);										
				}
			}
			
			// A missing playlist skips this block and leaves these fields at their previous
			// values, 0 and null on first run.
			feature1Count = l.size();

			feature1Times = new long[feature1Count];

			for (int i = 0; i < feature1Count; i++)
			{
				PlaylistMark pm = (PlaylistMark) l.get(i);
				feature1Times[i] = (long) ((pm.time_seconds - pl.getStartTime()) * SECOND);
			}
			
			feature1Progress = (long) ((pl.getDuration()) * SECOND);
		}
	}
	
	public static void loadFeature2Marks()
	{
		String plName = AppFlags.FEATURE_2;
		FeatureInfo pl = FeatureRegistry.getInstance().getPlaylist(plName);
		
		if (pl != null)
		{
			PlaylistMark[] ma = pl.getMarkInfo();
	
			LinkedList l = new LinkedList();		

			for (int i = 0; i < ma.length; i++)
			{
				if ("entry-mark".equals(ma[i].type))
				{
					l.add(ma[i]);										
				}
			}
			
			feature2Count = l.size();

			feature2Times = new long[feature2Count];

			for (int i = 0; i < feature2Count; i++)
			{
				PlaylistMark pm = (PlaylistMark) l.get(i);
				feature2Times[i] = (long) ((pm.time_seconds - pl.getStartTime()) * SECOND);
			}
			
			feature2Progress = (long) ((pl.getDuration()) * SECOND);
		}
	}
	
	/**
	 * Installs the feature 1 table by reference with activeSet 0; a later load builds a new array,
	 * so it does not change the active table until this is called again.
	 */
	public static void useFeature1()
	{
		NUMBER_OF_CHAPTERS = feature1Count;
		chaptersMediaTime = feature1Times;
		TOTAL_PROGRESS = feature1Progress;
		activeSet = new Byte((byte)0);
	}
	
	public static void useFeature2()
	{
		NUMBER_OF_CHAPTERS = feature2Count;
		chaptersMediaTime = feature2Times;
		TOTAL_PROGRESS = feature2Progress;
		activeSet = new Byte((byte)1);
	}
	
	/**
	 * Same swap as useFeature1, but the caller chooses the activeSet value.
	 */
	public static void selectFeature1(byte set)
	{
		NUMBER_OF_CHAPTERS = feature1Count;
		chaptersMediaTime = feature1Times;
		TOTAL_PROGRESS = feature1Progress;
		activeSet = new Byte(set);
	}
	
	public static void selectFeature2(byte set)
	{
		NUMBER_OF_CHAPTERS = feature2Count;
		chaptersMediaTime = feature2Times;
		TOTAL_PROGRESS = feature2Progress;
		activeSet = new Byte(set);
	}
	
	/**
	 * Builds the same entry-mark table as loadFeature2Marks, from the same FEATURE_2 playlist,
	 * into the separate reload fields.
	 */
	public static void reloadFeature2Marks()
	{
		String plName = AppFlags.FEATURE_2;
		FeatureInfo pl = FeatureRegistry.getInstance().getPlaylist(plName);
		
		if (pl != null)
		{
			PlaylistMark[] ma = pl.getMarkInfo();
	
			LinkedList l = new LinkedList();		

			for (int i = 0; i < ma.length; i++)
			{
				if ("entry-mark".equals(ma[i].type))
				{
					l.add(ma[i]);										
				}
			}
			
			feature2ReloadCount = l.size();

			feature2ReloadTimes = new long[feature2ReloadCount];

			for (int i = 0; i < feature2ReloadCount; i++)
			{
				PlaylistMark pm = (PlaylistMark) l.get(i);
				feature2ReloadTimes[i] = (long) ((pm.time_seconds - pl.getStartTime()) * SECOND);
			}
			
			feature2ReloadProgress = (long) ((pl.getDuration()) * SECOND);
		}
	}
	
	public static void reloadFeature1Marks()
	{
		String plName = AppFlags.FEATURE_1;
		FeatureInfo pl = FeatureRegistry.getInstance().getPlaylist(plName);
		
		if (pl != null)
		{
			PlaylistMark[] ma = pl.getMarkInfo();
	
			LinkedList l = new LinkedList();		

			for (int i = 0; i < ma.length; i++)
			{
				if ("entry-mark".equals(ma[i].type))
				{
					l.add(ma[i]);										
				}
			}
			
			feature1ReloadCount = l.size();

			feature1ReloadTimes = new long[feature1ReloadCount];

			for (int i = 0; i < feature1ReloadCount; i++)
			{
				PlaylistMark pm = (PlaylistMark) l.get(i);
				feature1ReloadTimes[i] = (long) ((pm.time_seconds - pl.getStartTime()) * SECOND);
			}
			
			feature1ReloadProgress = (long) ((pl.getDuration()) * SECOND);
		}
	}
	
	/**
	 * Installs the feature 1 reload table with activeSet 1, while useFeature2Reload uses 0, the
	 * reverse of useFeature1 and useFeature2.
	 */
	public static void useFeature1Reload()
	{
		NUMBER_OF_CHAPTERS = feature1ReloadCount;
		chaptersMediaTime = feature1ReloadTimes;
		TOTAL_PROGRESS = feature1ReloadProgress;
		activeSet = new Byte((byte)1);
	}
	
	public static void useFeature2Reload()
	{
		NUMBER_OF_CHAPTERS = feature2ReloadCount;
		chaptersMediaTime = feature2ReloadTimes;
		TOTAL_PROGRESS = feature2ReloadProgress;
		activeSet = new Byte((byte)0);
	}
	
	public static void selectFeature1Reload(byte set)
	{
		NUMBER_OF_CHAPTERS = feature1ReloadCount;
		chaptersMediaTime = feature1ReloadTimes;
		TOTAL_PROGRESS = feature1ReloadProgress;
		activeSet = new Byte(set);
	}
	
	public static void selectFeature2Reload(byte set)
	{
		NUMBER_OF_CHAPTERS = feature2ReloadCount;
		chaptersMediaTime = feature2ReloadTimes;
		TOTAL_PROGRESS = feature2ReloadProgress;
		activeSet = new Byte(set);
	}
	
	/**
	 * Private tables filled by the load and reload methods and exposed only when their references
	 * are copied into the public active fields.
	 */
	private static  int feature1Count;

	private static long[] feature1Times;

	private static  long feature1Progress;

	private static  int feature2Count;

	private static long[] feature2Times;

	private static long feature2Progress;
	
	private static  int  feature2ReloadCount;

	private static long[] feature2ReloadTimes;

	private static long feature2ReloadProgress;
	
	private static long[] feature1ReloadTimes;

	private static long feature1ReloadProgress;
	
	private static int feature1ReloadCount = 0;

	/**
	 * Maps "spa" in any letter case to "_la" when the configured region is REGION_A and to "_sp"
	 * otherwise; every other language, null included, gets no suffix.
	 */
	private static String languageSuffix(String language)
	{
		String suffix="";
		if("spa".equalsIgnoreCase(language)){
			if(Region.REGION_A==RegionConfig.getInstance().getRegion()){
				suffix="_la";
			}else{
				suffix="_sp";
			}
		}
		return suffix;
	}
	
	public static String getCurrentMenuLanguage()
	{
		return MenuSettings.currentMenuLanguage;
	}

	public static int getChapterNumber(long time)
	{
		// Defaults to the last index, which is returned for a time at or after the final mark and
		// also for a time before the first mark, and is -1 when there are no chapters.
		int returnValue = NUMBER_OF_CHAPTERS - 1;

		// Tests each half-open interval from times[i] up to times[i+1] in order; with times {0,
		// 60e9, 120e9} a time of 90e9 returns 1, and 150e9 falls through to 2.
		for (int i = 0; i < NUMBER_OF_CHAPTERS - 1; i++)
		{
			if (time >= chaptersMediaTime[i])
			{
				if (time < chaptersMediaTime[i + 1])
				{
					returnValue = i;					
					break;
				}
			}
		}
		
		return returnValue;
	}
}
