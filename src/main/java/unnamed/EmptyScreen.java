/*
 * A screen with no setup work that reports the playback menu name.
 */
package unnamed;

public class EmptyScreen extends ScreenBase
{
	public void init()
	{

	}

	public String getId()	{ 	return MenuRegistry.playbackMenuName; }
}
