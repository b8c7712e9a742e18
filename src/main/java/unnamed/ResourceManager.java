package unnamed;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The images outside the menu index, found by their file names:
 * Region.RESOURCES_PATH + "images/" + name + ".png". These are the images the
 * loader screen shows before the index is read.
 */
public class ResourceManager
{
	private static ResourceManager instance;

	private Hashtable images = new Hashtable();

	public static synchronized ResourceManager getInstance()
	{
		if (instance == null)
			instance = new ResourceManager();
		return instance;
	}

	/**
	 * Prepares the boot images; they are found by their file names when first
	 * drawn, so there is nothing to read beforehand.
	 */
	public void load(Object index)
	{
	}

	/** @return the image with that file name, or null */
	public synchronized Image getImage(String name)
	{
		Image image = (Image) images.get(name);
		if (image == null)
		{
			image = GraphicsUtil.loadImage(Region.RESOURCES_PATH + "images/" + name + ".png");
			if (image != null)
				images.put(name, image);
		}
		return image;
	}

	/** releases the loaded images */
	public synchronized void destroy()
	{
		for (Enumeration e = images.elements(); e.hasMoreElements();)
			GraphicsUtil.disposeImage((Image) e.nextElement());
		images.clear();
	}
}
