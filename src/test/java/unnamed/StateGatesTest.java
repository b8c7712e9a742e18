/*
 * Checks that, with the language selector enabled, the state machine stays in the selector after
 * the controller's and application's startPlayback() calls and moves on to the warning only after
 * refresh().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StateGatesTest {

	@Test
	void languageSelectorWaitsForRefreshNotForTheLoaderGate() {
		Config.HAS_ILSM = true;
		StateMachineRun run = StateMachineRun.start();
		Application.getInstance().startPlayback();
		run.waitFor("MENU_SELECTOR_STATE 7 4 ");
		StringUtil.sleep(200);
		// at its end it waits; the start-up's own startPlayback() does not move it on
		ContentController.getInstance().startPlayback();
		Application.getInstance().startPlayback();
		StringUtil.sleep(100);
		assertEquals("MENU_SELECTOR_STATE", StateMachineRun.state());
		// Nothing presented means no later state has started playing.
		assertEquals(0, run.presented.size());

		Application.getInstance().refresh();
		run.waitFor("BBC_WORLDWIDE_WARNING 2 4 ");
	}
}
