package unnamed;

import java.awt.AlphaComposite;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.LinkedList;
import java.util.List;

/**
 * The render root: draws the attached overlays and the open screens into
 * ScreenManager's back buffer and copies it onto the screen (the HScene or
 * the PC window). While a transaction or lock is open a refresh only marks
 * the frame dirty; the last end draws it.
 */
public class ScreenRenderer
{
	private static ScreenRenderer instance;

	// overlays by z-order
	private LinkedList overlays = new LinkedList();
	private int locks;
	private boolean dirty;

	public static synchronized ScreenRenderer getInstance()
	{
		if (instance == null)
			instance = new ScreenRenderer();
		return instance;
	}

	public static ScreenRenderer instance() {	return getInstance(); }

	synchronized void attach(ImageWidget widget)
	{
		// Removing first means attaching again only moves the widget and never adds it twice.
		overlays.remove(widget);
		int at = overlays.size();
		// Goes after every widget of equal or lower z-order: attaching z 0 into [-1, 0, 2] puts it
		// between the 0 and the 2, so equal z-orders keep attach order.
		while (at > 0 && ((ImageWidget) overlays.get(at - 1)).getZOrder() > widget.getZOrder())
			at--;
		overlays.add(at, widget);
	}

	synchronized void detach(ImageWidget widget)
	{
		overlays.remove(widget);
	}

	/** draws the frame and shows it */
	public void refresh()
	{
		// taken before the lock: the screen service calls in holding its own
		List screens = new LinkedList(BackgroundService.getInstance().getPresentations());
		synchronized (this)
		{
			// While locked, only the dirty flag is set; the last unlock draws the frame.
			if (locks > 0)
			{
				dirty = true;
				return;
			}
			dirty = false;
			Graphics2D g = ScreenManager.imageGraphics;
			// Before the screen manager runs or has its graphics, the frame is dropped and not
			// kept dirty.
			if (!ScreenManager.running || g == null || ScreenManager.screenGraphics == null)
				return;
			clear(g);
			Object[] top = overlays.toArray();
			int i = 0;
			// Overlays with negative z-order go under the screens, the rest over them.
			for (; i < top.length && ((ImageWidget) top[i]).getZOrder() < 0; i++)
				((ImageWidget) top[i]).paint(g, 0, 0, 1f);
			for (int s = 0; s < screens.size(); s++)
				((SceneNode) screens.get(s)).paint(g, 0, 0, 1f);
			for (; i < top.length; i++)
				((ImageWidget) top[i]).paint(g, 0, 0, 1f);
			// Restores the default composite whatever the last node left behind.
			g.setComposite(AlphaComposite.SrcOver);
			blit();
		}
	}

	public void flush() { refresh(); }

	public void repaint() {	refresh(); }

	public void update() { refresh(); }

	/** copies the back buffer onto the screen, scaled to the container */
	synchronized void blit()
	{
		Graphics2D screen = ScreenManager.screenGraphics;
		Image buffer = ScreenManager.backBuffer;
		if (!ScreenManager.running || screen == null || buffer == null)
			return;
		Container c = ScreenManager.getContainer();
		// Scales to the container's size when it has one, otherwise copies 1:1.
		int w = c != null && c.getWidth() > 0 ? c.getWidth() : buffer.getWidth(null);
		int h = c != null && c.getHeight() > 0 ? c.getHeight() : buffer.getHeight(null);
		screen.drawImage(buffer, 0, 0, w, h, null);
		// sync pushes the drawing out to the display at once.
		Toolkit.getDefaultToolkit().sync();
	}

	private void clear(Graphics2D g)
	{
		// The Clear composite makes the buffer fully transparent rather than filling it with a
		// colour.
		g.setComposite(AlphaComposite.Clear);
		g.fillRect(0, 0, ScreenManager.backBuffer.getWidth(null), ScreenManager.backBuffer.getHeight(null));
		g.setComposite(AlphaComposite.SrcOver);
	}

	public void beginTransaction() { lock(); }

	public void endTransaction() { unlock(); }

	public synchronized void lock() { locks++; }

	/** the last unlock draws the frames asked for meanwhile */
	public void unlock()
	{
		boolean draw;
		synchronized (this)
		{
			// Extra unlocks never push the count below zero.
			if (locks > 0)
				locks--;
			// Decided inside the lock and drawn outside it, so refresh can take the screen list
			// before this lock, as it must.
			draw = locks == 0 && dirty;
		}
		if (draw)
			refresh();
	}

	/** detaches the overlays and clears the screen */
	public void reset()
	{
		synchronized (this)
		{
			overlays.clear();
			// Open locks are dropped too, so a pending transaction no longer holds frames back.
			locks = 0;
			dirty = false;
		}
		refresh();
	}
}
