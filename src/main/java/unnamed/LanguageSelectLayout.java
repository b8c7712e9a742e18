/*
 * Places the language selector container at x 781, y 597; 781 + 358 / 2 = 960.
 */
package unnamed;

public class LanguageSelectLayout extends LayoutBase
{

	public void applyLayout()
	{
		{
			SceneNode selectorButtons = (ControlContainer) presentation.findControl("selector_Buttons");

			if(selectorButtons != null)
			{
				Button eng = (Button) presentation.findControl("eng");

				selectorButtons.setPosition(781, 597);
			}
		}
	}
}
