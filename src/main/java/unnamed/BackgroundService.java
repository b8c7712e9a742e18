package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * The screen and menu service. It registers each screen with its layout and
 * controller, opens, closes and switches screens, and is the key listener of
 * the window or scene. Keys and events reach the controllers by name
 * (<screenId>_onKeyPressed, <itemId>_onOK, <screenId>_onStateStart, ...)
 * through EventDispatcher. The background screen ("playbackMenu") stays open
 * under the menus and also gets every key.
 */
public class BackgroundService implements KeyListener
{
	/** HRcEvent.VK_POPUP_MENU */
	private static final int POPUP_KEY = 461;

	/** Desktop keys standing in for the remote's: P pop-up, R G Y B the colour keys */
	private static final int[] DESKTOP_KEYS = { KeyEvent.VK_P, POPUP_KEY, KeyEvent.VK_R, KeyCodes.RED_KEY,
			KeyEvent.VK_G, KeyCodes.GREEN_KEY, KeyEvent.VK_Y, KeyCodes.YELLOW_KEY, KeyEvent.VK_B, KeyCodes.BLUE_KEY };

	private static BackgroundService instance;

	/** The application listener (app_start, app_exit). */
	ApplicationListener application;

	private final Hashtable screens = new Hashtable();
	/** Layouts of the screens not shown yet (the first show applies them). */
	private final Hashtable layouts = new Hashtable();
	/** The open screens in open order; the last one has the focus. */
	private final LinkedList open = new LinkedList();
	private String background;

	public static synchronized BackgroundService getInstance()
	{
		// Created lazily under the class lock; instance() goes through the same path.
		if (instance == null)
			instance = new BackgroundService();
		return instance;
	}

	public static BackgroundService instance()
	{
		return getInstance();
	}

	// registration

	public void register(ApplicationListener application)
	{
		this.application = application;
	}

	/**
	 * Registers a screen with its layout and controller under the screen's id,
	 * in place of an earlier one unless that one is open.
	 */
	public void register(BaseScreen screen, LayoutBase layout, ScreenController controller)
	{
		String id = screen.getId();
		ScreenBase old = getScreen(id);
		// An open screen keeps its registration; the new screen, layout and controller are dropped
		// without notice.
		if (old != null && old.isOpen())
			return;
		ScreenBase s = (ScreenBase) screen;
		s.setController(controller);
		controller.presentation = s;
		screens.put(id, s);
		// A screen registered without a layout never gets init() or onInit when shown.
		if (layout != null)
			layouts.put(id, layout);
		else
			layouts.remove(id);
	}

	/** Opens the named screen as the background screen. */
	public void register(String id, PresentationNode node, Object payload)
	{
		// Recorded even for an unknown id, which showScreen then ignores.
		background = id;
		showScreen(id, null, payload);
	}

	// lookups

	public ScreenBase getScreen(String id)
	{
		return id == null ? null : (ScreenBase) screens.get(id);
	}

	public ScreenBase getScreenById(String id)
	{
		return getScreen(id);
	}

	public ScreenBase findPresentation(String id)
	{
		return getScreen(id);
	}

	public ScreenBase getCurrentScreen()
	{
		synchronized (open)
		{
			return open.isEmpty() ? null : (ScreenBase) open.getLast();
		}
	}

	public ScreenBase getCurrentPresentation()
	{
		return getCurrentScreen();
	}

	/** The open screens in open order (a copy). */
	public List getPresentations()
	{
		synchronized (open)
		{
			return new ArrayList(open);
		}
	}

	// opening

