package unnamed;

/**
 * A mark of a playlist; "entry-mark" marks chapters.
 */
public class PlaylistMark implements BindableObject {
	public String type;
	/**
	 * Position of the mark on the playlist's timeline, in seconds.
	 */
	public double time_seconds;
}
