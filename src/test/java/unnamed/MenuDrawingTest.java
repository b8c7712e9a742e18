package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The menu screens as MenuRegistry registers them, opened through the screen service in the main
 * menu state, drawn into ScreenManager's back buffer and copied onto a window (an image here).
 * The placeholder images are flat: N grey, S gold, bars dark.
 */
public class MenuDrawingTest {
	/**
	 * ARGB values. NONE is fully transparent, which is what an undrawn pixel of the window reads.
	 */
	static final int N = 0xff707070, S = 0xfff0c000, BAR = 0xff202840, GREY = 0xffc0c0c0;
	static final int BLACK = 0xff000000, WHITE = 0xffffffff, NONE = 0;

	/**
	 * A new TYPE_INT_ARGB image is all zeros, so anything not drawn reads NONE.
	 */
	static BufferedImage window = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
	/**
	 * Shared by every test here, so each test closes what it opens and removes what it adds.
	 */
	static BackgroundService service = BackgroundService.getInstance();

	@BeforeAll
	static void start() throws Exception {
		ScreenManager.setContainer(new Container() {
			public Graphics getGraphics() {
				return window.createGraphics();
			}
		});
		// The container must be set before init, and init must run before any screen draws.
		ScreenManager.init();
		Region.isOnPC = true;
		Region.RESOURCES_PATH = "resources/";
		ResourceBuilder builder = new ResourceBuilder();
		// Resources are loaded before the menus are registered. The project is loaded before the
		// session starts.
		XmlLoader.load(new XmlSource(new InputStreamReader(new FileInputStream("resources/resources.xml"), "UTF-8")), builder, "");
		Region.resourceRepo = new ResourceRepository(builder);
		MenuRegistry.registerMenus(service);
		DiscHolder.loadProject("resources/bluray_project.bin");
		SessionManager.getInstance().init(FeatureRegistry.getInstance().findByName("TMPL Main Menu").getId());
		GameFlowSetup.init();
		// Forced last, so screens opened by the tests belong to the main menu state.
		Application.getInstance().force("MAIN_MENU");
	}

	/** The pixel on the window, after checking that the back buffer holds the same. */
	static int pixel(int x, int y) {
		// The back buffer is compared first: a difference means the frame was drawn but not copied
		// onto the window.
		assertEquals(Integer.toHexString(((BufferedImage) ScreenManager.backBuffer).getRGB(x, y)),
				Integer.toHexString(window.getRGB(x, y)), "window at " + x + "," + y);
		return window.getRGB(x, y);
	}

	static void assertPixel(int expected, int x, int y) {
		assertEquals(Integer.toHexString(expected), Integer.toHexString(pixel(x, y)), "at " + x + "," + y);
	}

	/**
	 * The mode decides how the screen opens. Tests pass "MENU_OPEN_FROM_PARENT" to get the
	 * faded-in items, or null.
	 */
	static ScreenBase open(String id, String mode) {
		service.showScreen(id, null, new MenuOpenRequest(mode));
		return service.getScreen(id);
	}

	static void close(String id) {
		service.closeScreen(service.getScreen(id), null, "no", false);
	}

