/*
 * Turns two cut files into the timecode tables used to move a playback position between the two
 * features. loadCuts resets three static name lists and fills them through CutLineHandler, from
 * the all-cuts file (main and extended timecodes) and from the shared-cuts file (matching flags).
 * applyCuts then copies the lists into the PlaybackSettings arrays. convertMediaTime builds
 * nanosecond tables from those arrays on first use, through init and the timecode parsers, and
 * maps a time one segment at a time. switchFeature applies this to the resume time held in
 * register 518. All state is static, so loadCuts or applyCuts must run before a cut-based
 * conversion has tables to use.
 */
package unnamed;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads cut files to figure out how to convert media times
 * when switching between the two features.
 */
public class CutTable {

    //
	// Member variables.
	// 

    private static long[] mainCutTimes;
	private static long[] extendedCutTimes;
	private static long[] spareCutTimes;
	
	private static String allCutsPath = Region.RESOURCES_PATH + "all_cuts.txt";
    private static String sharedCutsPath = Region.RESOURCES_PATH + "shared_cuts.txt";
    
    //Cut files are parsed into these arrays
    protected static ArrayList mainFeatureNames;
    protected static ArrayList extendedFeatureNames;
    protected static ArrayList matchingFlagStrings;
    
	protected static long cutOffset = 3594;
    
    /**
	 * Constructs the mapping table.
	 */
	public static void loadCuts() {

	    // Fresh lists on each call, so a reload discards the names read before.
	    mainFeatureNames = new ArrayList();
	    extendedFeatureNames = new ArrayList();
	    matchingFlagStrings = new ArrayList();
	    
        // The all-cuts pass fills the main and extended lists from the first two tokens of each
        // line. The shared pass adds only the second token, as a matching flag. The handler skips
        // lines with fewer than two tokens.
        readCutFile(allCutsPath, false);
        readCutFile(sharedCutsPath, true);
	    
	    applyCuts();
    }

    public static void applyCuts() {
        //Put the cuts into the playback settings object
        PlaybackSettings.cuts_MainFeature = 
            new String[mainFeatureNames.size()];
        PlaybackSettings.cuts_ExtendedFeature = 
            new String[extendedFeatureNames.size()];
        PlaybackSettings.cuts_Matching = 
            new int[matchingFlagStrings.size()];
        
        // mainFeatureNames and extendedFeatureNames grow together from the same lines, so one
        // index serves both. Flags past the end of the shared file stay 0, meaning not matching. A
        // flag that is not an integer throws NumberFormatException out of this method.
        for(int i = 0; i < mainFeatureNames.size(); i++) {
            PlaybackSettings.cuts_MainFeature[i] = 
                (String) mainFeatureNames.get(i);
            PlaybackSettings.cuts_ExtendedFeature[i] = 
                (String) extendedFeatureNames.get(i);
            if(i < matchingFlagStrings.size()) // the shared cuts may have fewer lines
                PlaybackSettings.cuts_Matching[i] = 
                    Integer.parseInt((String) matchingFlagStrings.get(i)); 
        }
    }
	
