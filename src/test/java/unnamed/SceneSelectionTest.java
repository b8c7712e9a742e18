/*
 * Opens the scene selection menu over the first tier menu on a simulated player and drives it with
 * key events. The checks cover which row shows, which scene is selected and when the menu closes.
 * start() runs once before any test and sets up a screen container that draws into an offscreen
 * 1920x1080 image, the player mode, the menus and the project data. Each test forces an
 * application state first, then opens the menu afresh with openScenes().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.bluray.system.RegisterAccess;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The scene selection menu (two rows of six thumbnails) on a player, opened over the first tier
 * menu through the screen service and driven with the remote's keys.
 */
public class SceneSelectionTest {
	static BufferedImage window = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
	static BackgroundService service = BackgroundService.getInstance();

	@BeforeAll
	static void start() {
		// getGraphics hands out a graphics context of the offscreen image, so drawing works
		// without a visible window.
		ScreenManager.setContainer(new Container() {
			public Graphics getGraphics() {
				return window.createGraphics();
			}
		});
		ScreenManager.init();
		// Runs as on a player, not as on a PC.
		Region.isOnPC = false;
		Region.RESOURCES_PATH = "resources/";
		MenuRegistry.registerMenus(service);
		DiscHolder.loadProject("resources/bluray_project.bin");
		SessionManager.getInstance().init(FeatureRegistry.getInstance().findByName("TMPL Main Menu").getId());
		GameFlowSetup.init();
	}

	/**
	 * Registers a new scene screen on each call, parents it to the first tier menu and shows it as
	 * if opened from that parent, so every check starts from a freshly opened menu.
	 */
	static ScreenBase openScenes() {
		BaseScreen screen = new SceneSelectScreen();
		service.register(screen, new SceneSelectLayout(), new ScenesMenu());
		screen.setParent(service.getScreen(MenuRegistry.firstTierMenuName));
		service.showScreen("scenesMenu", null, new MenuOpenRequest("MENU_OPEN_FROM_PARENT"));
		return service.getScreen("scenesMenu");
	}

	/**
	 * Sends a press and then a release of the same key, as one push of a remote button gives.
	 */
	static void key(int code) {
		Container c = ScreenManager.getContainer();
		service.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
		service.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** Down walks the row and closes the menu on its last scene only. */
	static void downClosesOnTheLastScene(ScreenBase scenes, ControlContainer row) {
		// Starts at 1 because the row begins on scene 0; five presses reach index 5, the sixth
		// scene, with the menu still open.
		for (int i = 1; i < 6; i++) {
			key(KeyEvent.VK_DOWN);
			assertTrue(scenes.isOpen(), "closed on scene " + i);
			assertEquals(i, row.getSelectedIndex());
		}
		key(KeyEvent.VK_DOWN);
		assertFalse(scenes.isOpen());
	}

	@Test
	void downClosesTheMenuFromTheLastSceneOnly() {
		Application.getInstance().force("MAIN_MENU");
		ScreenBase scenes = openScenes();
		downClosesOnTheLastScene(scenes, (ControlContainer) scenes.getComponent("scenesList_0"));
	}

	@Test
	void duringTheFeatureAChapterBeyondTheScenesOpensTheFirstScene() {
		Application.getInstance().force("MAIN_FEATURE");
		// chapter 14, then no chapter at all (PSR 5 above 0xFF)
		int[] chapters = { 14, 0xffff };
		for (int i = 0; i < chapters.length; i++) {
			// PSR 5 holds the chapter; both values must end with only the first row visible and
			// scene 0 selected.
			RegisterAccess.getInstance().setPSR(5, chapters[i]);
			ScreenBase scenes = openScenes();
			ControlContainer row = (ControlContainer) scenes.getComponent("scenesList_0");
			assertTrue(row.isVisible());
			assertFalse(scenes.getComponent("scenesList_1").isVisible());
			assertEquals(0, row.getSelectedIndex());
			downClosesOnTheLastScene(scenes, row);
		}
	}
}
