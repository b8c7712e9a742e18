package unnamed;

import java.util.ArrayList;

/**
 * A playlist of the disc with its marks, timing and streams.
 */
public class FeatureInfo {
	private PlaylistDescriptor desc;
	private int playCount;

	public FeatureInfo(PlaylistDescriptor desc) {
		this.desc = desc;
	}

	public int getId() {
		return desc.id;
	}

	public String getName() {
		return desc.name;
	}

	public PlaylistDescriptor getDescriptor() {
		return desc;
	}

	public PlaylistMark[] getMarkInfo() {
		// Never returns null: a playlist without marks yields an empty array.
		return desc.PlayListMark != null ? desc.PlayListMark : new PlaylistMark[0];
	}

	/** Start on the timeline, in seconds. */
	public double getStartTime() {
		return desc.start_seconds;
	}

	/** Length in seconds. */
	public double getDuration() {
		return desc.duration_seconds;
	}

	public float getFrameRate() {
		return desc.frame_rate;
	}

	public float getRuntime() {
		// The same value as getDuration, narrowed to float.
		return (float) desc.duration_seconds;
	}

	public int getType() {
		return desc.type;
	}

	/** How many times the playlist was started. */
	public int getPlayCount() {
		return playCount;
	}

	void played() {
		playCount++;
	}

	/** The number of primary audio streams. */
	public int flagValue() {
		return getAudioStreams().length;
	}

	public AudioStream[] getAudioStreams() {
		AngleInfo a = getAngle();
		return a != null && a.PrimaryAudioStream != null ? a.PrimaryAudioStream : new AudioStream[0];
	}

	public SubtitleStream[] getSubtitleStreams() {
		AngleInfo a = getAngle();
		return a != null && a.PGtextSTStream != null ? a.PGtextSTStream : new SubtitleStream[0];
	}

	/** Time of mark n (0 = the start) from the playlist start, in ns. */
	long getMarkTime(int n) {
		PlaylistMark[] m = getMarkInfo();
		// Mark 0 and any index outside the array both give 0, which is the playlist start.
		// Example: a mark at 125.5 s in a playlist starting at 120 s gives 5,500,000,000 ns.
		if (n <= 0 || n >= m.length)
			return 0;
		return (long) ((m[n].time_seconds - getStartTime()) * 1000000000L);
	}

	ArrayList getStreamList(boolean subtitles) {
		// The casts to Object[] let both stream arrays share one loop. The caller gets a new list
		// on each call.
		Object[] s = subtitles ? (Object[]) getSubtitleStreams() : (Object[]) getAudioStreams();
		ArrayList list = new ArrayList();
		for (int i = 0; i < s.length; i++)
			list.add(s[i]);
		return list;
	}

	/**
	 * Streams come only from the first angle of the first play item. The result is null when
	 * either array is missing or empty.
	 */
	private AngleInfo getAngle() {
		if (desc.PlayItem == null || desc.PlayItem.length == 0 || desc.PlayItem[0].Angle == null
				|| desc.PlayItem[0].Angle.length == 0)
			return null;
		return desc.PlayItem[0].Angle[0];
	}
}
