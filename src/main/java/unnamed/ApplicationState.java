package unnamed;

import java.util.HashMap;

/**
 * A state of the application: what it keeps of its last playback.
 */
public abstract class ApplicationState {
	/** The playlist reached its end. */
	protected boolean isCompleted;
	/** Where the playback was left, in ns. */
	protected long mediaTime;

	/** Forgets the state's last playback. */
	public void resetState() {
		isCompleted = false;
		mediaTime = 0;
	}

	/** Takes the "mediaTime" (Long, ns) of the map. */
	public void setMediaTime(HashMap map) {
		Object t = map.get("mediaTime");
		if (t instanceof Long)
			mediaTime = ((Long) t).longValue();
	}
}
