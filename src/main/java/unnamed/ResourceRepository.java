package unnamed;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The menu images of the resource index. Loading them all reports the
 * progress to the open loader screen and ends by sending
 * "onResourceLoadingComplete" to the open screens.
 */
public class ResourceRepository
{
	private ResourceBuilder.ImageEntry[] entries;
	private Hashtable sources = new Hashtable();
	private Hashtable images = new Hashtable();

	public ResourceRepository(ResourceBuilder builder)
	{
		entries = builder.image != null ? builder.image : new ResourceBuilder.ImageEntry[0];
		for (int i = 0; i < entries.length; i++)
			sources.put(entries[i].id, entries[i].src);
	}

	/**
	 * Loads every image of the index, in the background when progressive.
	 */
	public void initialize(boolean progressive)
	{
		if (!progressive)
		{
			loadAll();
			return;
		}
		new Thread() {
			public void run()
			{
				loadAll();
			}
		}.start();
	}

	private void loadAll()
	{
		int reported = 0;
		for (int i = 0; i < entries.length; i++)
		{
			getImage(entries[i].id);
			// the progress goes up in tenths
			int tenths = (i + 1) * 10 / entries.length;
			if (tenths > reported)
			{
				reported = tenths;
				reportProgress((float) (i + 1) / entries.length);
			}
		}
		BackgroundService.getInstance().sendEvent(null, "onResourceLoadingComplete");
	}

	private void reportProgress(float progress)
	{
		BackgroundService service = BackgroundService.getInstance();
		BaseScreen loader = service.getScreen(MenuIds.loaderMenuId);
		if (loader == null || !service.getPresentations().contains(loader))
			return;
		EventDispatcher dispatcher = new EventDispatcher();
		dispatcher.setController(loader.getController());
		dispatcher.sendEvent(loader, new Float(progress), "onResourceProgressUpdated");
	}

	/** @return the image of the index with that id, or null */
	public synchronized Image getImage(String id)
	{
		Image image = (Image) images.get(id);
		String src = (String) sources.get(id);
		if (image == null && src != null)
		{
			image = GraphicsUtil.loadImage(Region.RESOURCES_PATH + src);
			if (image != null)
				images.put(id, image);
		}
		return image;
	}

	/** releases the loaded images */
	public synchronized void flush()
	{
		for (Enumeration e = images.elements(); e.hasMoreElements();)
			GraphicsUtil.disposeImage((Image) e.nextElement());
		images.clear();
	}
}
