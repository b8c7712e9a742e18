package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IntroFlowTest {

	@Test
	void introPlaysStateByStateToTheMainMenu() {
		StateMachineRun run = StateMachineRun.start();
		// the asset loader waits for the application
		StringUtil.sleep(200);
		assertEquals("ASSET_LOADER", StateMachineRun.state());
		assertTrue(run.presented.isEmpty());
		// INIT_DUMMY seeded the audio language from the menu's audio stream
		assertEquals("eng", Application.getInstance().getSetting("ADLG"));

		Application.getInstance().startPlayback();
		run.waitFor("BBC_WORLDWIDE_WARNING 2 4 ");
		run.waitFor("FBI 3 4 ");
		run.waitFor("BBC_WORLDWIDE_LOGO 4 4 ");
		// no Dolby Vision: no HDR disclaimer; the disc's one forced trailer plays once
		run.waitFor("FORCED_TRAILER 6 3 ");
		run.waitFor("MAIN_MENU 1 0 ");
		// Each waitFor removes its entry, so an empty list means nothing else was presented.
		assertEquals(0, run.presented.size(), "also presented: " + run.presented);
		assertTrue(GprAccess.getRegister703Flag(), "the top menu was presented");

		// the menu loops, from its mark 1 once the splash part has been seen
		Config.SPLASH_DURATION = 1;
		assertTrue(StateMachineRun.time(run.waitFor("MAIN_MENU 1 0 ")) >= 0);
		assertEquals(100, StateMachineRun.time(run.waitFor("MAIN_MENU 1 0 ")));
	}
}
