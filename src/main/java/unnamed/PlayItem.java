package unnamed;

/**
 * A play item of a playlist.
 */
public class PlayItem implements BindableObject {
	public AngleInfo[] Angle;
}
