package unnamed;

/**
 * Menu state that outlives the screens: the menu sound and whether the
 * touch (VAM) button was the last one selected.
 */
public class MenuUtils {

	private static boolean menuSoundEnabled = true;
	private static boolean touchSelected = false;

	/** The main menu plays its default audio stream (1) when the menu sound is on */
	public static boolean isDefaultAudio() {
		return isMenuSoundEnabled();
	}

	public static boolean isMenuSoundEnabled() {
		return menuSoundEnabled;
	}

	public static boolean isTouchSelected() {
		return touchSelected;
	}

	public static void setTouchSelected(boolean selected) {
		touchSelected = selected;
	}

	/** Forgets the selection when another menu group opens */
	public static void resetState() {
		touchSelected = false;
	}
}
