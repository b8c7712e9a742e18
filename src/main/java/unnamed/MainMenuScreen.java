/*
 * Creates the main menu's controls and adds them to the screen: a main bar and a popup bar, each a
 * 1920 x 64 container with four buttons, two empty containers of the same size, and a title image.
 * Each button takes four textures, N, S, H and P, and the last three load the same S image.
 * MainMenuLayout finds all of these by id and positions them, so ids must match between the two
 * files.
 */
package unnamed;

public class MainMenuScreen extends ScreenBase
{

	public void init()
	{
		{
			// Buttons are added in the order play, extras, audio, subtitle; their x positions come
			// from MainMenuLayout.
			ControlContainer mainMenuContainer = new ControlContainer("MainMenuContainer", 1920, 64);

			{
				Texture playN = ResourceLoader.getImage("MM_D2_THEGREATGAME-N");
				Texture playS = ResourceLoader.getImage("MM_D2_THEGREATGAME-S");
				Texture playH = ResourceLoader.getImage("MM_D2_THEGREATGAME-S");
				Texture playP = ResourceLoader.getImage("MM_D2_THEGREATGAME-S");

				// 246 x 32; the audio and subtitle buttons are shorter at 25.
				Button play = new Button("play", 246, 32, playN, playS, playH, playP);

				if (play != null)
					mainMenuContainer.add(play);
			}
			{
				Texture extrasN = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-N");
				Texture extrasS = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-S");
				Texture extrasH = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-S");
				Texture extrasP = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-S");

				Button extras = new Button("extras", 273, 32, extrasN, extrasS, extrasH, extrasP);

				if (extras != null)
					mainMenuContainer.add(extras);

			}

			{
				Texture audioN = ResourceLoader.getImage("MM_D2_AUDIO-N");
				Texture audioS = ResourceLoader.getImage("MM_D2_AUDIO-S");
				Texture audioH = ResourceLoader.getImage("MM_D2_AUDIO-S");
				Texture audioP = ResourceLoader.getImage("MM_D2_AUDIO-S");

				Button audio = new Button("audio", 92, 25, audioN, audioS, audioH, audioP);

				if (audio != null)
					mainMenuContainer.add(audio);

			}
			{
				Texture subtitleN = ResourceLoader.getImage("MM_D2_SUBTITLES-N");
				Texture subtitleS = ResourceLoader.getImage("MM_D2_SUBTITLES-S");
				Texture subtitleH = ResourceLoader.getImage("MM_D2_SUBTITLES-S");
				Texture subtitleP = ResourceLoader.getImage("MM_D2_SUBTITLES-S");

				Button subtitle = new Button("subtitle", 139, 25, subtitleN, subtitleS, subtitleH, subtitleP);

				if (subtitle != null)
					mainMenuContainer.add(subtitle);
			}

			add(mainMenuContainer);
		}
		{
			// Same size as the main bar; the popup bar holds a top-menu button in place of play,
			// and its other three buttons load the same images as the main bar's under PU_ ids.
			ControlContainer popupContainer = new ControlContainer("PopupContainer", 1920, 64);

			{
				Texture puMainMenuN = ResourceLoader.getImage("MM_D2_TOP_MENU-N");
				Texture puMainMenuS = ResourceLoader.getImage("MM_D2_TOP_MENU-S");
				Texture puMainMenuH = ResourceLoader.getImage("MM_D2_TOP_MENU-S");
				Texture puMainMenuP = ResourceLoader.getImage("MM_D2_TOP_MENU-S");

				// 159 x 33 is one pixel taller than the other 32-high buttons.
				Button puMainMenu = new Button("puMainMenu", 159, 33, puMainMenuN, puMainMenuS, puMainMenuH, puMainMenuP);

				if (puMainMenu != null)
					popupContainer.add(puMainMenu);
			}
			{
				Texture puExtrasN = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-N");
				Texture puExtrasS = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-S");
				Texture puExtrasH = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-S");
				Texture puExtrasP = ResourceLoader.getImage("MM_D2_SPECIALFEATURES-S");

				Button puExtras = new Button("PU_Extras", 273, 32, puExtrasN, puExtrasS, puExtrasH, puExtrasP);

				if (puExtras != null)
					popupContainer.add(puExtras);
			}

			{
				Texture puAudioN = ResourceLoader.getImage("MM_D2_AUDIO-N");
				Texture puAudioS = ResourceLoader.getImage("MM_D2_AUDIO-S");
				Texture puAudioH = ResourceLoader.getImage("MM_D2_AUDIO-S");
				Texture puAudioP = ResourceLoader.getImage("MM_D2_AUDIO-S");

				Button puAudio = new Button("PU_Audio", 92, 25, puAudioN, puAudioS, puAudioH, puAudioP);

				if (puAudio != null)
					popupContainer.add(puAudio);
			}

			{
				Texture puSubtitleN = ResourceLoader.getImage("MM_D2_SUBTITLES-N");
				Texture puSubtitleS = ResourceLoader.getImage("MM_D2_SUBTITLES-S");
				Texture puSubtitleH = ResourceLoader.getImage("MM_D2_SUBTITLES-S");
				Texture puSubtitleP = ResourceLoader.getImage("MM_D2_SUBTITLES-S");

				// 139 x 25, the same size as the main bar's subtitle button.
				Button puSubtitle = new Button("PU_Subtitle", 139, 25, puSubtitleN, puSubtitleS, puSubtitleH, puSubtitleP);

				if (puSubtitle != null)
					popupContainer.add(puSubtitle);
			}

			add(popupContainer);
		}
		{
			ControlContainer addedValueContainer = new ControlContainer("AddedValueContainer", 1920, 64);
			// Added with no children; the layout only aligns it, makes it opaque and positions it.
			add(addedValueContainer);
		}

		{
			ControlContainer addedValueFromFeatureContainer = new ControlContainer("AddedValueFromFeatureContainer", 1920, 64);
			// Treated the same as AddedValueContainer; the layout gives both the same position.
			add(addedValueFromFeatureContainer);
		}

		{
			Texture TT = ResourceLoader.getImage("NEW_TT");
			// 358 x 54; the layout places it at x 189, the play button's x, with depth 300.
			ImageWidget DrWho_Title = new ImageWidget("DrWho_Title", 358, 54, TT);

			add(DrWho_Title);
		}
	}

	public String getId() {	return MenuRegistry.firstTierMenuName; }
}
