/*
 * Checks BackgroundService's screen lifecycle, key routing, closing rules, re-registration and
 * ScreenTimer, using small Menu screens whose controller records every callback in one shared
 * list. Before each test, all open presentations are closed and the screens are registered: a
 * background screen "back", plus "menu" and "child", with child's parent set to menu, all sharing
 * one Ctrl. The list is then cleared, and each test asserts the exact order of calls. Controller
 * callbacks are public methods named after a screen or control id and an event, such as
 * listA_onSelection.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The screen service's rules with small screens whose controller records the calls it gets. */
class BackgroundServiceTest {

	/**
	 * Static and synchronized because timer ticks may be logged from another thread.
	 */
	static final List calls = Collections.synchronizedList(new ArrayList());

	final BackgroundService service = BackgroundService.getInstance();
	Menu menu, child;
	Ctrl ctrl;

	static class Menu extends ScreenBase {
		final String id;

		Menu(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		/**
		 * Each screen gets the same controls: listA holding a1 and a2, and an empty listB.
		 */
		public void init() {
			calls.add(id + ".init");
			ControlContainer a = new ControlContainer("listA", 100, 50);
			a.add(new Control("a1", 10, 10));
			a.add(new Control("a2", 10, 10));
			add(a);
			add(new ControlContainer("listB", 100, 50));
		}
	}

	static class Layout extends LayoutBase {
		public void applyLayout() {
			// Logs the id of the presentation this layout is applied to.
			calls.add(presentation.getId() + ".layout");
		}
	}

	public static class Ctrl extends ScreenController {
		Control focusTo;

		public Control navigateToControl(Control c, int key) {
			// Logs the container id, the key code and the selection before the move. Returning the
			// same container keeps the focus, while focusTo redirects it.
			calls.add("navigate " + c.getId() + " " + key + " from " + ((ControlContainer) c).getSelectedIndex());
			return focusTo != null ? focusTo : c;
		}

		void log(String name, Object data) {
			// Key events are logged by key code, other data by its toString, and null adds
			// nothing; for example, "menu_onKeyPressed 39".
			calls.add(name + (data instanceof KeyEvent ? " " + ((KeyEvent) data).getKeyCode() : data == null ? "" : " " + data));
		}

		public void menu_onInit(Object s, Object d) { log("menu_onInit", d); }
		public void menu_onLoad(Object s, Object d) { log("menu_onLoad", d); }
		public void menu_onUnload(Object s, Object d) { log("menu_onUnload", d); }
		public void menu_onFocus(Object s, Object d) { log("menu_onFocus", null); }
		public void menu_onKeyPressed(Object s, Object d) { log("menu_onKeyPressed", d); }
		public void menu_onKeyReleased(Object s, Object d) { log("menu_onKeyReleased", d); }
		public void menu_onStateStart(Object s, Object d) { log("menu_onStateStart", d); }
		public void child_onOpened(Object s, Object d) { log("child_onOpened", d); }
		public void child_onLoad(Object s, Object d) { log("child_onLoad", d); }
		public void child_onUnload(Object s, Object d) { log("child_onUnload", d); }
		public void back_onKeyPressed(Object s, Object d) { log("back_onKeyPressed", d); }
		public void back_onPopUpPressed(Object s, Object d) { log("back_onPopUpPressed", d); }
		public void back_onStateStart(Object s, Object d) { log("back_onStateStart", d); }
		public void a2_onOK(Object s, Object d) { log("a2_onOK " + ((Control) s).getId(), d); }
		public void listA_onOK(Object s, Object d) { log("listA_onOK", d); }
		/**
		 * The data here is the newly selected control, and its id is logged.
		 */
		public void listA_onSelection(Object s, Object d) { log("listA_onSelection " + ((Control) d).getId(), null); }
		public void listA_onKeyPressed(Object s, Object d) { log("listA_onKeyPressed", d); }
		public void timer_onTimerTick(Object s, Object d) { log("timer_onTimerTick", d); }
	}

	@BeforeEach
	void register() {
		// Closes from the end backward, so the remaining indices stay valid if closing removes
		// entries from this list.
		List open = service.getPresentations();
		for (int i = open.size() - 1; i >= 0; i--)
			service.closePresentation((ScreenBase) open.get(i), "no", false);
		ctrl = new Ctrl();
		// back is registered with the controller and then named again by id with nulls; the later
		// tests show back still receiving key and state events.
		service.register(new Menu("back"), null, ctrl);
		service.register("back", null, null);
		service.register(menu = new Menu("menu"), new Layout(), ctrl);
		service.register(child = new Menu("child"), new Layout(), ctrl);
		child.setParent(menu);
		// Clears anything logged during setup, so each test's log holds only its own calls.
		calls.clear();
	}