	/**
	 * Reads the values from the file indicated by path.
	 */
	 public static void readCutFile(String path, boolean isSharedCut) {
		//Read the file and fill values
		
		try {
			// Read errors are only printed, so the lists keep the lines read before the failure
			// and loadCuts still goes on to applyCuts.
			TextFileIO.readLines(path, new CutLineHandler(isSharedCut), "=", false);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	//
	// Public methods.
	//
	
	/**
	 * Converts the supplied mediaTime from the source feature to the destination feature,
	 * either by the frame rate ratio or, if useCuts is set, by the cut tables.
	 */
	public static long convertMediaTime(
	        long mediaTime, 
	        FeatureInfo srcFeature, 
	        FeatureInfo dstFeature, 
	        boolean useCuts) {

	    // Without cuts, the time is scaled by the ratio of the two frame rates; any exception
	    // here, such as one from a null feature, yields 0.
	    try {

		    if(! useCuts) {
			    return (long) (mediaTime * (dstFeature.getFrameRate() / srcFeature.getFrameRate()));
		    }
		    
	    } catch(Exception e) {
	        return 0;
	    }
		        
	    long result = 0;
	    init();
	    
	    long[] srcCuts = null;
	    long[] dstCuts = null;
	    
	    // The direction comes from the feature now playing, not from srcFeature: when that is the
	    // first feature, the main times are the source. Without two features both tables stay
	    // null, and the time is returned unchanged below.
	    if(Config.HAS_2_FEATURES && MenuNavigation.getMainFeatureName().equals(Config.FEATURE_1)) {
	    	srcCuts = mainCutTimes;
	    	dstCuts = extendedCutTimes;
	    } else if (Config.HAS_2_FEATURES) {
		    srcCuts = extendedCutTimes;
		    dstCuts = mainCutTimes;
	    }

	    try {
		    // Segments are paired by index, so tables of different lengths also return the time
		    // unchanged.
		    if(srcFeature == null || srcCuts == null || dstFeature == null ||
		            dstCuts == null || srcCuts.length != dstCuts.length) 
		    {
		        return mediaTime;
		    }
		        
		    long srcCutLength = 0;
		    long dstCutLength = 0;
			long offsetPastCut = 0;


			/*
			 * Loop over our cuts, ex: 00:00:00:00, 00:56:00:12 For the
			 * entire cut, figure out the proportion of the current cut
			 * that we are. Use that proportion to interpolate, ex:
			 * mediaTime = 1000 * (2003 / 3604) = 611
			 */
			for (int i = 0; i < srcCuts.length; i++) {
			    
				// The last cut is tested first, so any time that lies in no earlier segment,
				// whether past the last cut or before the first, keeps its distance from the last
				// cut. Example: source cuts 0, 100, 200 and destination cuts 0, 150, 250 map 230
				// to 250 + 30 = 280.
				if (i == srcCuts.length - 1) {
					offsetPastCut = mediaTime - srcCuts[i];

					return dstCuts[i] + offsetPastCut;

				} else if (mediaTime >= srcCuts[i] && 
				    mediaTime < srcCuts[i + 1])
				{
					srcCutLength = srcCuts[i + 1] - srcCuts[i];
					dstCutLength = dstCuts[i + 1] - dstCuts[i];
					offsetPastCut = mediaTime - srcCuts[i];

					// With the same tables, 50 lies in segment 0. A matching segment keeps the
					// offset and gives 50. Otherwise the ratio 50 / 100 = 0.5 scales the
					// destination length of 150 to 75.
					if(isMatchingCut(srcFeature, dstFeature, i)) {
						result = offsetPastCut + dstCuts[i];
					} else if(srcCutLength == 0) {
					    result = dstCuts[i];
					} else {
						float ratio = (float) offsetPastCut / (float) srcCutLength;
						result = ((long) (dstCutLength * ratio))	+ dstCuts[i];
					}

					// Clamping keeps the result inside the destination segment, for example when a
					// matching segment is longer in the source than in the destination.
					if(result > dstCuts[i+1]) {
					    result = dstCuts[i+1];
					}

					if(result < dstCuts[i]) {
					    result = dstCuts[i];
					}
					
					return result;
				}
			}

			// Reached only with empty tables, where the loop does not run and 0 is returned.
			return result;
	    } catch(Exception e) {
	        result = 0;
	    }
	    
		return result;
	}
	
	/**
	 * True only when both features are present, index lies within cuts_Matching, and its flag is
	 * 1.
	 */
	private static boolean isMatchingCut(FeatureInfo src, FeatureInfo dst, int index) {
		if(src != null && dst != null &&  PlaybackSettings.cuts_Matching != null && 
				index >= 0 && index < PlaybackSettings.cuts_Matching.length) {
		} else {
			return false;
		}
		
		if(PlaybackSettings.cuts_Matching[index] == 1) {
			return true;
		} else {
			return false;
		}
	}

	//
	// Class methods.
	//
	
	/**
	 * Turns the playback settings cuts into media times in nanoseconds. 
	 */
	private static void init() {

		FeatureInfo main = FeatureRegistry.getInstance().getFeature(Config.FEATURE_1);
		FeatureInfo extended = FeatureRegistry.getInstance().getFeature(Config.FEATURE_2);

		// Each table is built once, while it is still null, so later changes to the
		// PlaybackSettings arrays are not picked up.
		if (mainCutTimes == null && PlaybackSettings.cuts_MainFeature != null) {
			mainCutTimes = new long[PlaybackSettings.cuts_MainFeature.length];

			for (int i = 0; i < PlaybackSettings.cuts_MainFeature.length; i++) {
				 // Each timecode becomes seconds measured against the feature's runtime divided by
				 // 1.001, and then nanoseconds.
				 mainCutTimes[i] = CutTable.parseTimecodeNanos(PlaybackSettings.cuts_MainFeature[i], main.getRuntime() / 1.001F);
			}
		}

		if (extendedCutTimes == null && PlaybackSettings.cuts_ExtendedFeature != null) {
			extendedCutTimes = new long[PlaybackSettings.cuts_ExtendedFeature.length];

			for (int i = 0; i < PlaybackSettings.cuts_ExtendedFeature.length; i++) {
				extendedCutTimes[i] = CutTable.parseTimecodeNanos(PlaybackSettings.cuts_ExtendedFeature[i], extended.getRuntime() / 1.001F);
			}
		}
	}

	/**
	 * Converts timecode to nanoseconds.
	 */
	private static long parseTimecodeNanos(String timecode, float runtime) {
		long nanos = 0;

		// The value being multiplied is a rounded count of seconds, so every cut time is a whole
		// number of seconds in nanoseconds.
		nanos = 1000000000L * CutTable.parseTimecodeFrames(timecode, runtime, 24, 1001, false);
		return nanos;
	}
	
	private static int parseTimecodeFrames(
	        String timecode, float runtime, 
	        int kFPS, int kFPSDNum, boolean dropFrame) {
		float f = timecodeOffset(timecode, runtime, kFPS, kFPSDNum, dropFrame);
		return Math.round(f);
	}
	
	private static float timecodeOffset(
	        String timecode, float runtime, 
	        int kFPS, int kFPSDNum, boolean dropFrame)  {
		// Subtracting runtime makes each time relative to it; 3753.75 with a runtime of 3600 gives
		// 153.75, which rounds to 154.
		return parseSmpteTimecode(timecode, kFPS, kFPSDNum, dropFrame) - runtime;
	}

	private static float parseSmpteTimecode(
	        String timecode, int kFPS, int kFPSDNum, boolean dropFrame) {
		float time = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		int frames = 0;
		StringReader tc = new StringReader(timecode);
		StreamTokenizer st = new StreamTokenizer(tc);

		try {
			// Each pair of calls reads a number and then the ':' after it. nval still holds the
			// number because a separator token leaves it unchanged. If parsing fails, the parts
			// not yet read stay 0.
			st.nextToken();
			st.nextToken();
			hours = (int) st.nval;
	
			st.nextToken();
			st.nextToken();
			minutes = (int) st.nval;
	
			st.nextToken();
			st.nextToken();
			seconds = (int) st.nval;
	
			st.nextToken();
			st.nextToken();
			frames = (int) st.nval;
		} catch(Exception e) {
			e.printStackTrace();
		}

		time = computeTimecodeSeconds(hours, minutes, seconds, frames, kFPS, kFPSDNum, dropFrame);
		return time;
	}

	private static float computeTimecodeSeconds(int hours, int minutes, int seconds, int frames, int kFPS, int kFPSDNum, boolean dropFrame) {
		float time = hours * 60 + minutes;
		// Frames are rounded to whole seconds, so at 24 fps 4 frames add 0 and 12 frames add 1.
		// Example: 1:02:30:04 gives 62 minutes, then 3750 seconds, then 3753.75 after the 1001 /
		// 1000 scale.
		time = (time * 60) + seconds + Math.round((float) frames / kFPS);
	
		// The rate scale is skipped only for 30 fps drop frame timecode
		if(kFPS != 30 || !dropFrame) {
			time *= (float) kFPSDNum / 1000.0F;
		}
	
		return time;
	}

	public static void switchFeature(String featureName) {
		// No conversion when the feature does not change or when no resume time is stored.
		if(MenuNavigation.getMainFeatureName().equals(featureName)) return;
		if(! (GprAccess.getRegister518Long() > 0)) return;

		// The first switch after a resume clears the flag and zeroes the stored time instead of
		// converting it.
		if(MenuNavigation.firstTimeResumeBetweenFeature) {
			MenuNavigation.firstTimeResumeBetweenFeature = false;

			GprAccess.setRegister518Long(0);
			return;
		}

		FeatureInfo currentFeature = FeatureRegistry.getInstance().getFeature(
				MenuNavigation.getMainFeatureName());
		FeatureInfo newFeature = FeatureRegistry.getInstance().getFeature(featureName);

		long originalMediaTime = GprAccess.getRegister518Long();
		// The converted time is written back to the register and also stored as the application's
		// "mediaTime" value.
		long mediaTime = CutTable.convertMediaTime(originalMediaTime, currentFeature,
				newFeature, true);
		
		GprAccess.setRegister518Long(mediaTime);
		
		Application.getInstance().setValue(
				"mediaTime",
				new Long(mediaTime));
	}

}
