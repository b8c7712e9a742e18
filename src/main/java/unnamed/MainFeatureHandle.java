package unnamed;

/**
 * The main feature state as the chapter tables and the playback options see it.
 */
public interface MainFeatureHandle {

	public String getMainFeaturePLName();

	public AudioStreamInfo[] getAvailableAudioStreamInfos();
}
