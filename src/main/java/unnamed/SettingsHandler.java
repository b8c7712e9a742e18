package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edits the audio/subtitle settings map when the user picks a stream, and
 * finds the streams of a list that match the settings.
 */
public abstract class SettingsHandler {

	public abstract void applySubtitleSetting(HashMap settings, String buttonId);

	public abstract void applyAudioSetting(HashMap settings, String buttonId);

	public AudioStream findBestAudioStream(ArrayList streams, HashMap settings) {
		return null;
	}

	public SubtitleStream findMatchingSubtitle(ArrayList streams, boolean altFlag, HashMap settings) {
		return null;
	}

	public void restoreAudioSettings(HashMap settings) {
	}
}
