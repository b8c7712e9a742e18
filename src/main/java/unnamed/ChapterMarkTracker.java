package unnamed;

/**
 * Keeps the last playlist mark the player reached.
 */
public class ChapterMarkTracker {
	private static ChapterMarkTracker instance;

	private int mark;

	public static synchronized ChapterMarkTracker getInstance() {
		if (instance == null)
			instance = new ChapterMarkTracker();
		return instance;
	}

	public int getMark() {
		return mark;
	}

	void setMark(int mark) {
		this.mark = mark;
	}
}
