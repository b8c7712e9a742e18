/*
 * A screen with no setup work that reports the brand menu id.
 */
package unnamed;

public class BlankScreen extends ScreenBase
{
	public void init()
	{
	}

	public String getId()	{	return MenuIds.brandMenuId;	}
}
