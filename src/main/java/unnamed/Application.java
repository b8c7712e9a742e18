package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The disc's state machine and the settings store of the menus.
 *
 * Entering a state jumps to its title (TitleJumper; the state waits for resume()
 * when the title starts), sends "onStateStart", calls onEntry(), picks the
 * state's streams and plays its playlist through the SessionManager from its
 * start mark or the "mediaTime" setting. When the media is presented it calls
 * onPresented() and sends "onStatePresented"; at the end of the media (or at once
 * without media) it calls onExit(), sends "onStateEnd" and goes to the preferred
 * or the first valid next state, unless the state waits for startPlayback()/refresh().
 */
public class Application {
	private static Application instance;

	private HashMap states = new HashMap();
	private HashMap transitions = new HashMap();
	private BaseState initialState;
	private volatile BaseState current;
	/** A state waiting for its title to start. */
	private BaseState pending;
	private volatile FeatureInfo playing;
	private boolean exited = true;
	private boolean stopped;
	private SettingsHandler handler;
	/** The settings of the menus: languages, stream types and choices. */
	private HashMap settings = new HashMap();

	protected Application() {
	}

	public static synchronized Application getInstance() {
		if (instance == null)
			instance = new Application();
		return instance;
	}

	public static Application current() {
		return getInstance();
	}

	// setup

	public void addHandler(SettingsHandler handler) {
		this.handler = handler;
	}

	SettingsHandler getHandler() {
		return handler;
	}

	/** Registers both states and appends to to the next states of from. */
	public synchronized void addTransition(FeatureState from, FeatureState to) {
		addState(from);
		addState(to);
		ArrayList next = (ArrayList) transitions.get(from.getStateName());
		if (next == null)
			transitions.put(from.getStateName(), next = new ArrayList());
		next.add(to);
	}

	synchronized void addState(FeatureState state) {
		states.put(state.getStateName(), state);
	}

	public synchronized void setInitialState(FeatureState state) {
		addState(state);
		initialState = (BaseState) state;
	}

	// flow

	synchronized void start() {
		stopped = false;
		if (initialState != null)
			enter(initialState);
	}

	/** Stops the playback and leaves the current state; resume() enters it again. */
	synchronized void stop() {
		stopped = true;
		if (current != null && !exited) {
			current.stop();
			exit(current);
		}
	}

	/** Goes on once the title a state waits for runs (or after stop()). */
	synchronized void resume() {
		BaseState s = pending;
		pending = null;
		if (s != null)
			begin(s);
		else if (stopped && current != null)
			begin(current);
	}

	/** Goes to a state whether or not the current state leads there. */
	synchronized void force(String name) {
		BaseState s = getState(name);
		if (s == null)
			return;
		if (current != null)
			exit(current);
		enter(s);
	}

	/** Lets a state without media that waits at its end (ASSET_LOADER) go on. */
	public synchronized void startPlayback() {
		BaseState s = current;
		if (s != null && !s.autoMoveToNextState && s.isCompleted && !s.mediaStarted && pending == null)
			advance(s, null);
	}

	/** Leaves a state that waits for the application (MENU_SELECTOR_STATE) and goes on. */
	public synchronized void refresh() {
		BaseState s = current;
		if (s == null || s.autoMoveToNextState || pending != null)
			return;
		exit(s);
		advance(s, null);
	}

	/** Goes to a state (the menus' choice, e.g. the FBI shortcut to MAIN_MENU); false when it is unknown or not valid. */
	public synchronized boolean changeState(String name) {
		BaseState s = getState(name);
		if (s == null || !s.isValid())
			return false;
		if (current != null)
			exit(current);
		enter(s);
		return true;
	}

	private void enter(BaseState s) {
		current = s;
		pending = null;
		playing = null;
		exited = true;
		int title = s.getRequiredTitle();
		if (title >= 0 && title != RegionConfig.getInstance().getTitle()) {
			pending = s;
			TitleJumper.getInstance().jumpToTitle(title);
			return;
		}
		begin(s);
	}

	private void begin(BaseState s) {
		stopped = false;
		exited = false;
		playing = null;
		s.isCompleted = false;
		s.mediaStarted = false;
		BackgroundService.getInstance().sendEvent(s.getStateName(), "onStateStart");
		if (current != s)
			return;
		boolean media = s.onEntry();
		s.updateState(getStreamSettings(s));
		FeatureInfo pl = media ? s.getPlaylist() : null;
		if (pl == null) {
			finish(s);
			return;
		}
		Object t = settings.remove("mediaTime");
		playing = pl;
		SessionManager.getInstance().play(pl, t instanceof Long ? ((Long) t).longValue() : pl.getMarkTime(s.startMark));
	}

