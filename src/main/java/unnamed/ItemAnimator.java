package unnamed;

/**
 * Animation of the fade, opacity and position of items, run by a
 * Transaction. Each track holds key values at times 0..1 of the duration
 * and goes linearly from the item's value at the start through its keys.
 */
public class ItemAnimator
{
	static final int SCALE = 0;
	static final int OPACITY = 1;
	static final int X = 2;
	static final int Y = 3;

	/** the fade factor (SceneNode.setScale) */
	public final Track scaleTrack = new Track(SCALE);
	public final Track opacity = new Track(OPACITY);
	/**
	 * These aliases share one Track object, so keys added under either name land on the same
	 * track.
	 */
	public final Track opacityAnimation = opacity;
	/** the local position; its xAxis and yAxis keys are moves */
	public final Track position = new Track(-1);
	public final Track moveTrack = position;
	public final Track positionAnimation = position;

	/** seconds */
	final float duration;
	private Control target;
	boolean stopped;

	public ItemAnimator(float duration)
	{
		this(duration, null);
	}

	public ItemAnimator(float duration, Control target)
	{
		this.duration = duration;
		this.target = target;
	}

	public Control getTarget() {	return target; }

	/** jumps to the end values */
	public void stop() { stopped = true; }

	public void cancel() { stop(); }

	float[] startValues(SceneNode c)
	{
		// The index order must match SCALE, OPACITY, X and Y, which apply uses to pick each start
		// value.
		return new float[] { c.alpha, c.opacity, c.getLocalX(), c.getLocalY() };
	}

	/** sets the values of item c at time t (0..1) */
	void apply(SceneNode c, float[] start, float t)
	{
		if (scaleTrack.hasKeys())
			c.setScale(scaleTrack.valueAt(t, start[SCALE]));
		if (opacity.hasKeys())
			c.setOpacity(opacity.valueAt(t, start[OPACITY]));
		if (position.xAxis.hasKeys())
			c.setLocalX(Math.round(position.xAxis.valueAt(t, start[X])));
		if (position.yAxis.hasKeys())
			c.setLocalY(Math.round(position.yAxis.valueAt(t, start[Y])));
	}

	/**
	 * Key values of one property over the time 0..1. The keys of the x and y
	 * axes of a position are moves (relative), those of the others values.
	 */
	public static class Track
	{
		private final int kind;
		private float[] times = new float[0];
		private float[] values = new float[0];
		private boolean[] moves = new boolean[0];
		private boolean hasFrom;
		private float from;

		public final Track xAxis;
		public final Track yAxis;
		public final Track xTrack;

		Track(int kind)
		{
			this.kind = kind;
			if (kind < 0)
			{
				xAxis = new Track(X);
				yAxis = new Track(Y);
			}
			else
			{
				xAxis = null;
				yAxis = null;
			}
			xTrack = xAxis;
		}

		/**
		 * Keys on an x or y axis track are moves relative to the previous value; keys on other
		 * tracks are absolute.
		 */
		public void addKey(float t, float v) { key(t, v, kind == X || kind == Y); }

		public void addKeyFrame(float t, float v) {	addKey(t, v); }

		public void setStart(float t, float v) { addKey(t, v); }

		/** goes from the value from to the value to */
		public void setRange(float from, float to)
		{
			// The from value replaces the start value read from the item.
			hasFrom = true;
			this.from = from;
			addKey(1f, to);
		}

		/** moves by dx, dy until time t */
		public void translate(float t, int dx, int dy)
		{
			xAxis.moveBy(t, dx);
			yAxis.moveBy(t, dy);
		}

		public void setRange(float t, int dx, int dy) {	translate(t, dx, dy); }

		public void moveBy(float t, int d) { key(t, d, true); }

		public void moveTo(float t, int v) { key(t, v, false); }

		boolean hasKeys() {	return times.length > 0; }

		private void key(float t, float v, boolean move)
		{
			int n = times.length;
			int at = n;
			// Insertion keeps the times sorted. A key at an equal time goes after the existing
			// keys, so the last one added wins from that time on.
			while (at > 0 && times[at - 1] > t)
				at--;
			float[] nt = new float[n + 1];
			float[] nv = new float[n + 1];
			boolean[] nm = new boolean[n + 1];
			System.arraycopy(times, 0, nt, 0, at);
			System.arraycopy(values, 0, nv, 0, at);
			System.arraycopy(moves, 0, nm, 0, at);
			nt[at] = t;
			nv[at] = v;
			nm[at] = move;
			System.arraycopy(times, at, nt, at + 1, n - at);
			System.arraycopy(values, at, nv, at + 1, n - at);
			System.arraycopy(moves, at, nm, at + 1, n - at);
			times = nt;
			values = nv;
			moves = nm;
		}

		float valueAt(float t, float start)
		{
			float prevT = 0f;
			float prevV = hasFrom ? from : start;
			for (int i = 0; i < times.length; i++)
			{
				// A move adds to the previous key's value. Example: start 100, a move of +20 at
				// 0.5 and a value of 50 at 1.0 give 110 at t 0.25 and 85 at t 0.75.
				float v = moves[i] ? prevV + values[i] : values[i];
				if (t < times[i])
					return prevV + (v - prevV) * (t - prevT) / (times[i] - prevT);
				prevT = times[i];
				prevV = v;
			}
			// Past the last key the value holds. With no keys, the start value, or the setRange
			// value, is returned.
			return prevV;
		}
	}
}
