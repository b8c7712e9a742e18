package unnamed;

/**
 * A stream of a playlist as the project data describes it: its number in the
 * STN table, its button/label id and its language, type, region and codec.
 */
public class AudioStreamInfo implements BindableObject {
	public int number;
	public String name;
	public String language;
	/** ADLG, ACOM, ADES, ATRI; SDLG, SCOM, STRI for subtitles. */
	public String streamType;
	public String streamLanguageRegion;
	public String audioCodecType;
	public String commentaryType;
}
