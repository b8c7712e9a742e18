/*
 * Checks from the main menu that changeState refuses unregistered or invalid states and leaves the
 * current state unchanged. It also checks that a valid change runs the old state's exit and starts
 * the feature.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StateTransitionRulesTest {

	@Test
	void changeStateNeedsAKnownValidState() {
		StateMachineRun run = StateMachineRun.toMainMenu();
		Application app = Application.getInstance();

		assertFalse(app.changeState("MPAA"), "not registered");
		assertFalse(app.changeState("DUB_CARD"), "no dub card for this audio");
		assertFalse(app.changeState("MENU_SELECTOR_STATE"), "no language selector on this disc");
		assertEquals("MAIN_MENU", StateMachineRun.state());
		// Cleared first so that the later true can only come from the main menu's exit.
		GprAccess.setRegister511Flag(false);

		// leaving calls the state's exit once: the menu marks its splash as seen
		assertTrue(app.changeState("MAIN_FEATURE"));
		assertTrue(GprAccess.getRegister511Flag());
		run.waitFor("MAIN_FEATURE 10 1 ");
	}
}
