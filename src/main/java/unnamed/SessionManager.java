package unnamed;

import java.awt.Rectangle;
import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.Time;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

/**
 * The player session: one JMF player over the playlist of the current state.
 * It hands the player's events on to the state machine (presented, marks,
 * end of media), to the PlaybackListeners and, for marks, to the MessageHub (2007).
 */
public class SessionManager implements ControllerListener, org.bluray.media.PlaybackListener {
	private static SessionManager instance;

	private Player player;
	private PlaybackControl control;
	private FeatureInfo playlist;
	private boolean presented;
	private int audio = 1;
	private int subtitle = 1;
	private boolean subtitleFlag;
	private Vector listeners = new Vector();

	protected SessionManager() {
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null)
			instance = new SessionManager();
		return instance;
	}

	/** Loads the player for a playlist without starting it. */
	public void init(int playlistId) {
		// Loads without starting; an unknown playlist leaves no player at all.
		open(FeatureRegistry.getInstance().getPlaylist(playlistId), 0, false);
	}

	/** Plays a playlist from a time (ns); its events go to the state machine. */
	void play(FeatureInfo pl, long startTime) {
		open(pl, startTime, true);
	}

	private synchronized void open(FeatureInfo pl, long startTime, boolean start) {
		// Any previous player is released first, so the session has at most one.
		close();
		if (pl == null)
			return;
		try {
			// Pads the id to five digits: id 12 gives "00012".
			String n = "0000" + pl.getId();
			Player p = Manager.createPlayer(new MediaLocator("bd://0.PLAYLIST:" + n.substring(n.length() - 5)));
			// The fields are set only once createPlayer has succeeded.
			playlist = pl;
			player = p;
			presented = false;
			// The listener is added before start, so the first StartEvent is not missed.
			p.addControllerListener(this);
			Object[] controls = p.getControls();
			// With several PlaybackControls, the last one found is the one kept.
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof PlaybackControl) {
					control = (PlaybackControl) controls[i];
					control.addPlaybackControlListener(this);
				}
			}
			// startTime is in nanoseconds, which is what Time(long) takes.
			p.setMediaTime(new Time(startTime));
			if (start) {
				pl.played();
				p.start();
			}
		} catch (Exception e) {
			Logger.log("no player for playlist " + pl.getName() + ": " + e);
		}
	}

	/** Stops the player where it is. */
	public synchronized void stop() {
		if (player != null)
			player.stop();
	}

	/** Stops and releases the player. */
	public synchronized void close() {
		if (player == null)
			return;
		// Listeners are removed before stop and close, so the old player's last events never reach
		// the state machine.
		player.removeControllerListener(this);
		if (control != null)
			control.removePlaybackControlListener(this);
		player.stop();
		player.close();
		player = null;
		control = null;
	}

	/** The number of the playlist in the player, -1 when none. */
	public synchronized int getPlaylist() {
		// playlist is set before player, so it is never null while a player exists.
		return player != null ? playlist.getId() : -1;
	}

	/** Media time in ns. */
	public synchronized long getMediaTime() {
		// 0 when no player is loaded.
		return player != null ? player.getMediaNanoseconds() : 0;
	}

	public synchronized float getRate() {
		return player != null ? player.getRate() : 0;
	}

	synchronized boolean isPlaying(FeatureInfo pl) {
		return player != null && playlist == pl;
	}

	synchronized void skipToMark(int mark) {
		if (control != null)
			control.skipToMark(mark);
	}

	/** Selects the primary audio stream. */
	public void setAudio(int streamNo) {
		// The same stream again writes no register and sends no change notice.
		if (streamNo == audio)
			return;
		audio = streamNo;
		setRegister(1, streamNo);
		// The application hears of the change only after the register is written.
		Application.getInstance().audioChanged(streamNo);
	}

	int getAudio() {
		return audio;
	}

	/** Only unmuting is asked for and nothing mutes the player, so the sound is left as it is. */
	public void setMute(boolean mute) {
	}

	int getSubtitle() {
		return subtitle;
	}

	void setSubtitle(int streamNo) {
		if (streamNo == subtitle)
			return;
		subtitle = streamNo;
		// The high bit carries the subtitle flag, the low bits the stream: flag on with stream 3
		// gives 0x80000003.
		setRegister(2, (subtitleFlag ? 0x80000000 : 0) | streamNo);
		Application.getInstance().subtitleChanged(streamNo);
	}

	public void setSubtitleFlag(boolean flag) {
		if (flag == subtitleFlag)
			return;
		subtitleFlag = flag;
		// Same layout as in setSubtitle; the current stream is kept in the low bits.
		setRegister(2, (flag ? 0x80000000 : 0) | subtitle);
		Application.getInstance().subtitleFlagChanged(flag);
	}

	public boolean getSubtitleFlag() {
		return subtitleFlag;
	}

	public void resizeVideo(Rectangle src, Rectangle dst) {
		resizeVideoPlane(src, dst);
	}

	public void resizeVideoPlane(Rectangle src, Rectangle dst) {
		Logger.log("video " + src + " -> " + dst, 10);
	}

	// the player writes the stream registers; on the PC they are PlayerSettings'
	private void setRegister(int psr, int value) {
		if (Region.isOnPC)
			((PlayerSettings) RegionConfig.getInstance().getPlayerSettings()).setPSR(psr, value);
	}

	void addListener(PlaybackListener l) {
		listeners.addElement(l);
	}

	void removeListener(PlaybackListener l) {
		listeners.removeElement(l);
	}

	private void notifyListeners(String event, Object data) {
		// Walks a snapshot, so a listener may remove itself while being notified.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++)
			((PlaybackListener) all[i]).relay(event, data);
	}

	public void controllerUpdate(ControllerEvent e) {
		synchronized (this) {
			// Events from a player that was already replaced are ignored.
			if (e.getSourceController() != player)
				return;
		}
		if (e instanceof StartEvent) {
			// Only the first start after open counts as presented; a resume after a pause sends
			// nothing.
			if (presented)
				return;
			presented = true;
			notifyListeners("onMediaStart", null);
			Application.getInstance().mediaPresented(playlist);
			notifyListeners("onMediaPresented", null);
		} else if (e instanceof RateChangeEvent) {
			notifyListeners("onRateChangeEvent", new Float(((RateChangeEvent) e).getRate()));
		} else if (e instanceof EndOfMediaEvent) {
			Application.getInstance().mediaEnded(playlist);
		}
	}

	public void markReached(PlaybackMarkEvent e) {
		FeatureInfo pl;
		synchronized (this) {
			// Only marks from the current player's control count.
			if (e.getSource() != control)
				return;
			// The playlist is read under the lock; the calls below run outside it, so handlers can
			// call back into the session.
			pl = playlist;
		}
		// The tracker is updated first, so the hub's and the state machine's handlers see this
		// mark.
		ChapterMarkTracker.getInstance().setMark(e.getMark());
		MessageHub.getInstance().dispatch(2007, e);
		Application.getInstance().markReached(pl, e.getMark());
	}

	public void playItemReached(PlaybackPlayItemEvent e) {
	}
}
