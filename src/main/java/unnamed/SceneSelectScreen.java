/*
 * Builds the scene selection screen: a 1920 x 117 background image, two page containers of six
 * scene thumbnail buttons each, and left and right arrow buttons added directly to the screen.
 * Each thumbnail loads its N image and uses its S image for both the S and H textures, while each
 * arrow uses one image for all three. SceneSelectLayout finds every control by the ids given here
 * and sets their offsets, so ids must stay in step with that file.
 */
package unnamed;

public class SceneSelectScreen extends ScreenBase
{

	public void init()
	{
		{
			Texture scenesBgN = ResourceLoader.getImage("MM_TIER_2_NO_LOGO");
			// 1920 x 117; the layout puts it at y 838 with depth 200, lower than the pages' 210.
			ImageWidget scenesBG = new ImageWidget("scenesBG", 1920, 117, scenesBgN);

			if (scenesBG != null)
				add(scenesBG);

		}
		{
			// One row of six thumbnails fits exactly: 6 x 176 = 1056, which leaves 62 pixels for
			// the five gaps the layout uses.
			ControlContainer scenesList0 = new ControlContainer("scenesList_0", 1118, 103);
			{
				// Thumbnail image names are numbered to match the button ids, 01 to 12 across both
				// pages.
				Texture scene01N = ResourceLoader.getImage("SS_THUMB_01_N");
				Texture scene01S = ResourceLoader.getImage("SS_THUMB_01_S");
				Texture scene01H = ResourceLoader.getImage("SS_THUMB_01_S");

				Button scene01 = new Button("scene01", 176, 103, scene01N, scene01S, scene01H);

				if (scene01 != null)
					scenesList0.add(scene01);
			}
			{
				Texture scene02N = ResourceLoader.getImage("SS_THUMB_02_N");
				Texture scene02S = ResourceLoader.getImage("SS_THUMB_02_S");
				Texture scene02H = ResourceLoader.getImage("SS_THUMB_02_S");

				Button scene02 = new Button("scene02", 176, 103, scene02N, scene02S, scene02H);

				if (scene02 != null)
					scenesList0.add(scene02);
			}
			{
				Texture scene03N = ResourceLoader.getImage("SS_THUMB_03_N");
				Texture scene03S = ResourceLoader.getImage("SS_THUMB_03_S");
				Texture scene03H = ResourceLoader.getImage("SS_THUMB_03_S");

				Button scene03 = new Button("scene03", 176, 103, scene03N, scene03S, scene03H);

				if (scene03 != null)
					scenesList0.add(scene03);
			}
			{
				Texture scene04N = ResourceLoader.getImage("SS_THUMB_04_N");
				Texture scene04S = ResourceLoader.getImage("SS_THUMB_04_S");
				Texture scene04H = ResourceLoader.getImage("SS_THUMB_04_S");

				Button scene04 = new Button("scene04", 176, 103, scene04N, scene04S, scene04H);

				if (scene04 != null)
					scenesList0.add(scene04);
			}

			{
				Texture scene05N = ResourceLoader.getImage("SS_THUMB_05_N");
				Texture scene05S = ResourceLoader.getImage("SS_THUMB_05_S");
				Texture scene05H = ResourceLoader.getImage("SS_THUMB_05_S");

				Button scene05 = new Button("scene05", 176, 103, scene05N, scene05S, scene05H);

				if (scene05 != null)
					scenesList0.add(scene05);
			}

			{
				Texture scene06N = ResourceLoader.getImage("SS_THUMB_06_N");
				Texture scene06S = ResourceLoader.getImage("SS_THUMB_06_S");
				Texture scene06H = ResourceLoader.getImage("SS_THUMB_06_S");

				Button scene06 = new Button("scene06", 176, 103, scene06N, scene06S, scene06H);

				if (scene06 != null)
					scenesList0.add(scene06);
			}

			add(scenesList0);
		}
		{
			// Second page of the same size, holding scenes 07 to 12.
			ControlContainer scenesList1 = new ControlContainer("scenesList_1", 1118, 103);
			{
				Texture scene07N = ResourceLoader.getImage("SS_THUMB_07_N");
				Texture scene07S = ResourceLoader.getImage("SS_THUMB_07_S");
				Texture scene07H = ResourceLoader.getImage("SS_THUMB_07_S");

				Button scene07 = new Button("scene07", 176, 103, scene07N, scene07S, scene07H);

				if (scene07 != null)
					scenesList1.add(scene07);
			}
			{
				Texture scene08N = ResourceLoader.getImage("SS_THUMB_08_N");
				Texture scene08S = ResourceLoader.getImage("SS_THUMB_08_S");
				Texture scene08H = ResourceLoader.getImage("SS_THUMB_08_S");

				Button scene08 = new Button("scene08", 176, 103, scene08N, scene08S, scene08H);

				if (scene08 != null)
					scenesList1.add(scene08);
			}
			{
				Texture scene09N = ResourceLoader.getImage("SS_THUMB_09_N");
				Texture scene09S = ResourceLoader.getImage("SS_THUMB_09_S");
				Texture scene09H = ResourceLoader.getImage("SS_THUMB_09_S");

				Button scene09 = new Button("scene09", 176, 103, scene09N, scene09S, scene09H);

				if (scene09 != null)
					scenesList1.add(scene09);
			}
			{
				Texture scene10N = ResourceLoader.getImage("SS_THUMB_10_N");
				Texture scene10S = ResourceLoader.getImage("SS_THUMB_10_S");
				Texture scene10H = ResourceLoader.getImage("SS_THUMB_10_S");

				Button scene10 = new Button("scene10", 176, 103, scene10N, scene10S, scene10H);

				if (scene10 != null)
					scenesList1.add(scene10);
			}

			{
				Texture scene11N = ResourceLoader.getImage("SS_THUMB_11_N");
				Texture scene11S = ResourceLoader.getImage("SS_THUMB_11_S");
				Texture scene11H = ResourceLoader.getImage("SS_THUMB_11_S");

				// 168 x 95 instead of 176 x 103; the layout offsets it by 4 pixels each way to
				// centre it in its slot.
				Button scene11 = new Button("scene11", 168, 95, scene11N, scene11S, scene11H);

				if (scene11 != null)
					scenesList1.add(scene11);
			}
			{
				Texture scene12N = ResourceLoader.getImage("SS_THUMB_12_N");
				Texture scene12S = ResourceLoader.getImage("SS_THUMB_12_S");
				Texture scene12H = ResourceLoader.getImage("SS_THUMB_12_S");

				Button scene12 = new Button("scene12", 176, 103, scene12N, scene12S, scene12H);

				if (scene12 != null)
					scenesList1.add(scene12);
			}

			// Both pages are added to the screen; the layout gives them the same position and
			// depth.
			add(scenesList1);
		}
		{
			Texture prevArrowN = ResourceLoader.getImage("SS_ARROW_LEFT");
			Texture prevArrowS = ResourceLoader.getImage("SS_ARROW_LEFT");
			Texture prevArrowH = ResourceLoader.getImage("SS_ARROW_LEFT");

			// 30 x 46; all three textures load SS_ARROW_LEFT.
			Button PrevArrow = new Button("prev_arrow", 30, 46, prevArrowN, prevArrowS, prevArrowH);

			if (PrevArrow != null)
				add(PrevArrow);
		}
		{
			Texture nextArrowN = ResourceLoader.getImage("SS_ARROW_RIGHT");
			Texture nextArrowS = ResourceLoader.getImage("SS_ARROW_RIGHT");
			Texture nextArrowH = ResourceLoader.getImage("SS_ARROW_RIGHT");

			// Mirrors the previous-arrow button with SS_ARROW_RIGHT; the layout places it at x
			// 1786, past the page's right edge.
			Button NextArrow = new Button("next_arrow", 30, 46, nextArrowN, nextArrowS, nextArrowH);

			if (NextArrow != null)
				add(NextArrow);
		}
	}

	/**
	 * Returns a literal rather than a MenuRegistry constant like the other screens, so any code
	 * matching this id must use "scenesMenu" exactly.
	 */
	public String getId() {	return "scenesMenu"; }
}
