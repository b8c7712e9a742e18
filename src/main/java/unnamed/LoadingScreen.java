/*
 * Builds the loading screen from a hidden image and a hidden progress bar, both starting at value
 * 0, plus a full 1920 x 1080 black rectangle.
 */
package unnamed;

public class LoadingScreen extends ScreenBase
{

	public void init()
	{
		{
			SceneNode loadTm = ResourceLoader.getImage("load");

			loadTm.setVisible(false);
			loadTm.setValue(0.0F);

			ImageWidget drawableControl6 = new ImageWidget("drawablecontrol_6", 111, 343, loadTm);

			if (drawableControl6 != null)
				add(drawableControl6);
		}
		{
			SceneNode loadTm = ResourceLoader.getImage("load_fill");

			loadTm.setVisible(false);
			loadTm.setValue(0.0F);

			// One pixel narrower than the image widget above, 110 against 111, at the same 343
			// height.
			ProgressBar progress = new ProgressBar("progress", 110, 343, loadTm);

			if (progress != null)
				add(progress);
		}
		{
			ColorRect gc = new ColorRect(1920, 1080, "#000000");
			ImageWidget drawableControl = new ImageWidget("drawablecontrol", 1920, 1080, gc);

			if (drawableControl != null)
				add(drawableControl);
		}
	}

	public String getId() {	return MenuRegistry.loaderName; }
}
