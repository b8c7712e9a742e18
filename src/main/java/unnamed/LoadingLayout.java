/*
 * Hides the image and progress controls found by name and resets each to depth 100, position (904,
 * 368) and value zero.
 */
package unnamed;

public class LoadingLayout extends LayoutBase
{

	public void applyLayout()
	{
		{
			ImageWidget drawableControl6 = (ImageWidget) presentation.findControl("drawablecontrol_6");

			// A name that is not found skips these settings instead of failing.
			if (drawableControl6 != null)
			{
				drawableControl6.setVisible(false);
				drawableControl6.setDepth(100);
				drawableControl6.setPosition(904, 368);
				drawableControl6.setValue(0.0F);
			}
		}
		{
			// The cast throws if the control under this name is not a ProgressBar.
			ProgressBar progress = (ProgressBar) presentation.findControl("progress");

			if (progress != null)
			{
				progress.setVisible(false);
				progress.setDepth(100);
				progress.setPosition(904, 368);
				progress.setValue(0.0F);
			}
		}
		{
			ImageWidget drawableControl = (ImageWidget) presentation.findControl("drawablecontrol");
		}
	}
}
