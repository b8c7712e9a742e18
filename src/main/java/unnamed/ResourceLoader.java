package unnamed;

import java.awt.Image;

/**
 * Gives the screens their images by resource name.
 */
public class ResourceLoader
{
	private static ResourceLoader instance;

	public static synchronized ResourceLoader getInstance()
	{
		if (instance == null)
			instance = new ResourceLoader();
		return instance;
	}

	/**
	 * @return the texture of the named image (never null; it draws nothing
	 *         when the image is missing)
	 */
	public static Texture getImage(String name)
	{
		// A new Texture on every call; it finds its image only when drawn, so this works even
		// before the index is read.
		return new Texture(name);
	}

	public static Texture loadImage(String name) { return getImage(name); }

	/**
	 * @return the image from the menu index, else the one found by file name,
	 *         else null
	 */
	static Image findImage(String name)
	{
		Image image = null;
		// The menu index may not be set yet; then only ResourceManager is asked.
		if (Region.resourceRepo != null)
			image = Region.resourceRepo.getImage(name);
		if (image == null)
			image = ResourceManager.getInstance().getImage(name);
		return image;
	}

	/** @return the path of the file in the application's storage */
	public String resolvePath(String file, boolean create) throws PropertyLoadException, ResourceException
	{
		// Delegates to AppStorage, passing create on unchanged.
		return AppStorage.getInstance().resolvePath(file, create);
	}
}