	/**
	 * Shows a registered screen on top (unknown ids are ignored). The first time
	 * it builds the tree (init), applies the layout and sends <id>_onInit; every
	 * time <id>_onLoad(screen, payload), then the screen becomes visible and its
	 * parent gets <id>_onOpened. A screen that is open already first closes the
	 * screens opened after it, as transitionTo does.
	 */
	public void showScreen(String id, ScreenBase parent, Object payload)
	{
		ScreenBase screen = getScreen(id);
		if (screen == null)
			return;
		// Removing the layout makes init and onInit run once per registration. Registering again
		// with a layout runs them again.
		LayoutBase layout = (LayoutBase) layouts.remove(id);
		if (layout != null)
		{
			screen.init();
			layout.presentation = screen;
			layout.applyLayout();
			fire(screen, screen, screen, payload, "onInit");
		}
		List list = getPresentations();
		// A closed screen gives indexOf -1, so after is 0 and nothing closes. For the top screen,
		// after equals the size.
		int after = list.indexOf(screen) + 1;
		if (after > 0 && after < list.size())
			closeFrom((ScreenBase) list.get(after), screen, null);
		synchronized (open)
		{
			// Remove, then add, moves an already open screen to the end, so it takes the focus
			// without being listed twice.
			open.remove(screen);
			open.add(screen);
			screen.open = true;
		}
		// onLoad runs before the screen becomes visible, so the controller can set it up first.
		fire(screen, screen, screen, payload, "onLoad");
		screen.setVisible(true);
		if (parent == null)
			parent = screen.getParentScreen();
		// The parent gets onOpened only while it is open itself.
		if (parent != null && parent.isOpen())
			fire(parent, screen, screen, payload, "onOpened");
		ScreenRenderer.getInstance().refresh();
	}

	public void openMenu(String id, ScreenBase parent, Object payload)
	{
		showScreen(id, parent, payload);
	}

	public void requestMenu(String id, ScreenBase parent, MenuOpenRequest request)
	{
		showScreen(id, parent, request);
	}

	public void showMenu(String id, MenuOpenRequest request)
	{
		showScreen(id, null, request);
	}

	public void openChildMenu(String id, MenuOpenRequest request)
	{
		showScreen(id, null, request);
	}

	// closing

	/**
	 * Closes the screen with its open parent screens and every screen opened
	 * after them; each gets <id>_onUnload(source, mode), the top one first,
	 * and its open parent then gets <id>_onFocus (the parent's button shows again).
	 */
	public void closeScreen(ScreenBase screen, ScreenBase source, Object mode, boolean animate)
	{
		if (screen == null || !screen.isOpen())
			return;
		ScreenBase root = screen;
		// Closing starts at the outermost open ancestor, so closing a submenu closes its whole
		// open chain.
		while (root.getParentScreen() != null && root.getParentScreen().isOpen())
			root = root.getParentScreen();
		closeFrom(root, source, mode);
		ScreenRenderer.getInstance().refresh();
	}

	public void closePresentation(ScreenBase screen, Object mode, boolean animate)
	{
		closeScreen(screen, screen, mode, animate);
	}

	public void hideScreen(ScreenBase screen, String mode, boolean animate)
	{
		closeScreen(screen, screen, mode, animate);
	}

	public void switchScreen(ScreenBase screen, ScreenBase source, Object mode, boolean animate)
	{
		closeScreen(screen, source, mode, animate);
	}

	public void switchPresentation(ScreenBase screen, ScreenBase source, String mode, boolean animate)
	{
		closeScreen(screen, source, mode, animate);
	}

	public void closeWithCallback(ScreenBase screen, Object callback)
	{
		closeScreen(screen, screen, null, true);
		// The callback goes out after the close, so only the screens still open get it as
		// onUserEvent.
		dispatch(screen, callback);
	}

	/**
	 * Closes the screen (and those opened after it) and gives the focus back
	 * to its parent, which gets <id>_onFocus.
	 */
	public void transitionTo(ScreenBase screen, ScreenBase source, Object mode, boolean animate)
	{
		if (screen == null || !screen.isOpen())
			return;
		closeFrom(screen, source, mode);
		ScreenRenderer.getInstance().refresh();
	}

	public void transitionTo(ScreenBase screen, Object mode, boolean animate)
	{
		transitionTo(screen, screen, mode, animate);
	}

	private void closeFrom(ScreenBase screen, Object source, Object mode)
	{
		List list = getPresentations();
		// Works from the top down to the screen, so the newest screen is unloaded first. The
		// screen must be in the open list.
		for (int i = list.size() - 1; i >= list.indexOf(screen); i--)
		{
			ScreenBase s = (ScreenBase) list.get(i);
			fire(s, s, source, mode, "onUnload");
			synchronized (open)
			{
				open.remove(s);
				s.open = false;
			}
			s.setVisible(false);
			ScreenBase parent = s.getParentScreen();
			if (parent != null && parent.isOpen())
				fire(parent, parent, parent, new MenuOpenRequest(MenuOpenModes.OPEN_FROM_CHILD, s.getId()), "onFocus");
		}
	}

	// events

