package unnamed;

/**
 * A playlist of the project data: its number and name, its type (2 = slideshow),
 * its start and length on the timeline, its marks and play items.
 */
public class PlaylistDescriptor implements BindableObject {
	public int id;
	public String name;
	/**
	 * 1 unless the data gives another type; 2 marks a slideshow.
	 */
	public int type = 1;
	public double start_seconds;
	public double duration_seconds;
	/**
	 * 23.976 unless the data gives another rate.
	 */
	public float frame_rate = 23.976f;
	public PlaylistMark[] PlayListMark;
	public PlayItem[] PlayItem;
}
