package unnamed;

/**
 * A subtitle (PG/text) stream; "none" names the off entry.
 */
public class SubtitleStream extends AudioSettings {
	/** NOR, TXT or SDH. */
	public String subtitleStreamSetting;
}
