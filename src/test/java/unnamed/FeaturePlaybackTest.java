package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FeaturePlaybackTest {

	@Test
	void featurePlaysFromTheStartAMarkOrTheSavedTimeAndEndsInTheNextState() {
		StateMachineRun run = StateMachineRun.toMainMenu();
		Application app = Application.getInstance();

		// from the start; at its end the menu (no dub card for this audio)
		assertTrue(app.changeState("MAIN_FEATURE"));
		assertEquals(0, StateMachineRun.time(run.waitFor("MAIN_FEATURE 10 1 ")));
		run.waitFor("MAIN_MENU 1 0 ");
		// Reaching the end leaves no saved time: register 518 reads 0, so the next entry does not
		// resume.
		assertEquals(0, GprAccess.getRegister518Long());

		// from a chosen chapter mark (the scenes menu's "startMark")
		app.setAttribute("startMark", new Integer(2));
		assertTrue(app.changeState("MAIN_FEATURE"));
		assertEquals(1000, StateMachineRun.time(run.waitFor("MAIN_FEATURE 10 1 ")));

		// left for the menu, then resumed from the saved time
		StringUtil.sleep(150);
		assertTrue(app.changeState("MAIN_MENU"));
		// Register 518 holds the media time in the same units as getMediaTime, so dividing by
		// 1,000,000 gives ms as in the run's records. About 150 ms after the 1000 ms mark it lies
		// between 1000 and 1500.
		long saved = GprAccess.getRegister518Long() / 1000000;
		assertTrue(saved > 1000 && saved < 1500, "saved at " + saved);
		run.waitFor("MAIN_MENU 1 0 ");
		assertTrue(app.changeState("MAIN_FEATURE"));
		// The feature resumes at exactly the saved ms, not at the mark.
		assertEquals(saved, StateMachineRun.time(run.waitFor("MAIN_FEATURE 10 1 ")));
		run.waitFor("MAIN_MENU 1 0 ");

		// with the audio description track the dub card follows the feature
		app.setAudioStream("eng_ADES_");
		assertTrue(app.changeState("MAIN_FEATURE"));
		run.waitFor("MAIN_FEATURE 10 1 ");
		run.waitFor("DUB_CARD 30 4 ");
		run.waitFor("MAIN_MENU 1 0 ");

		// on an HDR display at profile 6.3.0 the feature converts only at conversion level 0
		PlayerSettings psr = (PlayerSettings) RegionConfig.getInstance().getPlayerSettings();
		psr.setPSR(26, 2);
		psr.setPSR(31, 0x300);
		assertTrue(app.changeState("MAIN_FEATURE"));
		run.waitFor("MAIN_FEATURE 10 1 ");
		// The flag is read only on refreshFlags, so each change to the property needs a refresh
		// before the check.
		HdrCapabilities.refreshFlags();
		assertFalse(AppFlags.IS_HDR_CONVERSION_MODE, "no level property");
		System.setProperty("bluray.DynamicRangeConversion.Level", "0");
		HdrCapabilities.refreshFlags();
		assertTrue(AppFlags.IS_HDR_CONVERSION_MODE);
	}
}
