/*
 * Checks the pop-up video window after a one-time setup that paints into an image and sets
 * Config.UHD_SCALE to 0.5. One test steps the VideoWindow singleton's zoom levels. The other opens
 * the playback menu and sends onPopUpOpening with resizing switched on, which must leave the video
 * busy in a half-size rectangle.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The video window behind the pop-up menu, with the pop-up video at half size (UHD_SCALE 0.5)
 * and video resizing switched on.
 */
public class PopupVideoTest {
	static BufferedImage window = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);

	@BeforeAll
	static void start() {
		Container c = new Container() {
			public Graphics getGraphics() {
				return window.createGraphics();
			}
		};
		c.setSize(1920, 1080);
		ScreenManager.setContainer(c);
		ScreenManager.init();
		Config.UHD_SCALE = 0.5f;
	}

	@Test
	void zoomingStepsThroughTheSizesOneAtATime() {
		VideoWindow video = VideoWindow.getInstance();
		// VideoWindow is a singleton whose size persists, so it is reset before zooming.
		video.reset();
		video.zoomIn();
		// Zooming in from the reset size gives 960, half of 1920.
		assertEquals(960, video.getWindowRect().width);
		// back to the full size, then twice and three times its size
		video.zoomOut();
		video.zoomOut();
		assertEquals(3840, video.getWindowRect().width);
		video.zoomOut();
		// After the third zoomOut, one zoomIn goes back a single step, to 3840, which is twice
		// 1920.
		video.zoomIn();
		assertEquals(3840, video.getWindowRect().width);
	}

	@Test
	void theVideoMovesIntoItsWindowWhenThePopUpOpens() {
		BackgroundService service = BackgroundService.getInstance();
		service.register(new EmptyScreen(), new ClearLayout(), new PlaybackMenu());
		service.showScreen(MenuRegistry.playbackMenuName, null, null);
		PlaybackMenuController.enableVideoResize = true;
		service.sendEvent(null, "onPopUpOpening");
		assertTrue(VideoWindow.getInstance().isBusy());
		// 960×540 is half of 1920×1080, placed at 749,162.
		assertEquals(new Rectangle(749, 162, 960, 540), VideoWindow.getInstance().getWindowRect());
	}
}