	// the state ended: at the end of its media, or at once without media
	private void finish(BaseState s) {
		s.isCompleted = true;
		String preferred = s.getPreferredNextState();
		exit(s);
		if (current != s || !s.autoMoveToNextState)
			return;
		advance(s, preferred);
	}

	private void exit(BaseState s) {
		if (exited)
			return;
		exited = true;
		if (isPlaying(s)) {
			s.mediaTime = SessionManager.getInstance().getMediaTime();
			SessionManager.getInstance().stop();
		}
		playing = null;
		s.onExit();
		BackgroundService.getInstance().sendEvent(s.getStateName(), "onStateEnd");
	}

	private void advance(BaseState s, String preferred) {
		BaseState next = preferred != null ? getState(preferred) : null;
		if (next != null && !next.isValid())
			next = null;
		ArrayList list = (ArrayList) transitions.get(s.getStateName());
		for (int i = 0; next == null && list != null && i < list.size(); i++) {
			BaseState t = (BaseState) list.get(i);
			if (t.isValid())
				next = t;
		}
		if (next != null)
			enter(next);
	}

	// from the player session

	boolean isPlaying(BaseState s) {
		FeatureInfo pl = playing;
		return s == current && pl != null && SessionManager.getInstance().isPlaying(pl);
	}

	synchronized void mediaPresented(FeatureInfo pl) {
		BaseState s = current;
		if (stopped || s == null || pl != playing)
			return;
		s.mediaStarted = true;
		s.onPresented();
		BackgroundService.getInstance().sendEvent(s.getStateName(), "onStatePresented");
	}

	synchronized void mediaEnded(FeatureInfo pl) {
		BaseState s = current;
		if (stopped || s == null || pl != playing)
			return;
		s.mediaTime = (long) (pl.getDuration() * 1000000000L);
		finish(s);
	}

	synchronized void markReached(FeatureInfo pl, int mark) {
		if (!stopped && current != null && pl == playing)
			current.onMarkReached(mark);
	}

	synchronized void audioChanged(int streamNo) {
		if (current == null)
			return;
		current.audioSet = streamNo;
		current.onPrimaryAudioChanged(streamNo);
		BackgroundService.getInstance().sendEvent(new Integer(streamNo), "onPrimaryAudioChange");
	}

	synchronized void subtitleChanged(int streamNo) {
		if (current == null)
			return;
		current.subtitleSet = streamNo;
		current.onSubtitleChanged(streamNo);
		BackgroundService.getInstance().sendEvent(new Integer(streamNo), "onSubtitleChange");
	}

	synchronized void subtitleFlagChanged(boolean flag) {
		if (current == null)
			return;
		current.subtitleFlagSet = flag;
		current.onSubtitleFlagChanged(flag);
		BackgroundService.getInstance().sendEvent(new Boolean(flag), "onSubtitleFlagChange");
	}

	void skipToMark(int mark) {
		SessionManager.getInstance().skipToMark(mark);
	}

	// streams

	/** The settings with the state's overrides when it allows them. */
	private HashMap getStreamSettings(BaseState s) {
		if (!s.isAllowingStateOverride || s.overrides.isEmpty())
			return settings;
		HashMap map = new HashMap(settings);
		map.putAll(s.overrides);
		return map;
	}

	/** Re-applies the streams of the settings to the current state. */
	public synchronized void reloadState() {
		if (current != null)
			current.updateState(getStreamSettings(current));
	}

	public void reapplyStreams() {
		reloadState();
	}

	/** Picks the streams of the settings for a state that is not current; it plays them when entered. */
	public synchronized void enterState(String name) {
		BaseState s = getState(name);
		if (s != null && s != current)
			s.updateState(getStreamSettings(s));
	}

	public void setState(String name) {
		enterState(name);
	}

	public void setAudioStream(String buttonId) {
		handler.applyAudioSetting(settings, buttonId);
	}

	public void setSubtitleStream(String buttonId) {
		handler.applySubtitleSetting(settings, buttonId);
	}

	/** Restores the audio and subtitle settings kept before a commentary. */
	public void clearSubtitleState() {
		handler.restoreAudioSettings(settings);
	}

	public AudioSettings getAudioSettings(ArrayList streams) {
		return handler.findBestAudioStream(streams, settings);
	}

	public AudioSettings getSubtitleSettings(ArrayList streams) {
		return handler.findMatchingSubtitle(streams, false, settings);
	}

	// states

	public BaseState getState(String name) {
		return (BaseState) states.get(name);
	}

	public BaseState getStateByName(String name) {
		return getState(name);
	}

	public MainFeatureState getFeatureState(String name) {
		return (MainFeatureState) getState(name);
	}

