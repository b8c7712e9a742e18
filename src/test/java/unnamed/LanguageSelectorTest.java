/*
 * Runs the intro with in-language selection switched on. Once the asset loader ends, the state
 * machine opens the selector screen. Enter accepts the highlighted language, the chosen language
 * is stored, the configuration is bound, and the intro moves on to the first warning state with
 * the selector closed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class LanguageSelectorTest {

	@Test
	void withIlsmTheSelectorShowsAfterLoadingAndTheChosenLanguageCarriesTheIntroOn() throws Exception {
		Config.HAS_ILSM = true;
		// the menus as StandardMenuXlet.startXlet sets them up, the resources already loaded
		ScreenManager.setContainer(new Container() {
			public Graphics getGraphics() {
				return MenuDrawingTest.window.createGraphics();
			}
		});
		ScreenManager.init();
		Region.RESOURCES_PATH = "resources/";
		Region.resourceRepo = new ResourceRepository(new ResourceBuilder());
		BackgroundService service = BackgroundService.getInstance();
		MenuRegistry.registerMenus(service);
		service.register("playbackMenu", (PresentationNode) null, null);
		StateMachineRun run = StateMachineRun.start();

		// the end of the asset loader (resources already loaded) starts the intro with the selector
		run.waitFor("MENU_SELECTOR_STATE 7 4 ");
		ScreenBase selector = service.getScreen("selectorMenu");
		// Polls for at most 100 rounds of 20 ms, about two seconds, until the screen is both shown
		// and visible.
		for (int i = 0; i < 100 && !(selector.isShown() && selector.isVisible()); i++)
			StringUtil.sleep(20);
		assertTrue(selector.isShown() && selector.isVisible(), "the selector is shown");

		MenuDrawingTest.key(KeyEvent.VK_ENTER);
		run.waitFor("BBC_WORLDWIDE_WARNING 2 4 ");
		assertEquals("eng", Application.getInstance().getProperty("SELECT_LANG"));
		assertEquals("FPL_MainFeature", Config.FEATURE_NAME_DEFAULT);
		assertTrue(!service.getPresentations().contains(selector), "the selector is closed");
	}
}
