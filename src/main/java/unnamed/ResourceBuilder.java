package unnamed;

/**
 * The resource index (resources.xml), bound by XmlLoader:
 * &lt;resources&gt;&lt;image id="MM_BAR_AO_D2" src="images/MM_BAR_AO_D2.png"/&gt;...&lt;/resources&gt;
 * with src relative to Region.RESOURCES_PATH.
 */
public class ResourceBuilder implements BindableObject
{
	/**
	 * One entry for each image element of the index.
	 */
	public ImageEntry[] image;

	public static class ImageEntry implements BindableObject
	{
		public String id;
		public String src;
	}
}
