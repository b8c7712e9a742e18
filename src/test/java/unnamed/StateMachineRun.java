package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.quarator.pixel.xlet.StandardMenuXletRemote;

/**
 * Starts the menu program's state machine the way StandardMenuXlet.loadMenuProject does on the
 * desktop, over the short playlists of src/test/resources/bluray_project.bin, and records through a
 * PlaybackListener what each state presents: "STATE playlist title time(ms)".
 */
public class StateMachineRun implements BindableObject, ControllerHost {
	/**
	 * Synchronized: presentations are added from the player's side while waitFor reads and removes
	 * on the test thread.
	 */
	public final List presented = Collections.synchronizedList(new ArrayList());

	public static StateMachineRun start() {
		StateMachineRun run = new StateMachineRun();
		Region.isOnPC = true;
		// The remote is registered and the project loaded before the session starts. The listener
		// is attached before the player starts, so no presentation is missed.
		MessageHub.getInstance().register(new StandardMenuXletRemote());
		DiscHolder.loadProject("src/test/resources/bluray_project.bin");
		SessionManager.getInstance().init(FeatureRegistry.getInstance().findByName("TMPL Main Menu").getId());
		GameFlowSetup.init();
		ChapterState.initChapterData();
		new PlaybackListener("rec").attachPresentation(run);
		PlayerController.getInstance().start();
		return run;
	}

	/** Runs the intro up to the main menu. */
	public static StateMachineRun toMainMenu() {
		StateMachineRun run = start();
		Application.getInstance().startPlayback();
		// No trailing space, so any start time matches.
		run.waitFor("MAIN_MENU 1 0");
		return run;
	}

	public BindableObject getController() {
		return this;
	}

	/**
	 * The "rec_" prefix matches the name of the listener attached in start().
	 */
	public void rec_onMediaPresented(Object source, Object data) {
		// Example entry: "MAIN_FEATURE 10 1 1000", that is state, playlist, title and media time
		// in ms (ns / 1,000,000).
		presented.add(Application.getInstance().getCurrentState().getStateName() + " "
				+ SessionManager.getInstance().getPlaylist() + " " + RegionConfig.getInstance().getTitle() + " "
				+ SessionManager.getInstance().getMediaTime() / 1000000);
	}

	/** Waits until a presentation starting with the text is recorded and returns it. */
	public String waitFor(String start) {
		// Gives up after 5 s. A matched entry is removed, so each wait needs its own presentation.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			// Locked while scanning, so an add from the player cannot interleave with get and
			// remove.
			synchronized (presented) {
				for (int i = 0; i < presented.size(); i++)
					if (((String) presented.get(i)).startsWith(start))
						return (String) presented.remove(i);
			}
			StringUtil.sleep(5);
		}
		// Fails the test; the return after it is never reached.
		assertTrue(false, "no '" + start + "' in " + presented);
		return null;
	}

	static void waitForState(String name) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end && !name.equals(state()))
			StringUtil.sleep(5);
		assertTrue(name.equals(state()), "state " + state() + ", not " + name);
	}

	static String state() {
		BaseState s = Application.getInstance().getCurrentState();
		// Null before any state has been entered.
		return s != null ? s.getStateName() : null;
	}

	/** The start time (ms) of a recorded presentation. */
	static long time(String entry) {
		// The last space-separated field: "MAIN_FEATURE 10 1 1000" gives 1000.
		return Long.parseLong(entry.substring(entry.lastIndexOf(' ') + 1));
	}
}
