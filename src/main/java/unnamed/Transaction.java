package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs item animators over their items, about 25 frames a second, each frame
 * drawn once. At the end it sends "transaction_onTransactionEnd" to its
 * listener.
 */
public class Transaction implements EventTarget
{
	/**
	 * 40 ms between frames gives about 25 frames a second.
	 */
	private static final long FRAME_MS = 40;

	// each entry: { ItemAnimator, SceneNode[] }
	private LinkedList entries = new LinkedList();
	private EventDispatcher listener;
	private Thread thread;
	private volatile boolean ended;

	public String getId() {	return "transaction"; }

	/** animates the animator's own target */
	public void add(ItemAnimator animator)
	{
		LinkedList items = new LinkedList();
		// An animator without a target animates nothing but still counts toward the end time.
		if (animator.getTarget() != null)
			items.add(animator.getTarget());
		add(animator, items);
	}

	public void add(ItemAnimator animator, List items)
	{
		// The items are copied to an array, so later changes to the list do not reach this
		// transaction.
		entries.add(new Object[] { animator, items.toArray() });
	}

	public void addForItems(ItemAnimator animator, List items) { add(animator, items); }

	public void setListener(EventDispatcher listener) {	this.listener = listener; }

	/**
	 * Plays the animations; with wait the call returns at their end,
	 * otherwise they play on a thread of their own.
	 */
	public void start(boolean wait)
	{
		if (wait)
		{
			play();
			return;
		}
		// Without waiting, the listener's end event also arrives on this new thread.
		thread = new Thread() {
			public void run()
			{
				play();
			}
		};
		thread.start();
	}

	public void run(boolean wait) {	start(wait); }

	/** jumps to the end values */
	public void end()
	{
		ended = true;
		Thread t = thread;
		// Waits for the last frame unless called from the animation thread itself, whose join
		// would never return.
		if (t != null && t != Thread.currentThread())
		{
			try {
				t.join();
			} catch (InterruptedException e) {
			}
		}
	}

	public void stop() { end(); }

	private void play()
	{
		int n = entries.size();
		ItemAnimator[] animators = new ItemAnimator[n];
		Object[][] items = new Object[n][];
		float[][][] starts = new float[n][][];
		for (int i = 0; i < n; i++)
		{
			Object[] entry = (Object[]) entries.get(i);
			animators[i] = (ItemAnimator) entry[0];
			items[i] = (Object[]) entry[1];
			// Start values are taken once, before the first frame, so apply interpolates from
			// where the items were.
			starts[i] = new float[items[i].length][];
			for (int j = 0; j < items[i].length; j++)
				starts[i][j] = animators[i].startValues((SceneNode) items[i][j]);
		}

		long begin = System.currentTimeMillis();
		boolean done = false;
		while (!done)
		{
			float elapsed = (System.currentTimeMillis() - begin) / 1000f;
			done = true;
			for (int i = 0; i < n; i++)
			{
				float t = 1f;
				// t is elapsed over duration, capped at 1: 0.1 s into 0.4 s gives 0.25; after
				// end(), for a stopped animator or with zero duration, it is 1 at once.
				if (!ended && !animators[i].stopped && animators[i].duration > 0f)
					t = Math.min(1f, elapsed / animators[i].duration);
				// The loop runs until every animator reaches 1, so the last frame always applies
				// the end values.
				if (t < 1f)
					done = false;
				for (int j = 0; j < items[i].length; j++)
					animators[i].apply((SceneNode) items[i][j], starts[i][j], t);
			}
			// One refresh per frame for all animators, so each frame is drawn once.
			ScreenRenderer.getInstance().refresh();
			if (!done)
			{
				try {
					Thread.sleep(FRAME_MS);
				} catch (InterruptedException e) {
				}
			}
		}

		// The listener hears of the end only after the final frame was drawn.
		if (listener != null)
			listener.sendEvent(this, null, "onTransactionEnd");
	}
}
