package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.quarator.pixel.MessageCodes;
import com.quarator.pixel.xlet.StandardMenuXletRemote;

class TitleMessagesTest {

	@Test
	void titleMessagesResumeStopOrRedirectTheStateMachine() throws Exception {
		StateMachineRun run = StateMachineRun.start();
		Application.getInstance().startPlayback();
		// the top menu title starting during the forced trailer (IXC): straight to the menu
		run.waitFor("FORCED_TRAILER 6 3 ");
		new StandardMenuXletRemote().deliverMessage(MessageCodes.TITLE_START, 0);
		run.waitFor("MAIN_MENU 1 0 ");

		// 4557 stops the playing feature where it is; 4556 of its title resumes it there
		assertTrue(Application.getInstance().changeState("MAIN_FEATURE"));
		run.waitFor("MAIN_FEATURE 10 1 ");
		// Lets the feature play first, so the resume check is not met by position 0.
		StringUtil.sleep(200);
		MessageHub.getInstance().dispatch(4557, null);
		long stoppedAt = SessionManager.getInstance().getMediaTime();
		StringUtil.sleep(100);
		// Unchanged after 100 ms: the feature is stopped, though the state stays.
		assertEquals(stoppedAt, SessionManager.getInstance().getMediaTime());
		assertEquals("MAIN_FEATURE", StateMachineRun.state());
		MessageHub.getInstance().dispatch(4556, new Integer(1));
		// The presented time is the media time over a million: 2500000000 gives 2500.
		assertEquals(stoppedAt / 1000000, StateMachineRun.time(run.waitFor("MAIN_FEATURE 10 1 ")));

		// the top menu key (title 0 starts) during the feature leads to the main menu
		TitleJumper.getInstance().jumpToTitle(0);
		run.waitFor("MAIN_MENU 1 0 ");

		// the title ending (IXC) stops the state machine and closes the player
		run.presented.clear();
		new StandardMenuXletRemote().deliverMessage(MessageCodes.TITLE_STOP, 0);
		// Already -1 when deliverMessage returns, so the player closes at once.
		assertEquals(-1, SessionManager.getInstance().getPlaylist());
		StringUtil.sleep(700);
		assertEquals(0, run.presented.size(), "presented after the stop: " + run.presented);
	}
}
