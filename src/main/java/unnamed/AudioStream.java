package unnamed;

import java.util.StringTokenizer;

/**
 * A primary audio stream. The (name, language) form describes a menu button
 * ("eng_DTS_", "eng_ADES_") by the tokens of its id.
 */
public class AudioStream extends AudioSettings {

	public AudioStream() {
	}

	public AudioStream(String name, String language) {
		this.name = name;
		this.language = language;
		streamType = "ADLG";
		streamLanguageRegion = "DM";
		audioCodecType = "AC3";
		LanguageChecker lc = LanguageChecker.getInstance();
		StringTokenizer t = new StringTokenizer(name, "_", false);
		if (t.hasMoreTokens())
			t.nextToken();
		while (t.hasMoreTokens()) {
			String s = t.nextToken();
			if (lc.isStreamType(s))
				streamType = s;
			else if (lc.isAudioCodec(s))
				audioCodecType = s;
			else if (lc.isRegion(s))
				streamLanguageRegion = s;
			else if (lc.isCommentaryType(s))
				commentaryType = s;
		}
	}
}