	/**
	 * Press then release, as a real key would send them.
	 */
	static void key(int code) {
		Container c = ScreenManager.getContainer();
		service.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
		service.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void eachRegisteredScreenPaintsOntoTheWindow() {
		// id, then x, y, colour of the probes
		Object[][] screens = {
				{ "selectorMenu", new int[] { 791, 607, S } },
				{ "extrasMenu", new int[] { 734, 775, S, 730, 930, N, 590, 840, GREY } },
				{ "subtitleMenu", new int[] { 1590, 900, N, 1590, 926, S } },
				{ "playbackMenu", new int[] { 960, 540, NONE } },
				// the hidden pop-up bar (another colour) lies on the main menu bar
				{ "firstTierMenu", new int[] { 5, 975, BAR, 195, 990, N, 200, 895, GREY } },
				{ "audioMenu", new int[] { 1230, 897, S, 1230, 930, N } },
				// the hidden progress bar lies on the black
				{ "loader", new int[] { 5, 5, BLACK, 910, 380, BLACK } } };
		// Each probe takes three ints (x, y, colour), so j steps by 3.
		for (int i = 0; i < screens.length; i++) {
			String id = (String) screens[i][0];
			open(id, "MENU_OPEN_FROM_PARENT");
			int[] p = (int[]) screens[i][1];
			for (int j = 0; j < p.length; j += 3)
				assertPixel(p[j + 2], p[j], p[j + 1]);
			close(id);
			// Closing must clear what the screen drew, at least at its first probe.
			assertPixel(NONE, p[0], p[1]);
		}
	}

	@Test
	void loaderBarFillsWithTheReportedProgress() {
		ScreenBase loader = open("loader", null);
		EventDispatcher d = new EventDispatcher();
		d.setController(loader.getController());
		// Half progress fills 55 of the bar's 110 px, from 904 to about 959. So 910 is white and
		// 1010 is still black.
		d.sendEvent(loader, new Float(0.5f), "onResourceProgressUpdated");
		// the bar (110 wide at 904,368) is drawn in front of the black full-screen rectangle
		assertPixel(WHITE, 910, 380);
		assertPixel(BLACK, 1010, 380);
		// Completed loading fills the whole bar, to 1014, so 1010 turns white.
		Region.resourceRepo.initialize(false);
		assertPixel(WHITE, 1010, 380);
		close("loader");
	}

	@Test
	void menuFadesEndWithTheItemsWhereTheLayoutPutsThem() {
		// opened from its parent, the menu fades its items in from the alpha 0 of onInit
		ScreenBase audio = open("audioMenu", "MENU_OPEN_FROM_PARENT");
		assertPixel(S, 1230, 897);
		// Both animations must finish before the calls return, since the pixels are checked right
		// after.
		MenuAnimations.animateListOut(audio.children);
		// faded out, the items of the still visible screen are not drawn
		assertTrue(audio.isVisible());
		assertPixel(NONE, 1230, 897);
		MenuAnimations.animateListIn(audio.children);
		assertPixel(S, 1230, 897);
		assertPixel(N, 1230, 930);
		close("audioMenu");
	}

	@Test
	void arrowKeysMoveTheSelectionToTheNextItemAndStopAtTheEnd() {
		// the audio button shows its selected image too
		open("firstTierMenu", "MENU_OPEN_FROM_PARENT");
		ControlContainer bar = (ControlContainer) service.getScreen("firstTierMenu").getComponent("MainMenuContainer");
		// Five Rights from the start stop at index 3, the last; presses beyond the end must not
		// wrap.
		for (int i = 0; i < 5; i++)
			key(KeyEvent.VK_RIGHT);
		assertEquals(3, bar.getSelectedIndex());
		assertPixel(N, 195, 990);
		assertPixel(S, 1590, 990);
		key(KeyEvent.VK_LEFT);
		assertPixel(S, 1230, 990);
		assertPixel(N, 1590, 990);
		close("firstTierMenu");
		// in the audio menu Down moves the selected image from DTS to the commentary
		open("audioMenu", "MENU_OPEN_FROM_PARENT");
		key(KeyEvent.VK_DOWN);
		assertPixel(N, 1230, 897);
		assertPixel(S, 1230, 930);
		close("audioMenu");
	}

	@Test
	void aBarButtonShowsAgainWhenItsSubmenuIsClosedByTheMenuLoopOrWithTheBar() {
		ScreenBase bar = open("firstTierMenu", "MENU_OPEN_FROM_PARENT");
		Control audio = bar.findComponent("audio");
		// Three Lefts reach the first item whatever the start. Two Rights then select the audio
		// button, which Enter opens.
		for (int i = 0; i < 3; i++)
			key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_ENTER);
		assertFalse(audio.isVisible(), "hidden while its submenu is open");
		// Reopening the bar restarts the loop: the open submenu is closed and its button shown
		// again.
		open("firstTierMenu", "MENU_OPEN_FROM_PARENT"); // the menu loop restarts
		assertTrue(audio.isVisible());
		assertFalse(service.getScreen("audioMenu").isOpen());
		key(KeyEvent.VK_ENTER);
		// The current screen is the submenu just opened with Enter.
		service.hideScreen(service.getCurrentScreen(), "yes", true); // an extra closes the pop-up
		assertTrue(audio.isVisible());
	}

