/*
 * Turns off automatic layout and places subtitle components at fixed coordinates: the background
 * is disabled, hidden and moved, and the list and its two named items are placed.
 */
package unnamed;

public class SubtitleLayout extends LayoutBase {

	public void applyLayout() {
		presentation.setAutoLayout(false);
		BackgroundComponent subtitleBackground = (BackgroundComponent) presentation.findComponent("subtitleBG");
		if (subtitleBackground != null) {
			subtitleBackground.setEnabled(false);
			subtitleBackground.setDisplayed(false);
			subtitleBackground.setPosition(0, 838);
		}
		
		// Each lookup may return null, so each placement is guarded on its own.
		SceneNode subtitleList = (ListComponent) presentation.findComponent("subtitleList");
		if (subtitleList != null) {
			SceneNode item = (ListItemComponent) presentation.findComponent("eng_SDLG_");
			if (item != null) {
				item.placeAt(1, 0);
			}
			item = (ListItemComponent) presentation.findComponent("none");
			if (item != null) {
				item.placeAt(0, 30);
			}
			subtitleList.placeAt(1584, 893); 
		}
	}

}
