package unnamed;

/**
 * A selectable stream (audio or subtitle).
 */
public class AudioSettings extends AudioStreamInfo {
}