	@Test
	void slideAndFocusTransitionsEndWithTheItemsInPlace() {
		ScreenBase screen = open("playbackMenu", null);
		ControlContainer row = new ControlContainer("row", 600, 100);
		screen.add(row);
		row.setPosition(100, 100);
		HorizontalLayout layout = new HorizontalLayout(10);
		Control[] items = new Control[4];
		for (int i = 0; i < items.length; i++) {
			items[i] = new Button("i" + i, 100, 50, new ColorRect(100, 50, "#ff0000"), new ColorRect(100, 50, "#00ff00"), null);
			row.add(items[i]);
			layout.addItem(items[i]);
		}
		Rectangle rect = new Rectangle(100, 100, 600, 100);
		// The items are 100 wide with a gap of 10, so they are arranged at x 0, 110, 220 and 330.
		layout.arrangeItems(rect, items[0]);
		new SlideTransition(0.2f, true).applyTransition(rect, items[0], items[1], layout);
		// the first item went round to the end
		int[] x = { 330, 0, 110, 220 };
		for (int i = 0; i < items.length; i++) {
			assertEquals(x[i], items[i].getLocalX());
			assertEquals(1f, items[i].getOpacity());
			// Row offset 100 plus half an item's width, 50, puts the probe in the item's middle.
			assertPixel(0xffff0000, 100 + x[i] + 50, 150);
		}

		LinearLayout column = new LinearLayout(10);
		for (int i = 0; i < items.length; i++)
			column.addItem(items[i]);
		column.arrangeItems(new Rectangle(100, 100, 600, 300), items[0]);
		new FocusTransition(0.2f, false).applyTransition(new Rectangle(100, 100, 600, 100), items[0], items[1], column);
		// the target is centred in the clip, the items outside it faded out
		assertEquals(25, items[1].getLocalY());
		assertPixel(0xffff0000, 400, 150);
		// Item 3 lies outside the clip, so it is faded out.
		assertEquals(0f, items[3].getOpacity());
		// Removed before closing, so the shared playbackMenu is left as registered.
		screen.getChildren().remove(row);
		close("playbackMenu");
	}

	@Test
	void focusAndFlipTransitionsThatLeaveTheOutItemsAloneNeedNoArrows() {
		ScreenBase screen = open("playbackMenu", null);
		ControlContainer column = new ControlContainer("column", 600, 300);
		screen.add(column);
		LinearLayout layout = new LinearLayout(10);
		Control[] items = new Control[4];
		for (int i = 0; i < items.length; i++) {
			items[i] = new Button("i" + i, 100, 50, new ColorRect(100, 50, "#ff0000"), new ColorRect(100, 50, "#00ff00"), null);
			column.add(items[i]);
			layout.addItem(items[i]);
		}
		layout.arrangeItems(new Rectangle(100, 100, 600, 300), items[0]);
		Rectangle clip = new Rectangle(100, 100, 600, 100);
		// to the second item, then to the last but one: each ends centred in the clip
		FocusTransition focus = new FocusTransition(0.2f, false);
		focus.setOutItemsOpacityUpdate(false);
		focus.applyTransition(clip, items[0], items[1], layout);
		assertEquals(25, items[1].getLocalY());
		ItemFlipTransition flip = new ItemFlipTransition(0.2f, false);
		flip.setOutItemsOpacityUpdate(false);
		flip.applyTransition(clip, items[1], items[2], layout);
		assertEquals(25, items[2].getLocalY());
		screen.getChildren().remove(column);
		close("playbackMenu");
	}

	@Test
	void framesAskedForDuringATransactionAreDrawnAtItsEnd() {
		ScreenRenderer p = ScreenRenderer.getInstance();
		// Nested transactions: frames asked for inside them are drawn only when the outer one
		// ends, not the inner.
		p.beginTransaction();
		p.beginTransaction();
		open("loader", null);
		p.refresh();
		assertPixel(NONE, 5, 5);
		p.endTransaction();
		assertPixel(NONE, 5, 5);
		p.endTransaction();
		assertPixel(BLACK, 5, 5);
		close("loader");
	}

	@Test
	void trailersRowDrawsItsTextAndMissingImagesDrawNothing() {
		ScreenBase screen = open("playbackMenu", null);
		ControlContainer list = new ControlContainer("list", 600, 300);
		screen.add(list);
		TrailersMenuBuilder.build("tr", list, list);
		ScreenRenderer.getInstance().refresh();
		boolean text = false;
		// Scans 280 × 40 px for any drawn pixel; the text's exact place is not checked.
		for (int x = 20; x < 300 && !text; x++)
			for (int y = 20; y < 60 && !text; y++)
				text = pixel(x, y) != NONE;
		assertTrue(text, "no text drawn");
		screen.getChildren().remove(list);
		close("playbackMenu");
	}
}
