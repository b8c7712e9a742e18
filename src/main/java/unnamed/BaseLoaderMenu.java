/*
 * Drives a loading screen. onLoad finds the component named "progress" and sets it to zero. Each
 * progress update sets the bar from a Float in the 0 to 1 range, redraws through the renderer
 * singleton and then pauses for 500 ms.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Loader screen showing the resource loading progress
 *
 */
public class BaseLoaderMenu extends ScreenController
{
	private ProgressBar progress;
	private ScreenRenderer drawer;

	protected Hashtable mControlGroupsMap = new Hashtable();
	protected Hashtable mControlInfoMap   = new Hashtable();

	public void onLoad(Object from, Object target)
	{
		progress = (ProgressBar)presentation.getComponent( "progress" );
		progress.setProgress( 0.0f );
	}

	public void onResourceProgressUpdated( Object from, Object target )
	{
		// 0 -- 1
		progress.setProgress( (Float)target );
		if (drawer == null) drawer = ScreenRenderer.getInstance();
		drawer.refresh();
		((Float)target).floatValue();
        // slow down progress updates
            StringUtil.pause(500L);
	}

	protected void GenerateControlsInfo()
	{
	}

}//BaseLoaderMenu