	private void press(int code) {
		service.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void theFirstShowBuildsLaysOutAndInitsOnceThenEveryShowLoadsAndTellsTheParent() {
		service.showScreen("menu", null, "p");
		// The first show runs init and layout before onInit and onLoad, and both of those get the
		// data "p".
		assertEquals("[menu.init, menu.layout, menu_onInit p, menu_onLoad p]", calls.toString());
		assertTrue(menu.isOpen() && menu.isVisible());
		calls.clear();
		// Showing menu again while child is open unloads child and refocuses menu before loading
		// it with "q"; menu is not inited a second time.
		service.requestMenu("child", menu, null);
		service.showScreen("menu", null, "q");
		// An unregistered id logs nothing, and getScreen returns null for it.
		service.showScreen("resumeMenu", null, null);
		assertEquals("[child.init, child.layout, child_onLoad, child_onOpened, child_onUnload, menu_onFocus, menu_onLoad q]", calls.toString());
		assertSame(menu, service.getCurrentScreen());
		assertNull(service.getScreen("resumeMenu"));
	}

	@Test
	void arrowsAskTheControllerFirstThenMoveTheSelectionAndEveryKeyReachesTheBackgroundScreen() {
		service.showScreen("menu", null, null);
		calls.clear();
		// RIGHT first asks navigate, with the selection at 0, then moves the selection to a2; the
		// key then bubbles from listA to menu to back.
		press(KeyEvent.VK_RIGHT);
		assertEquals("[navigate listA 39 from 0, listA_onSelection a2, listA_onKeyPressed 39, menu_onKeyPressed 39,"
				+ " back_onKeyPressed 39]", calls.toString());
		calls.clear();
		// ENTER (code 10) fires onOK on the selected a2 first, then on its container, and then
		// runs the key chain.
		press(KeyEvent.VK_ENTER);
		assertEquals("[a2_onOK a2, listA_onOK, listA_onKeyPressed 10, menu_onKeyPressed 10, back_onKeyPressed 10]",
				calls.toString());

		// navigate now returns listB, so LEFT changes the active container instead of the
		// selection, which stays on a2 at index 1.
		ctrl.focusTo = menu.getControl("listB");
		press(KeyEvent.VK_LEFT);
		assertSame(ctrl.focusTo, menu.getActiveContainer());
		assertEquals(1, ((ControlContainer) menu.getControl("listA")).getSelectedIndex(), "left the list without a move");

		calls.clear();
		// P reaches back as a pop-up event first, and the key handlers then see code 461 rather
		// than VK_P's 80.
		press(KeyEvent.VK_P);
		assertEquals("[back_onPopUpPressed, menu_onKeyPressed 461, back_onKeyPressed 461]", calls.toString());
	}

	@Test
	void transitionToGivesTheFocusBackToTheParentAndCloseScreenClosesTheMenuWithItsParent() {
		service.showScreen("menu", null, null);
		service.showScreen("child", null, null);
		calls.clear();
		// With child as both arguments, transitionTo closes child and returns the focus to its
		// parent menu.
		service.transitionTo(child, child, null, false);
		assertEquals("[child_onUnload, menu_onFocus]", calls.toString());
		assertEquals("[back, menu]", ids());
		assertFalse(child.isOpen() || child.isVisible());

		service.showScreen("child", null, null);
		calls.clear();
		// With true, the parent closes too; "no" reaches both onUnload calls, and back stays open.
		service.closeScreen(child, child, "no", true);
		assertEquals("[child_onUnload no, menu_onFocus, menu_onUnload no]", calls.toString());
		assertEquals("[back]", ids());

		calls.clear();
		// While menu is closed, only back logs the event; once menu is shown, both do, with back
		// first.
		service.sendEvent("FBI", "onStateStart");
		service.showScreen("menu", null, null);
		service.sendEvent("FBI", "onStateStart");
		assertEquals("[back_onStateStart FBI, menu_onLoad, back_onStateStart FBI, menu_onStateStart FBI]", calls.toString());
	}

	@Test
	void registeringAgainReplacesAScreenUnlessItIsOpen() {
		service.showScreen("menu", null, null);
		// A second registration is ignored while menu is open; after it is closed, a new instance
		// replaces it.
		service.register(new Menu("menu"), new Layout(), new Ctrl());
		assertSame(menu, service.getScreen("menu"));
		service.closePresentation(menu, null, false);
		Menu again = new Menu("menu");
		service.register(again, new Layout(), new Ctrl());
		assertSame(again, service.getScreen("menu"));
	}

	@Test
	void theTimerTicksOnceAfterItsDelayUnlessStopped() throws Exception {
		// Used here as a one-shot timer: it ticks once within 400 ms and then reports that it is
		// not started.
		ScreenTimer timer = new ScreenTimer("timer", 100, 1, false);
		timer.start(menu);
		assertTrue(timer.isStarted());
		Thread.sleep(400);
		assertEquals("[timer_onTimerTick]", calls.toString());
		assertFalse(timer.isStarted());

		// Stopped right after starting, it does not tick within 300 ms, so the log still holds
		// only the first tick.
		timer.start(menu);
		timer.stop();
		Thread.sleep(300);
		assertEquals(1, calls.size());
	}

	/**
	 * Ids of the open screens in presentation order, for example "[back, menu]".
	 */
	private String ids() {
		List open = service.getPresentations();
		List ids = new ArrayList();
		for (int i = 0; i < open.size(); i++)
			ids.add(((ScreenBase) open.get(i)).getId());
		return ids.toString();
	}
}
