/*
 * Builds the extras menu: a list container holding six feature buttons, each with N, S and H
 * textures, plus a subheading image added to the screen directly. ExtrasMenuLayout later finds
 * these controls by the ids set here and positions them, so an id changed in one file must change
 * in the other.
 */
package unnamed;

public class ExtrasMenuScreen extends ScreenBase
{

	public void init()
	{
		{
			// 789 x 178 matches the layout: the widest button, 788 at x 1, reaches 789, and the
			// last one at y 160 with height 18 reaches 178.
			ControlContainer extrasList = new ControlContainer("extrasList", 789, 178);

			{
				Texture sfPilotN = ResourceLoader.getImage("SF-PILOT-N");
				Texture sfPilotS = ResourceLoader.getImage("SF-PILOT-S");
				// The H texture reuses the S image name, as it does for every button here.
				Texture sfPilotH = ResourceLoader.getImage("SF-PILOT-S");

				Button sfPilot = new Button("SF_Pilot", 334, 23, sfPilotN, sfPilotS, sfPilotH);

				if (sfPilot != null)
					extrasList.add(sfPilot);
			}
			{
				Texture sfUnlockingN = ResourceLoader.getImage("SF-UNLOCKING-N");
				Texture sfUnlockingS = ResourceLoader.getImage("SF-UNLOCKING-S");
				Texture sfUnlockingH = ResourceLoader.getImage("SF-UNLOCKING-S");

				Button sfUnlocking = new Button("SF_Unlocking", 217, 23, sfUnlockingN, sfUnlockingS, sfUnlockingH);

				if (sfUnlocking != null)
					extrasList.add(sfUnlocking);
			}
			{
				Texture int1N = ResourceLoader.getImage("SF1-N");
				Texture int1S = ResourceLoader.getImage("SF1-S");
				Texture int1H = ResourceLoader.getImage("SF1-S");

				Button int1 = new Button("INT_1", 533, 18, int1N, int1S, int1H);

				if (int1 != null)
					extrasList.add(int1);
			}
			{
				Texture int2N = ResourceLoader.getImage("SF2-N");
				Texture int2S = ResourceLoader.getImage("SF2-S");
				Texture int2H = ResourceLoader.getImage("SF2-S");

				Button int2 = new Button("INT_2", 649, 23, int2N, int2S, int2H);

				if (int2 != null)
					extrasList.add(int2);
			}
			{
				Texture int3N = ResourceLoader.getImage("SF3-N");
				Texture int3S = ResourceLoader.getImage("SF3-S");
				Texture int3H = ResourceLoader.getImage("SF3-S");

				Button int3 = new Button("INT_3", 788, 18, int3N, int3S, int3H);

				if (int3 != null)
					extrasList.add(int3);
			}
			{
				Texture int4N = ResourceLoader.getImage("SF4-N");
				Texture int4S = ResourceLoader.getImage("SF4-S");
				Texture int4H = ResourceLoader.getImage("SF4-S");

				Button int4 = new Button("INT_4", 600, 18, int4N, int4S, int4H);

				if (int4 != null)
					extrasList.add(int4);
			}
			add(extrasList);
		}
		{
			// Added to the screen itself rather than to extrasList, and placed by the layout at x
			// 580, y 116 + 718 = 834.
			Texture subheadingN = ResourceLoader.getImage("SF-INTERVIEWS_SUBHEADING");
			ImageWidget subheading = new ImageWidget("subheading", 113, 18, subheadingN);

			if (subheading != null)
				add(subheading);
		}
	}

	public String getId() {	return MenuRegistry.extrasMenuName; }
}
