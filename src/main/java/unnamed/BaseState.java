package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A state of the disc's state machine: it plays its playlist in its title and
 * picks its audio and subtitle streams from the settings. The state machine
 * (Application) calls the hooks; subclasses override them.
 */
public abstract class BaseState extends FeatureState implements MainFeatureHandle {
	/** Mark to start the playlist at (0 = its start). */
	protected int startMark;
	/** false: the user's stream changes are not kept in the settings. */
	protected boolean persistPlayerChanges = true;
	protected int audioSet;
	protected int subtitleSet;
	/** 1-based default index into the playlist's subtitle streams. */
	protected int defaultSubtitles = 1;
	protected boolean subtitleFlagSet;
	protected boolean isAllowingStateOverride;
	/** Settings keys whose values this state overrides. */
	protected HashMap overrides = new HashMap();

	boolean mediaStarted;

	public BaseState(String stateName) {
		super(stateName);
	}

	protected abstract FeatureInfo getPlaylist();

	public abstract boolean isValid();

	// hooks

	/** Returns true to present the state's playlist, false to end the state at once. */
	protected boolean onEntry() {
		return true;
	}

	protected void onExit() {
	}

	protected void onPresented() {
	}

	protected void onMarkReached(int mark) {
	}

	protected void onPrimaryAudioChanged(int streamNo) {
	}

	protected void onSubtitleChanged(int streamNo) {
	}

	protected void onSubtitleFlagChanged(boolean flag) {
	}

	/** The state to go to at the end; null for the first valid transition. */
	public String getPreferredNextState() {
		return null;
	}

	public boolean isStateMediaStarted() {
		return mediaStarted;
	}

	/** The title stops: the state's own clean-up (the state machine then keeps the media time and stops the player). */
	public void stop() {
	}

	/** Picks the state's streams from the settings. */
	protected void updateState(HashMap settings) {
		setAudio(settings);
		setSubtitle(settings);
	}

	public void setAudio(HashMap settings) {
		setAudioOnly(settings, true);
	}

	public void setSubtitle(HashMap settings) {
		FeatureInfo pl = getStreamSource();
		if (pl == null)
			return;
		SubtitleStream s = Application.getInstance().getHandler().findMatchingSubtitle(pl.getStreamList(true), false, settings);
		subtitleFlagSet = s != null && !"none".equals(s.name);
		if (subtitleFlagSet)
			subtitleSet = s.number;
		applyStreams();
	}

	public void setAudioOnly(HashMap settings, boolean save) {
		FeatureInfo pl = getStreamSource();
		if (pl == null)
			return;
		AudioStream a = Application.getInstance().getHandler().findBestAudioStream(pl.getStreamList(false), settings);
		if (a != null)
			audioSet = a.number;
		if (save)
			applyStreams();
	}

	/** Picks the subtitle of the settings' type, region and setting in the language. */
	public void setSubtitleOnly(HashMap settings, String language, boolean save) {
		List l = checkSubsLanguage(language, checkSubsType((String) settings.get("subType")));
		List r = checkSubsRegionLanguage((String) settings.get("SREG"), l);
		if (r.size() > 0)
			l = r;
		r = checkSubsStreamSetting((String) settings.get("subSetting"), l);
		if (r.size() > 0)
			l = r;
		if (l.size() > 0)
			subtitleSet = ((SubtitleStream) l.get(0)).number;
		subtitleFlagSet = l.size() > 0 && "true".equals(settings.get("subFlag"));
		if (save)
			applyStreams();
	}

	// hands the state's streams to the player while the state is current
	private void applyStreams() {
		if (Application.getInstance().getCurrentState() != this)
			return;
		SessionManager sm = SessionManager.getInstance();
		if (audioSet > 0)
			sm.setAudio(audioSet);
		if (subtitleSet > 0)
			sm.setSubtitle(subtitleSet);
		sm.setSubtitleFlag(subtitleFlagSet);
	}

	// the state's playlist, or the one in the player for a state without one
	private FeatureInfo getStreamSource() {
		FeatureInfo pl = getPlaylist();
		if (pl == null)
			pl = FeatureRegistry.getInstance().getPlaylist(SessionManager.getInstance().getPlaylist());
		return pl;
	}

	// stream overrides of this state

	public void addStateSpecificStreamOverride(String key, String value) {
		overrides.put(key, value);
	}

	public void removeStateSpecificStreamOverride(String key) {
		overrides.remove(key);
	}

	public void removeStateOverrides() {
		overrides.clear();
	}

	/** The setting's value under an override of this state, else null. */
	public String getOriginalStateValue(String key) {
		return overrides.containsKey(key) ? (String) Application.getInstance().getSetting(key) : null;
	}

	// what plays

	public boolean isCompleted() {
		return isCompleted;
	}

