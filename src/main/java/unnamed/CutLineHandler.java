package unnamed;

/**
 * Handles lines that represent media time cuts.
 */
public class CutLineHandler implements LineHandler {
	
	boolean matchingPass;
	
	public CutLineHandler(boolean matchingPass) {
		this.matchingPass = matchingPass;
	}
	
	//
	// Public methods.
	//
	
	public void onLine(int lineNum, String[] array) {
		
	    // Lines with fewer than two tokens are skipped; otherwise both name lists grow together
	    // and stay equal in length.
	    if(array.length < 2) return;

		// The shared-cuts pass keeps only the second token, the matching flag for the cut at that
		// index.
		if(matchingPass) {
			CutTable.matchingFlagStrings.add(array[1]);
		} else {
		    CutTable.mainFeatureNames.add(array[0]);
		    CutTable.extendedFeatureNames.add(array[1]);
		}
	}

	/**
	 * Turns media cut string timecode into a long value.
	 * Assumes a timecode format as follows: 1:02:30:04
	 */
	private Long parseCutSeconds(String timeString, boolean addOffset) {
	    
	    float offset = 0;
	    
	    if(addOffset) {
	        offset = CutTable.cutOffset;
	    }
		
		Long l = null;
		
		String[] parts = StringUtil.split(timeString, ":");
		long result = Long.parseLong(parts[0]) * 60 * 60;
		result += Long.parseLong(parts[1]) * 60;
		result += Long.parseLong(parts[2]);
		result += Long.parseLong(parts[3]) * 24;

		l = new Long((long)(result - offset));
		return l;
	}
}
