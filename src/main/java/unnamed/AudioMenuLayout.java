/*
 * Lays out the audio menu: it disables the background image so it cannot take focus, then stacks
 * the second audio button below the first and places the list.
 */
package unnamed;

public class AudioMenuLayout extends LayoutBase
{
	public void applyLayout()
	{
		presentation.setOpaque(false);
		{
			ImageWidget setupBg = (ImageWidget) presentation.findControl("setupBG");

			if (setupBg != null)
			{
				setupBg.setEnabled(false);
				setupBg.setFocusable(false);
				setupBg.setPosition(0, 87 + 751);
			}
		}
		{
			ControlContainer audioList = (ControlContainer) presentation.findControl("audioList");

			if (audioList != null)
			{
				Button engDts = (Button) presentation.findControl("eng_DTS_");

				Button engAdes = (Button) presentation.findControl("eng_ADES_");

				if(engAdes != null)
					engAdes.setPosition(0, 30);

				// 45 + 848 = 893.
				audioList.setPosition(1224, 45 + 848);
			}
		}
	}
}