	/** The playlist's type: 2 = slideshow. */
	public int getType() {
		FeatureInfo pl = getPlaylist();
		return pl != null ? pl.getType() : 0;
	}

	/** The playlist's length in ns. */
	public long getLength() {
		FeatureInfo pl = getPlaylist();
		return pl != null ? (long) (pl.getDuration() * 1000000000L) : 0;
	}

	public long getPlaylistMediaTime() {
		if (Application.getInstance().isPlaying(this))
			return SessionManager.getInstance().getMediaTime();
		return mediaTime;
	}

	public int getAudioSet() {
		return audioSet;
	}

	public int getSubtitleSet() {
		return subtitleSet;
	}

	public boolean isSubtitleFlagSet() {
		return subtitleFlagSet;
	}

	public static AudioStream getCurrentAudioStream(BaseState state) {
		if (state == null)
			return null;
		FeatureInfo pl = state.getStreamSource();
		if (pl == null)
			return null;
		int n = state.audioSet > 0 ? state.audioSet : SessionManager.getInstance().getAudio();
		AudioStream[] a = pl.getAudioStreams();
		for (int i = 0; i < a.length; i++)
			if (a[i].number == n)
				return a[i];
		return null;
	}

	public static SubtitleStream getCurrentSubtitleStream(BaseState state) {
		if (state == null)
			return null;
		FeatureInfo pl = state.getStreamSource();
		if (pl == null)
			return null;
		int n = state.subtitleSet > 0 ? state.subtitleSet : SessionManager.getInstance().getSubtitle();
		SubtitleStream[] s = pl.getSubtitleStreams();
		for (int i = 0; i < s.length; i++)
			if (s[i].number == n)
				return s[i];
		return null;
	}

	public AudioStream getCurrentAudioStreamObject() {
		return getCurrentAudioStream(this);
	}

	public SubtitleStream getCurrentSubtitleObject() {
		return getCurrentSubtitleStream(this);
	}

	// streams of the playlist

	public boolean hasAudioStreamWithRegion(String language, String region) {
		FeatureInfo pl = getStreamSource();
		AudioStream[] a = pl != null ? pl.getAudioStreams() : new AudioStream[0];
		for (int i = 0; i < a.length; i++)
			if (a[i].language.equals(language) && a[i].streamLanguageRegion.equals(region))
				return true;
		return false;
	}

	public boolean hasSubtitleStream(String type, String language, String region) {
		return hasSubtitleStream(type, language, region, false);
	}

	/** With anyRegion, a stream for all regions (DM) also counts. */
	public boolean hasSubtitleStream(String type, String language, String region, boolean anyRegion) {
		return hasSubtitleStreamAndSubType(type, null, language, region, anyRegion);
	}

	public boolean hasSubtitleStreamAndSubType(String type, String setting, String language, String region,
			boolean anyRegion) {
		List l = checkSubsLanguage(language, checkSubsType(type));
		if (setting != null)
			l = checkSubsStreamSetting(setting, l);
		for (int i = 0; i < l.size(); i++) {
			String r = ((SubtitleStream) l.get(i)).streamLanguageRegion;
			if (r.equals(region) || (anyRegion && "DM".equals(r)))
				return true;
		}
		return false;
	}

	public List checkSubsType(String type) {
		List l = new ArrayList();
		FeatureInfo pl = getStreamSource();
		SubtitleStream[] s = pl != null ? pl.getSubtitleStreams() : new SubtitleStream[0];
		for (int i = 0; i < s.length; i++)
			if (s[i].streamType.equals(type))
				l.add(s[i]);
		return l;
	}

	public List checkSubsLanguage(String language, List list) {
		List l = new ArrayList();
		for (int i = 0; i < list.size(); i++)
			if (((SubtitleStream) list.get(i)).language.equals(language))
				l.add(list.get(i));
		return l;
	}

	public List checkSubsRegionLanguage(String region, List list) {
		List l = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			String r = ((SubtitleStream) list.get(i)).streamLanguageRegion;
			if (r.equals(region) || "DM".equals(r))
				l.add(list.get(i));
		}
		return l;
	}

	public List checkSubsStreamSetting(String setting, List list) {
		List l = new ArrayList();
		for (int i = 0; i < list.size(); i++)
			if (((SubtitleStream) list.get(i)).subtitleStreamSetting.equals(setting))
				l.add(list.get(i));
		return l;
	}

	// MainFeatureHandle

	public String getMainFeaturePLName() {
		FeatureInfo pl = getPlaylist();
		return pl != null ? pl.getName() : null;
	}

	public AudioStreamInfo[] getAvailableAudioStreamInfos() {
		FeatureInfo pl = getPlaylist();
		return pl != null ? pl.getAudioStreams() : null;
	}
}
