/*
 * Sends onTimerTick through the controller of the host given to start, using one shared daemon
 * Timer. start cancels any earlier task first, and each task checks it is still current before
 * ticking, so a replaced task sends nothing.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A named screen timer: after the delay it sends <name>_onTimerTick(timer, null)
 * to the controller of the screen it was started on, repeat times.
 */
public class ScreenTimer extends EventDispatcher implements EventTarget
{
	private static Timer timer;

	private final String name;
	private final long delay;
	private final int repeat;
	private TimerTask task;

	public ScreenTimer(String name, long delay, int repeat, boolean flag)
	{
		this.name = name;
		this.delay = delay;
		this.repeat = repeat;
	}

	public static synchronized void initialize()
	{
		if (timer == null)
			timer = new Timer(true);
	}

	public String getId()
	{
		return name;
	}

	public synchronized void start(ControllerHost screen)
	{
		stop();
		initialize();
		setController(screen.getController());
		task = new TimerTask()
		{
			private int ticks;

			public void run()
			{
				synchronized (ScreenTimer.this)
				{
					if (task != this)
						return;
					// With repeat 3 the third tick stops the timer, yet that tick is still sent; a
					// repeat of 0 or less stops after the first tick.
					if (++ticks >= repeat)
						stop();
				}
				sendEvent(ScreenTimer.this, null, "onTimerTick");
			}
		};
		timer.schedule(task, Math.max(delay, 0L), Math.max(delay, 1L));
	}

	public synchronized void stop()
	{
		if (task != null)
			task.cancel();
		task = null;
	}

	public synchronized boolean isStarted()
	{
		return task != null;
	}
}
