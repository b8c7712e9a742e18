package unnamed;

/**
 * An angle of a play item with its streams.
 */
public class AngleInfo implements BindableObject {
	public AudioStream[] PrimaryAudioStream;
	public SubtitleStream[] PGtextSTStream;
}