	/** Sends <screenId>_<event>(screen, data) to the controllers of the open screens. */
	public void sendEvent(Object data, String event)
	{
		List list = getPresentations();
		// Iterates a copy, so handlers may open or close screens. Screens opened by a handler miss
		// this event.
		for (int i = 0; i < list.size(); i++)
		{
			ScreenBase s = (ScreenBase) list.get(i);
			fire(s, s, s, data, event);
		}
	}

	/** Sends <screenId>_onUserEvent(source, payload) to the controllers of the open screens. */
	public void dispatch(ScreenBase source, Object payload)
	{
		List list = getPresentations();
		for (int i = 0; i < list.size(); i++)
		{
			ScreenBase s = (ScreenBase) list.get(i);
			fire(s, s, source, payload, "onUserEvent");
		}
	}

	public void dispatchEvent(ScreenBase source, Object payload)
	{
		dispatch(source, payload);
	}

	public void dispatchTrigger(ScreenBase source, Object payload)
	{
		dispatch(source, payload);
	}

	/** Calls <target id>_<event>(source, data) on the controller of the host. */
	private static void fire(ControllerHost host, EventTarget target, Object source, Object data, String event)
	{
		// A fresh dispatcher per event, bound to the host's controller, which finds the handler by
		// name.
		EventDispatcher dispatcher = new EventDispatcher();
		dispatcher.setController(host.getController());
		dispatcher.sendEvent(target, source, data, event);
	}

	// keys

	public void keyPressed(KeyEvent e)
	{
		// Remapping comes first, so every later check sees the remote key, e.g. P acts as the
		// pop-up key.
		toRemoteKey(e);
		ScreenBase screen = getCurrentScreen();
		if (screen == null)
			return;
		int code = e.getKeyCode();
		if (code == POPUP_KEY)
			sendEvent(null, "onPopUpPressed");
		ControlContainer focus = screen.getActiveContainer();
		// VK_LEFT..VK_DOWN (37..40) cover left, up, right and down.
		if (focus != null && code >= KeyEvent.VK_LEFT && code <= KeyEvent.VK_DOWN)
		{
			Control next = focus;
			if (screen.getController() instanceof ScreenController)
				next = ((ScreenController) screen.getController()).navigateToControl(focus, code);
			// Focus moves to the container the controller navigates to. Otherwise right and down
			// step forward and left and up step back inside the current container.
			if (next instanceof ControlContainer && next != focus)
				screen.setActiveContainer((ControlContainer) next);
			else if (code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_DOWN)
				focus.stepNext(code);
			else
				focus.stepPrevious(code);
		}
		else if (focus != null && code == KeyEvent.VK_ENTER)
		{
			int index = focus.getSelectedIndex();
			// onOK goes to the selected item, when its index is in range, and then always to the
			// container.
			if (index >= 0 && index < focus.getItems().size())
				fire(screen, focus.getItem(index), focus.getItem(index), null, "onOK");
			fire(screen, focus, focus, null, "onOK");
		}
		if (focus != null)
			fire(screen, focus, focus, e, "onKeyPressed");
		deliverKey(screen, e, "onKeyPressed");
	}

	public void keyReleased(KeyEvent e)
	{
		toRemoteKey(e);
		ScreenBase screen = getCurrentScreen();
		if (screen != null)
			deliverKey(screen, e, "onKeyReleased");
	}

	public void keyTyped(KeyEvent e)
	{
	}

	private static void toRemoteKey(KeyEvent e)
	{
		for (int i = 0; i < DESKTOP_KEYS.length; i += 2)
		{
			if (e.getKeyCode() == DESKTOP_KEYS[i])
			{
				// Changes the event itself, so every later listener sees the remote code.
				// DESKTOP_KEYS pairs each desktop key (even index) with its replacement (odd
				// index).
				e.setKeyCode(DESKTOP_KEYS[i + 1]);
				return;
			}
		}
	}

	/** The key goes to the focused screen and to the background screen. */
	private void deliverKey(ScreenBase screen, KeyEvent e, String event)
	{
		fire(screen, screen, screen, e, event);
		ScreenBase back = getScreen(background);
		// The background screen gets the key too, except when it is the focused screen, so no
		// screen gets it twice.
		if (back != null && back != screen && back.isOpen())
			fire(back, back, back, e, event);
		ScreenRenderer.getInstance().refresh();
	}
}
