/*
 * Lays out the scene selection screen: a background image at depth 200, two pages of six thumbnail
 * buttons, and previous and next arrows at depth 210. Within each page the thumbnails sit in one
 * row at offsets about 188 apart. Both pages get the same position, so they cover the same
 * rectangle.
 */
package unnamed;

public class SceneSelectLayout extends LayoutBase
{
	public void applyLayout()
	{
		presentation.setOpaque(false);
		ImageWidget scenesBg = (ImageWidget) presentation.findControl("scenesBG");
		if (scenesBg != null)
		{
			scenesBg.setDepth(200);
			scenesBg.setPosition(0, 87 + 751);
		}
		{
			ControlContainer scenesList0 = (ControlContainer) presentation.findControl("scenesList_0");
			if (scenesList0 != null)
			{
				{
					Button scene01 = (Button) presentation.findControl("scene01");
				}
				{
					Button scene02 = (Button) presentation.findControl("scene02");
					if (scene02 != null)
						scene02.setPosition(188, 0);
				}
				{
					Button scene03 = (Button) presentation.findControl("scene03");
					if (scene03 != null)
						scene03.setPosition(377, 0);
				}
				{
					Button scene04 = (Button) presentation.findControl("scene04");
					if (scene04 != null)
						scene04.setPosition(565, 0);
				}
				{
					Button scene05 = (Button) presentation.findControl("scene05");
					if (scene05 != null)
						scene05.setPosition(753, 0);
				}
				{
					Button scene06 = (Button) presentation.findControl("scene06");
					if (scene06 != null)
						scene06.setPosition(942, 0);
				}
				scenesList0.setAlignment(0);
				scenesList0.setDepth(210);
				scenesList0.setPosition(661, 87 + 758);
			}
		}
		{
			ControlContainer scenesList1 = (ControlContainer) presentation.findControl("scenesList_1");
			if (scenesList1 != null)
			{
				{
					Button scene07 = (Button) presentation.findControl("scene07");
				}
				{
					Button scene08 = (Button) presentation.findControl("scene08");
					if (scene08 != null)
						scene08.setPosition(188, 0);
				}
				{
					Button scene09 = (Button) presentation.findControl("scene09");
					if (scene09 != null)
						scene09.setPosition(377, 0);
				}
				{
					Button scene10 = (Button) presentation.findControl("scene10");
					if (scene10 != null)
						scene10.setPosition(565, 0);
				}
				{
					Button scene11 = (Button) presentation.findControl("scene11");
					if (scene11 != null)
						scene11.setPosition(757, 4);
				}

				{
					Button scene12 = (Button) presentation.findControl("scene12");
					if (scene12 != null)
						scene12.setPosition(942, 0);
				}
				scenesList1.setAlignment(0);
				scenesList1.setDepth(210);
				// Same values as scenesList0; nothing here hides either page.
				scenesList1.setPosition(661, 87 + 758);
			}
		}
		{
			Button prevArrow = (Button) presentation.findControl("prev_arrow");
			if (prevArrow != null)
			{
				prevArrow.setDepth(210);
				// 623 + 30 = 653, 8 pixels left of the page at 661.
				prevArrow.setPosition(623, 875);
			}
		}

		{
			Button nextArrow = (Button) presentation.findControl("next_arrow");
			if (nextArrow != null)
			{
				nextArrow.setDepth(210);
				// 661 + 1118 = 1779, so this arrow starts 7 pixels right of the page.
				nextArrow.setPosition(1786, 875);
			}
		}
	}
}
