package unnamed;

/**
 * A playlist as the chapter tables read it (FeatureInfo is the full form).
 */
public interface Playlist {

	public PlaylistMark[] getMarkInfo();

	public double getStartTime();

	public double getDuration();
}
