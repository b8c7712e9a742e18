/*
 * Positions the main menu's bars after MainMenuScreen has created them. The main bar and the popup
 * bar each get four buttons at fixed x offsets along y 17; then each bar is made opaque, given a
 * background image and placed at y 87 + 882 = 969. Two empty containers and the title image are
 * placed too. Every lookup is null-checked, so a missing id just skips that block.
 */
package unnamed;

public class MainMenuLayout extends LayoutBase
{
	public void applyLayout()
	{
		presentation.setAlignment(0);

		{
			ControlContainer mainMenuContainer = (ControlContainer) presentation.findControl("MainMenuContainer");

			if (mainMenuContainer != null)
			{
				{
					Button play = (Button) presentation.findControl("play");

					if (play != null)
					{
						// Depth 10 is given to every button in both bars; the title later gets
						// 300.
						play.setDepth(10);
						play.setPosition(189, 17);
					}
				}
				{
					Button extras = (Button) presentation.findControl("extras");

					if (extras != null)
					{
						extras.setDepth(10);
						extras.setPosition(723, 17);
					}
				}
				{
					Button audio = (Button) presentation.findControl("audio");

					if (audio != null)
					{
						audio.setDepth(10);
						audio.setPosition(1224, 17);
					}
				}
				{
					Button subtitle = (Button) presentation.findControl("subtitle");

					if (subtitle != null)
					{
						subtitle.setDepth(10);
						// The x offsets 189, 723 and 1224 are also used for the title, the extras
						// list and the audio list in their layouts, so those line up with the
						// matching buttons.
						subtitle.setPosition(1585, 17);
					}
				}
				mainMenuContainer.setAlignment(0);
				mainMenuContainer.setOpaque(true);
				mainMenuContainer.setPosition(0, 87 + 882);
				mainMenuContainer.setBackgroundImage("MM_BAR_AO_D2");
			}
		}
		{
			ControlContainer popupContainer = (ControlContainer) presentation.findControl("PopupContainer");

			if (popupContainer != null)
			{
				{
					Button puMainMenu = (Button) presentation.findControl("puMainMenu");

					if (puMainMenu != null)
					{
						puMainMenu.setDepth(10);
						// 190 here, against 189 for the play button in the main bar.
						puMainMenu.setPosition(190, 17);
					}
				}
				{
					Button puExtras = (Button) presentation.findControl("PU_Extras");

					if (puExtras != null)
					{
						puExtras.setDepth(10);
						puExtras.setPosition(723, 17);
					}
				}
				{
					Button puAudio = (Button) presentation.findControl("PU_Audio");

					if (puAudio != null)
					{
						puAudio.setDepth(10);
						puAudio.setPosition(1224, 17);
					}
				}
				{
					Button puSubtitle = (Button) presentation.findControl("PU_Subtitle");

					if (puSubtitle != null)
					{
						puSubtitle.setDepth(10);
						puSubtitle.setPosition(1585, 17);
					}
				}
				popupContainer.setAlignment(0);
				popupContainer.setOpaque(true);
				popupContainer.setPosition(0, 87 + 882);
				// Both bars share position 0, 969, so they occupy the same strip; they differ in
				// background image and first button.
				popupContainer.setBackgroundImage("MM_BAR_PU_D2");
			}
		}
		{
			ControlContainer addedValueContainer = (ControlContainer) presentation.findControl("AddedValueContainer");

			if (addedValueContainer != null)
			{
				addedValueContainer.setAlignment(0);
				addedValueContainer.setOpaque(true);
				// 87 + 933 + 793 = 1813.
				addedValueContainer.setPosition(0, 87 + 933 + 793);
			}
		}

		{
			ControlContainer addedValueFromFeatureContainer = (ControlContainer) presentation.findControl("AddedValueFromFeatureContainer");

			if (addedValueFromFeatureContainer != null)
			{
				addedValueFromFeatureContainer.setAlignment(0);
				addedValueFromFeatureContainer.setOpaque(true);
				addedValueFromFeatureContainer.setPosition(0, 87 + 933 + 793);
			}
		}

		{
			ImageWidget drWhoTitle = (ImageWidget) presentation.findControl("DrWho_Title");

			if(drWhoTitle != null)
			{
				drWhoTitle.setDepth(300);
				drWhoTitle.setPosition(189, 87 + 803);
			}
		}
	}
}
