package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.quarator.pixel.MessageCodes;
import com.quarator.pixel.xlet.StandardMenuXletRemote;

class TitleWaitTest {

	@Test
	void onAPlayerAStateWaitsForItsTitleToStart() throws Exception {
		StateMachineRun run = StateMachineRun.start();
		// Off the PC a state waits for its title to start.
		Region.isOnPC = false;
		StandardMenuXletRemote remote = new StandardMenuXletRemote();
		// Puts title 0x58 in play first, so title 4 below is a change of title.
		remote.deliverMessage(MessageCodes.TITLE_START, 0x58);
		// the warning needs title 4: the jump is asked for, nothing plays until the title starts
		Application.getInstance().startPlayback();
		StringUtil.sleep(200);
		assertEquals("BBC_WORLDWIDE_WARNING", StateMachineRun.state());
		assertEquals(4, RegionConfig.getInstance().getTitle());
		assertEquals(0, run.presented.size());
		// the old title's stop on the way does not lose it
		remote.deliverMessage(MessageCodes.TITLE_STOP, 0x58);
		remote.deliverMessage(MessageCodes.TITLE_START, 4);
		run.waitFor("BBC_WORLDWIDE_WARNING 2 4 ");
		run.waitFor("FBI 3 4 ");
	}
}
