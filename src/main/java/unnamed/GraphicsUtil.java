package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.havi.ui.HBackgroundImage;

/**
 * Images: the back buffer, and the loaded images with their cache.
 */
public class GraphicsUtil
{
	// the component the images are loaded for
	private static Component component;
	/**
	 * Set only by setup; setComponent alone leaves it false.
	 */
	private static boolean ready;

	// image -> source path, and source path -> image
	private static Hashtable cache = new Hashtable();
	/**
	 * loadImage, disposeImage and releaseGraphics always update both tables together.
	 */
	private static Hashtable bySource = new Hashtable();

	public static void setComponent(Container c) { component = c; }

	/**
	 * Prepares the desktop window: it gets its frame again after being
	 * covered (AWT clears it when it repaints).
	 */
	public static void setup(Component c)
	{
		component = c;
		ready = true;
		// Daemon timer, so it never keeps the JVM alive. It blits every 250 ms, starting 250 ms
		// after setup. Each call to setup starts one more timer.
		new Timer(true).schedule(new TimerTask() {
			public void run()
			{
				ScreenRenderer.getInstance().blit();
			}
		}, 250, 250);
	}

	public static boolean isReady() { return ready; }

	/** @return an ARGB image, so transparent pixels let the video through */
	public static Image createImage(int w, int h)
	{
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Loads an image file once (the later calls get the cached image).
	 *
	 * @return the image, or null when the file is missing or broken
	 */
	public static synchronized Image loadImage(String path)
	{
		Image image = (Image) bySource.get(path);
		// A cached image is returned at once. A missing file returns null without touching the
		// cache.
		if (image != null || !new File(path).exists())
			return image;
		image = Toolkit.getDefaultToolkit().createImage(path);
		// MediaTracker needs a component; before one is set, a new Container is used.
		MediaTracker tracker = new MediaTracker(component != null ? component : new Container());
		tracker.addImage(image, 0);
		try {
			// Blocks until the image has loaded or failed. An interrupt ends the wait early, and
			// the image is still cached if no error was flagged.
			tracker.waitForID(0);
		} catch (InterruptedException e) {
		}
		if (tracker.isErrorID(0))
		{
			Logger.log("image not loaded: " + path);
			// Failed loads are not cached, so a later call tries the file again.
			return null;
		}
		cache.put(image, path);
		bySource.put(path, image);
		return image;
	}

	public static synchronized void disposeImage(Image image)
	{
		// Any image is flushed, but only an image cached here is removed from the tables.
		image.flush();
		Object source = cache.remove(image);
		if (source != null)
			bySource.remove(source);
	}

	public static HBackgroundImage loadBackgroundImage(String path)
	{
		return new HBackgroundImage(path);
	}

	/** flushes every loaded image */
	public static synchronized void releaseGraphics()
	{
		for (Enumeration e = cache.keys(); e.hasMoreElements();)
			((Image) e.nextElement()).flush();
		cache.clear();
		bySource.clear();
	}

	/** @return the loaded images and their source paths */
	public static Map getImageCache() {	return cache; }

	public static synchronized long getImageMemoryBytes()
	{
		long bytes = 0;
		for (Enumeration e = cache.keys(); e.hasMoreElements();)
		{
			Image image = (Image) e.nextElement();
			// Counts 4 bytes per ARGB pixel. Example: a 1920x1080 image counts 8,294,400 bytes.
			bytes += 4L * image.getWidth(null) * image.getHeight(null);
		}
		return bytes;
	}
}
