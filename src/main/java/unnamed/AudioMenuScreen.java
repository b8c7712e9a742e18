/*
 * Builds the audio menu's list of two selectable audio buttons; the audio layout looks these
 * controls up by the ids set here, so the names must match in both files.
 */
package unnamed;

public class AudioMenuScreen extends ScreenBase
{

	public void init()
	{
		{
			// 447 x 53 fits the wider 447 x 23 button, which the layout places at y 30: 30 + 23 =
			// 53.
			ControlContainer audioList = new ControlContainer("audioList", 447, 53);

			{
				Texture engDtsN = ResourceLoader.getImage("AO_D2_DTS_HD_SURROUND-N");
				Texture engDtsS = ResourceLoader.getImage("AO_D2_DTS_HD_SURROUND-S");
				// The H texture reuses the S image.
				Texture engDtsH = ResourceLoader.getImage("AO_D2_DTS_HD_SURROUND-S");

				Button engDts = new Button("eng_DTS_", 246, 18, engDtsN, engDtsS, engDtsH);

				if (engDts != null)
					audioList.add(engDts);
			}

			{
				Texture engAdesN = ResourceLoader.getImage("AO_D2_EPISODE_COMMENTARY_THE_GREAT_GAME-N");
				Texture engAdesS = ResourceLoader.getImage("AO_D2_EPISODE_COMMENTARY_THE_GREAT_GAME-S");
				Texture engAdesH = ResourceLoader.getImage("AO_D2_EPISODE_COMMENTARY_THE_GREAT_GAME-S");

				Button engAdes = new Button("eng_ADES_", 447, 23, engAdesN, engAdesS, engAdesH);

				if (engAdes != null)
					audioList.add(engAdes);
			}

			add(audioList);
		}
	}

	public String getId() {	return MenuRegistry.audioMenuName; }
}
