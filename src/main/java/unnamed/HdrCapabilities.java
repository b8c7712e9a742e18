/*
 * Derives display and dynamic-range conditions from player status registers 25, 26 and 31, the
 * system property bluray.DynamicRangeConversion.Level, and the current PlayerController state, and
 * exposes each condition as a static query. refreshFlags copies several of these results into
 * AppFlags fields. logRegisterDump writes the same inputs and the conversion verdict to DebugLog.
 * Several queries catch exceptions and answer false, so a failed register read looks the same as
 * an absent capability.
 */
package unnamed;

// Reads BD-J register values and system properties to determine dynamic range capabilities
// including HDR, Dolby Vision, and profile levels, then publishes results to AppFlags.
public class HdrCapabilities {

	protected static HdrCapabilities instance = null;

	public static void logRegisterDump() {
		DebugLog.log("REG 25: " + LanguageSettings.getInstance().getPSR(25), 100000);
		DebugLog.log("REG 26: " + LanguageSettings.getInstance().getPSR(26), 100000);
		DebugLog.log("REG 29: " + LanguageSettings.getInstance().getPSR(29), 100000);
		DebugLog.log("REG 31: "
				+ Integer.toHexString((int) LanguageSettings.getInstance().getPSR(31)),
				100000);

		if (isHdrConversionMode()) {
			DebugLog.log("RESULT: HDR_CONVERSION_MODE", 100000);
		} else {
			DebugLog.log("RESULT: SDR", 100000);
		}
		try {
			// Register 20 is read inside its own try, so a failure there still lets the country
			// code line be logged.
			DebugLog.log("REG 20: " + LanguageSettings.getInstance().getPSR(20), 100000);

		} catch (Exception e) {
			DebugLog.log("EXCEPTION IN REGISTER 20", 1000000);
		}
		DebugLog.log("COUNTRY CODE: " + LanguageSettings.getInstance().getCountryCode(), 1000000);
	}

	/**
	 * Each field is recomputed from fresh reads on every call, and AppFlags keeps these values
	 * until the next call.
	 */
	public static void refreshFlags() {
		AppFlags.IS_PROFILE_6_3_0 = isProfile630();
		AppFlags.IS_PROFILE_6_3_1 = isProfile631();
		AppFlags.IS_CONNECTED_TO_HDR_DISPLAY = isConnectedToHdrDisplay();
		AppFlags.DYNAMIC_RANGE_CONVERSION_LEVEL = getDynamicRangeLevel();
		AppFlags.IS_HDR_CONVERSION_MODE = isHdrConversionMode();
	}

	/**
	 * True only when register 26 is 2 or more and the current state is named MAIN_FEATURE, and
	 * then either for profile 310 or for profile 300 with level "0". Because the literal comes
	 * first, a missing level property yields false instead of throwing.
	 */
	public static boolean isHdrConversionMode() {
		return (isConnectedToHdrDisplay() && isMainFeatureActive())
				&& (isProfile631() || (isProfile630() && "0"
						.equals(getDynamicRangeLevel())));
	}

	private static boolean isProfile630() {
		try {
			// Register 31 is compared as hex text after the int cast, so a value of 0x300 (768)
			// gives "300".
			String register31Hex = Integer
					.toHexString((int) LanguageSettings.getInstance().getPSR(31));
			return register31Hex.equals("300");
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	private static boolean isProfile631() {
		try {
			String register31Hex = Integer
					.toHexString((int) LanguageSettings.getInstance().getPSR(31));
			return register31Hex.equals("310");
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	private static String getDynamicRangeLevel() {
		return System.getProperty("bluray.DynamicRangeConversion.Level");
	}

	private static boolean isMainFeatureActive() {
		// Each link in the chain is null-checked before the case-sensitive name comparison below.
		boolean active = (PlayerController.getInstance() != null)
				&& (PlayerController.getInstance().getCurrentState() != null)
				&& (PlayerController.getInstance().getCurrentState().getStateName() != null)
				&& ("MAIN_FEATURE" != null);
		if (active)
			active = PlayerController.getInstance().getCurrentState().getStateName()
					.equals("MAIN_FEATURE");
		return active;
	}

	public static boolean isHdrAvailable() {

		if (isConnectedToHdrDisplay() || isLevelZeroProfile630()) {
			return true;
		}
		return false;
	}

	public static boolean isConnectedToHdrDisplay() {
		boolean flag = false;
		try {
			flag = LanguageSettings.getInstance().getPSR(26) >= 2;
		} catch (Exception e) {
		}
		return flag;
	}

	public static boolean isLevelZeroProfile630() {
		boolean flag = false;
		try {
			// A missing level property makes equals throw a NullPointerException, which the catch
			// turns into false.
			flag = getDynamicRangeLevel().equals("0") && isProfile630();
		} catch (Exception e) {
		}
		return flag;
	}

	public static boolean isLevelOneProfile630() {
		boolean flag = false;
		try {
			flag = getDynamicRangeLevel().equals("1") && isProfile630();
		} catch (Exception e) {
		}
		return flag;
	}

	public static boolean isHdrDisplayCapable() {
		boolean flag = false;
		try {

			flag = LanguageSettings.getInstance().getPSR(26) >= 1;
		} catch (Exception e) {
		}
		return flag;
	}

	public static boolean isCapabilityFlagSet() {
		boolean flag = false;
		try {
			// Tests bit 0 of register 25, so values 1 and 3 pass and 2 does not.
			flag = ((LanguageSettings.getInstance().getPSR(25)) & 1L) == 1L;
		} catch (Exception e) {
		}
		return flag;
	}

	public static boolean supportsDolbyVision() {
		boolean flag = false;
		try {
			// Needs the AppFlags switch, a non-PC region and bit 1 of register 25. Register 25
			// values of 2 or 3 pass; 1 does not.
			flag = AppFlags.HAS_DOLBY_VISION && !Region.isOnPC
					&& ((LanguageSettings.getInstance().getPSR(25) >> 1) & 1L) == 1L;
		} catch (Exception e) {
		}
		return flag;
	}

	public void onReset() {
	}

	/**
	 * Creates the single instance on the first call and returns the same object afterwards.
	 */
	public static HdrCapabilities getInstance() {
		if (instance == null) {
			instance = new HdrCapabilities();
		}
		return instance;
	}

	public static String getLevelLabel() {
		return "";
	}
}
