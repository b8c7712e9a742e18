/*
 * Builds the subtitle menu: a 139 x 48 list with an English subtitles button and a subtitles-off
 * button, each using its S image also for H.
 */
package unnamed;

public class SubtitleMenuScreen extends ScreenBase
{

	public void init()
	{
		{
			// 139 matches the wider off button; the two heights, 23 and 18, add to 41 of the 48.
			ControlContainer subtitleList = new ControlContainer("subtitleList", 139, 48);

			{
				Texture engSdlgN = ResourceLoader.getImage("SUBS_ENGLISH-N");
				Texture engSdlgS = ResourceLoader.getImage("SUBS_ENGLISH-S");
				Texture engSdlgH = ResourceLoader.getImage("SUBS_ENGLISH-S");

				Button engSdlg = new Button("eng_SDLG_", 81, 23, engSdlgN, engSdlgS, engSdlgH);

				if (engSdlg != null)
					subtitleList.add(engSdlg);
			}

			{
				Texture noneN = ResourceLoader.getImage("SUBS_SUBTITLES_OFF-N");
				Texture noneS = ResourceLoader.getImage("SUBS_SUBTITLES_OFF-S");
				Texture noneH = ResourceLoader.getImage("SUBS_SUBTITLES_OFF-S");

				Button none = new Button("none", 139, 18, noneN, noneS, noneH);

				if (none != null)
					subtitleList.add(none);
			}

			add(subtitleList);
		}
	}

	public String getId() {	return MenuRegistry.subtitleMenuName;	}
}
