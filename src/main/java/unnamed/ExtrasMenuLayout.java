/*
 * Lays out the extras menu: each button in the extras list gets a fixed offset inside it, then the
 * list and a subheading image are placed on the screen. Any control that is not found is skipped.
 */
package unnamed;

public class ExtrasMenuLayout extends LayoutBase
{
	public void applyLayout()
	{
		presentation.setOpaque(false);

		{
			SceneNode extrasBg = (ImageWidget) presentation.findControl("extrasBG");

			if (extrasBg != null)
			{
				extrasBg.setPosition(0, 87 + 751);
			}
		}

		{
			SceneNode extrasList = (ControlContainer) presentation.findControl("extrasList");

			if (extrasList != null)
			{
				{
					SceneNode sfPilot = (Button) presentation.findControl("SF_Pilot");

					if(sfPilot != null)
						sfPilot.setPosition(1, 0);
				}
				{
					SceneNode sfUnlocking = (Button) presentation.findControl("SF_Unlocking");

					if(sfUnlocking != null)
						sfUnlocking.setPosition(1, 30);
				}

				{
					SceneNode int1 = (Button) presentation.findControl("INT_1");

					if(int1 != null)
						int1.setPosition(0, 40 + 29);
				}

				{
					SceneNode int2 = (Button) presentation.findControl("INT_2");

					if(int2 != null)
						int2.setPosition(2, 70 + 30);
				}

				{
					SceneNode int3 = (Button) presentation.findControl("INT_3");

					if(int3 != null)
						int3.setPosition(1, 100 + 30);
				}

				{
					SceneNode int4 = (Button) presentation.findControl("INT_4");

					// The last row ends at the list's height: 160 + 18 = 178, the height
					// ExtrasMenuScreen gives the list.
					if(int4 != null)
						int4.setPosition(1, 130 + 30);
				}

				// 45 + 720 = 765; x 723 is also the x the main menu layout gives its extras
				// button.
				extrasList.setPosition(723, 45 + 720 );
			}
		}

		{
			SceneNode subheading = (ImageWidget) presentation.findControl("subheading");

			if(subheading != null)
				subheading.setPosition(580, 116 + 718);
		}
	}
}