	public BaseState getCurrentState() {
		return current;
	}

	public BaseState currentState() {
		return getCurrentState();
	}

	public BaseState getPlayer() {
		return getCurrentState();
	}

	/** Forgets what the states kept of their last playback. */
	public synchronized void resetStates() {
		Iterator i = states.values().iterator();
		while (i.hasNext())
			((BaseState) i.next()).resetState();
	}

	/** Flags that a state's audio settings were set up; nothing reads the flag, so nothing is kept. */
	public void markState(String name, boolean flag) {
	}

	public void setStateFlag(String name, boolean flag) {
		markState(name, flag);
	}

	// settings

	public Object getSetting(String key) {
		return settings.get(key);
	}

	public void setSetting(String key, Object value) {
		settings.put(key, value);
	}

	public Object getValue(String key) {
		return settings.get(key);
	}

	public void setValue(String key, Object value) {
		settings.put(key, value);
	}

	public void putValue(String key, Object value) {
		settings.put(key, value);
	}

	public Object getAttribute(String key) {
		return settings.get(key);
	}

	public void setAttribute(String key, Object value) {
		settings.put(key, value);
	}

	public Object removeAttribute(String key) {
		return settings.remove(key);
	}

	public Object getProperty(String key) {
		return settings.get(key);
	}

	public void setProperty(String key, Object value) {
		settings.put(key, value);
	}

	public Object removeProperty(String key) {
		return settings.remove(key);
	}

	public Object getVariable(String key) {
		return settings.get(key);
	}

	public Object getOverride(String key) {
		return settings.get(key);
	}

	/** Copies the settings with text values into the properties. */
	public void storeProperties(Properties props) {
		Iterator i = settings.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry e = (Map.Entry) i.next();
			if (e.getValue() instanceof String)
				props.put(e.getKey(), e.getValue());
		}
	}

	public boolean getSubtitleFlag() {
		return "true".equals(settings.get("subFlag"));
	}

	/** The audio type (ADLG, ACOM, ADES, ATRI) in force, with the current state's override. */
	public String getActiveAudioSetting() {
		BaseState s = current;
		if (s != null && s.isAllowingStateOverride && s.overrides.get("audioSetting") != null)
			return (String) s.overrides.get("audioSetting");
		return (String) settings.get("audioSetting");
	}

	public String getAudioSetting() {
		return getActiveAudioSetting();
	}

	public String getPendingState() {
		return getActiveAudioSetting();
	}

	public String getDescriptionType() {
		return getActiveAudioSetting();
	}

	/** The language of the audio type in force. */
	public String getDefaultLanguage() {
		return (String) settings.get(getActiveAudioSetting());
	}

	public String getCurrentAudioCodec() {
		Object codec = settings.get("audioCodec");
		return codec != null ? (String) codec : (String) settings.get(getActiveAudioSetting() + "_CODEC");
	}

	public String getCurrentAudioRegion() {
		Object region = settings.get("AREG");
		return region != null ? (String) region : (String) settings.get(getActiveAudioSetting() + "_AREG");
	}

	public String getCurrentCommentaryType() {
		return (String) settings.get("COM_TYPE");
	}

	public String getCurrentSubtitleLanguage() {
		return (String) settings.get(settings.get("subType"));
	}

	public void setAudioCodec(String codec) {
		settings.put("audioCodec", codec);
	}

	public void setAudioRegion(String region) {
		settings.put("AREG", region);
	}

	/** Sets the codec of an audio type. */
	public void setForced(String audioType, String codec) {
		settings.put(audioType + "_CODEC", codec);
	}

	/** Sets the region of an audio type. */
	public void setMapped(String audioType, String region) {
		settings.put(audioType + "_AREG", region);
	}

	/** The region of the audio in force, e.g. "US". */
	public String getRegionCode() {
		return getCurrentAudioRegion();
	}

	public String getFeatureKey() {
		return getDefaultLanguage();
	}

	public String getLanguageTag() {
		return getCurrentAudioCodec();
	}

	public String getExtraTag() {
		return getCurrentCommentaryType();
	}

	/** The language value the settings keep for a language. */
	public String getRegionalLanguage(String language) {
		return language;
	}

	public String getLanguageSetting(String language) {
		return getRegionalLanguage(language);
	}

	/** The region of the main feature's audio in a language; DM (all regions) when it has none. */
	public String mapLanguage(String language) {
		BaseState feature = getState("MAIN_FEATURE");
		AudioStreamInfo[] a = feature != null ? feature.getAvailableAudioStreamInfos() : null;
		for (int i = 0; a != null && i < a.length; i++)
			if (a[i].language.equals(language))
				return a[i].streamLanguageRegion;
		return "DM";
	}
}
