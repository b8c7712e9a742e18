package unnamed;

/**
 * Tells the kinds of tokens apart in the ids of the audio and subtitle
 * buttons (e.g. "eng_ACOM_US_DTS" or "fra_SDLG_SDH").
 */
public class LanguageChecker {

	private static final String[] STREAM_TYPES = { "ADLG", "ACOM", "ADES", "ATRI", "SDLG", "SCOM", "STRI" };
	private static final String[] SUBTITLE_SETTINGS = { "NOR", "TXT", "SDH" };
	private static final String[] REGIONS = { "US", "UK", "BP", "LS", "CF", "PP", "CS", "PF", "SM", "TM", "CAN", "DM" };
	private static final String[] AUDIO_CODECS = { "AC3", "DTS", "DTSHD", "TRUEHD", "ATMOS", "LPCM", "DDP" };

	private static LanguageChecker instance = new LanguageChecker();

	public static LanguageChecker getInstance() {
		return instance;
	}

	public boolean isStreamType(String token) {
		return contains(STREAM_TYPES, token);
	}

	public boolean isSubtitleSetting(String token) {
		return contains(SUBTITLE_SETTINGS, token);
	}

	public boolean isRegion(String token) {
		return contains(REGIONS, token);
	}

	public boolean isRegionCode(String token) {
		return isRegion(token);
	}

	public boolean isAudioCodec(String token) {
		return contains(AUDIO_CODECS, token);
	}

	/** Any other non-empty token names the kind of commentary (e.g. "DIR") */
	public boolean isCommentaryType(String token) {
		return token != null && token.length() > 0 && !isStreamType(token) && !isSubtitleSetting(token)
				&& !isRegion(token) && !isAudioCodec(token);
	}

	private static boolean contains(String[] list, String token) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].equals(token))
				return true;
		}
		return false;
	}
}
