/*
 * Builds the language selector: one button whose three states are each a single-layer 358 x 51
 * image stack, inside a container of exactly that size.
 */
package unnamed;

public class LanguageSelectScreen extends ScreenBase
{
	public void init()
	{
		{
			ControlContainer selectorButtons = new ControlContainer("selector_Buttons", 358, 51);

			{
				Layer engN = new Layer(358, 51);
				engN.addLayer("layer_27", ResourceLoader.getImage("ILSM_UNITEDKINGDOM_N"));

				Layer engS = new Layer(358, 51);
				engS.addLayer("layer_28", ResourceLoader.getImage("ILSM_UNITEDKINGDOM_S"));

				Layer engH = new Layer(358, 51);
				// The H layer uses the same image name as the S layer.
				engH.addLayer("layer_29", ResourceLoader.getImage("ILSM_UNITEDKINGDOM_S"));

				Button eng = new Button("eng", 358, 51, engN, engS, engH);

				if (eng != null)
					selectorButtons.add(eng);
			}

			add(selectorButtons);
		}
	}

	public String getId() {	return MenuRegistry.selectorMenuName;	}
}
