/*
 * Holds the shared screen state as static fields: the container, an off-screen back buffer with
 * its own graphics, the screen graphics, and flags read from bluray system properties.
 * setContainer must be called before init or initScreen, which take the component, graphics and
 * focus target from the container. destroy undoes the setup: it stops services, disposes graphics,
 * the back buffer and an HScene container, then releases shared managers. Because every member is
 * static, there is one screen state per loaded class.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.tv.xlet.XletContext;

import org.havi.ui.HScene;

public class ScreenManager {

	public static Graphics2D screenGraphics;

	/**
	 * Draws into backBuffer, the off-screen image sized by initScreen.
	 */
	public static Graphics2D imageGraphics;

	public static Image backBuffer;

	/**
	 * Origin 0,0 with the width and height passed to initScreen.
	 */
	public static Rectangle bounds;

	private static Container container;

	public static XletContext xletContext;

	/**
	 * True from initScreen until destroy begins.
	 */
	public static boolean running;

	public static boolean eventExtension;

	public static boolean rccRelease;

	public static boolean rccHoldAndRelease;

	public static boolean rccRepeatOnHold;

	public static boolean fullScreenSD;

	public static boolean profile2;
	
	public static boolean profile1Enabled;
	
	public static boolean autoResume;

	/**
	 * Returns the current container as an HScene; it is set with
	 * setContainer(Container).
	 */
	public static HScene getScene() {
		// Returns null when no container is set and throws ClassCastException when the container
		// is not an HScene.
		return (HScene) container;
	}

	public static Container getContainer() {
		return container;
	}

	public static void setContainer(Container container) {
		ScreenManager.container = container;
	}

	public static void init() {
		// Full HD size, 1920 by 1080.
		initScreen(1920, 1080);
	}

	public static void initScreen(int width, int height) {
		running = true;
		// Needs a non-null container: calling this before setContainer fails with a
		// NullPointerException once getGraphics is called on it.
		GraphicsUtil.setComponent(container);

		backBuffer = GraphicsUtil.createImage(width, height);
		imageGraphics = (Graphics2D) backBuffer.getGraphics();
		screenGraphics = (Graphics2D) container.getGraphics();
		// Src replaces destination pixels, alpha included, instead of blending onto them.
		screenGraphics.setComposite(AlphaComposite.Src);
		bounds = new Rectangle(width, height);

		try {
			// Each flag is true only when its property is exactly "YES"; a missing property gives
			// null and so false, and a SecurityException is caught so the remaining reads still
			// run.
			autoResume = "YES".equals(System.getProperty("bluray.video.autoresume"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			eventExtension = "YES".equals(System
					.getProperty("bluray.event.extension"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// From here on exceptions are swallowed silently, and a failed read leaves the flag at
			// its previous value.
			rccRelease = "YES".equals(System
					.getProperty("bluray.rccapability.release"));
		} catch (Exception e) {
		}

		try {
			rccHoldAndRelease = "YES".equals(System
					.getProperty("bluray.rccapability.holdandrelease"));
		} catch (Exception e) {
		}

		try {
			rccRepeatOnHold = "YES".equals(System
					.getProperty("bluray.rccapability.repeatonhold"));
		} catch (Exception e) {
		}

		try {
			fullScreenSD = "YES".equals(System
					.getProperty("bluray.video.fullscreenSD"));
		} catch (Exception e) {
		}

		try {
			profile2 = "YES".equals(System.getProperty("bluray.profile.2"));
		} catch (Exception e) {
		}

		try {
			// The first class that cannot be found stops the preload and the rest are skipped; the
			// error is printed and initScreen still returns normally.
			loadClasses();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	// Preloads classes by name
	public static void loadClasses() throws ClassNotFoundException {
		// Class.forName also initializes each class, running its static initializers in the order
		// listed.
		Class.forName("el");
		Class.forName("ev");
		Class.forName("fc");
		Class.forName("fd");
		Class.forName("fe");
		Class.forName("fu");
		Class.forName("fv");
		Class.forName("fw");
		Class.forName("fx");
		Class.forName("fy");
		Class.forName("fz");
		Class.forName("ga");
		Class.forName("gb");
		Class.forName("gc");
		Class.forName("gh");
		Class.forName("gi");
		Class.forName("hg");
		Class.forName("hh");
		Class.forName("jq");
		Class.forName("ju");
		Class.forName("jv");
		Class.forName("jx");
		Class.forName("ka");
		Class.forName("kc");
		Class.forName("kd");
		Class.forName("ke");
		Class.forName("kg");
		Class.forName("kh");
		Class.forName("kj");
		Class.forName("kr");
		Class.forName("ks");
		Class.forName("ku");
		Class.forName("kv");
		Class.forName("kw");
		Class.forName("ky");
		Class.forName("kz");
		Class.forName("lb");
		Class.forName("lo");
		Class.forName("lr");
		Class.forName("lw");
		Class.forName("lx");
		Class.forName("lz");
		Class.forName("mc");
		Class.forName("md");
		Class.forName("mh");
		Class.forName("mi");
		Class.forName("mj");
		Class.forName("mp");
		Class.forName("mq");
		Class.forName("mr");
		Class.forName("ms");
		Class.forName("mt");
		Class.forName("mw");
		Class.forName("mx");
		Class.forName("ne");
		Class.forName("nf");
		Class.forName("ni");
		Class.forName("nj");
		Class.forName("nl");
		Class.forName("nm");
		Class.forName("nx");
		Class.forName("ny");
		Class.forName("nz");
		Class.forName("oa");
		Class.forName("oc");
		Class.forName("oh");
		Class.forName("oq");
		Class.forName("or");
	}

	public static void focusScreen() {
		// Does nothing when no container is set, for example after destroy.
		if (container != null)
			container.requestFocus();
	}

	/**
	 * Stops the services and releases the graphics, the container and the
	 * shared resources.
	 */
	public static void destroy() {
		running = false;

		// This call has no try block, so an exception here ends destroy before any graphics are
		// released; releaseServices then also stops the same SessionManager.
		SessionManager.getInstance().close();

		// release service
		releaseServices();

		// Each resource is disposed and then set to null, so a second destroy skips anything
		// already released.
		if (screenGraphics != null) {
			screenGraphics.dispose();
			screenGraphics = null;
		}

		if (imageGraphics != null) {
			imageGraphics.dispose();
			imageGraphics = null;
		}

		if (backBuffer != null) {
			GraphicsUtil.disposeImage(backBuffer);
			backBuffer = null;
		}

		if (container != null) {
			// Children are removed first; only an HScene is disposed, and other container types
			// are just emptied and dropped.
			container.removeAll();
			if (container instanceof HScene) {
				((HScene) container).dispose();
			}
			container = null;
		}

		// Shared managers are released last, after the screen objects.
		ResourceManager.getInstance().destroy();
		Cleaner.destroy();
	}

	private static void releaseServices() {
		 // Each stop has its own try block so one failure does not block the next; the order is
		 // the player, MessageHub, SessionManager, then SubtitleFlagHolder.
		 try {
		 PlayerController.getInstance().stop();
		 } catch (Exception e) {
			e.printStackTrace();
		}
		 
		 try {
		 MessageHub.shutdown();
		 } catch (Exception e) {
				e.printStackTrace();
			}

		try {
			// A failure here is swallowed without being printed.
			SessionManager.getInstance().stop();
		} catch (Exception e) {
		}

		try {
			SubtitleFlagHolder.getInstance().stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
