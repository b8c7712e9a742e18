package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExtrasAndEpisodesTest {

	// what MenuNavigation.activateItem does for an extras item
	private static boolean playExtra(String piece) {
		Application app = Application.getInstance();
		app.setValue("vamPieceName", piece);
		// Read before changeState, so it names the state being left; the run below expects VAM to
		// end in that state, first MAIN_MENU, then MAIN_FEATURE.
		app.setValue("previousState", app.getCurrentState().getStateName());
		return app.changeState("VAM");
	}

	@Test
	void extraReturnsToWhereItCameFromAndEpisodesFollowOneAnother() {
		StateMachineRun run = StateMachineRun.toMainMenu();

		assertTrue(playExtra("SF_Pilot"));
		run.waitFor("VAM 20 2 ");
		run.waitFor("MAIN_MENU 1 0 ");

		// from the feature: back to the feature where it was left
		assertTrue(Application.getInstance().changeState("MAIN_FEATURE"));
		run.waitFor("MAIN_FEATURE 10 1 ");
		// The feature plays for about 300 ms before the extra, so the resume time checked below is
		// well past zero; 250 leaves slack for timing.
		StringUtil.sleep(300);
		assertTrue(playExtra("SF_Pilot"));
		run.waitFor("VAM 20 2 ");
		String back = run.waitFor("MAIN_FEATURE 10 1 ");
		assertTrue(StateMachineRun.time(back) >= 250, back);

		// an episodic disc: the play button's settings, then EPL_1..3 in a row
		assertTrue(Application.getInstance().changeState("MAIN_MENU"));
		run.waitFor("MAIN_MENU 1 0 ");
		// All four are set before EPISODE is entered, and each episode must then follow the last
		// with no key pressed.
		Config.IS_EPISODIC = true;
		GprAccess.setRegister806Flag(true);
		Application.getInstance().setProperty("eplName", "EPL_1");
		GprAccess.setRegister808Byte((byte) 0);
		assertTrue(Application.getInstance().changeState("EPISODE"));
		run.waitFor("EPISODE 41 1 ");
		run.waitFor("EPISODE 42 1 ");
		run.waitFor("EPISODE 43 1 ");
		run.waitFor("MAIN_MENU 1 0 ");
	}
}
