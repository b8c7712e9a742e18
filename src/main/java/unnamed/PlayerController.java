package unnamed;

/**
 * The state machine of Application as the xlets and the setup drive it: the
 * same states and settings.
 */
public class PlayerController {
	private static PlayerController instance;

	private final Application app = Application.getInstance();

	public static synchronized PlayerController getInstance() {
		if (instance == null)
			instance = new PlayerController();
		return instance;
	}

	public void setSettingsHandler(SettingsHandler handler) {
		app.addHandler(handler);
	}

	public void addTransition(FeatureState from, FeatureState to) {
		app.addTransition(from, to);
	}

	/** Registers the state the state machine starts with. */
	public void addState(FeatureState state) {
		app.setInitialState(state);
	}

	/** Enters the first state. */
	public void start() {
		app.start();
	}

	/** The title ended: stops the playback and the state processing. */
	public void stop() {
		app.stop();
	}

	/** A title started: goes on with the state waiting for it. */
	public void resume() {
		app.resume();
	}

	/** Goes to a state from wherever the state machine is. */
	public void enterState(String name) {
		app.force(name);
	}

	public void navigateTo(String name) {
		app.force(name);
	}

	public BaseState getCurrentState() {
		return app.getCurrentState();
	}

	public BaseState getState(String name) {
		return app.getState(name);
	}

	public Object getHandle(String name) {
		return app.getState(name);
	}

	/** Jumps to a mark of the playing playlist. */
	public void skipToMark(int mark) {
		app.skipToMark(mark);
	}

	public Object getSetting(String key) {
		return app.getSetting(key);
	}

	public void putSetting(String key, Object value) {
		app.setSetting(key, value);
	}

	public void setOption(String key, String value) {
		app.setSetting(key, value);
	}

	public boolean getSubtitleFlag() {
		return app.getSubtitleFlag();
	}

	public String getSubtitleLanguage() {
		return app.getCurrentSubtitleLanguage();
	}

	public String getAudioType() {
		return app.getActiveAudioSetting();
	}

	public String getAudioCodec() {
		return app.getCurrentAudioCodec();
	}

	public String getCommentaryLanguage() {
		return (String) app.getSetting("ACOM");
	}

	public String getCommentaryRegion() {
		return (String) app.getSetting("ACOM_AREG");
	}

	public String getCommentaryType() {
		return app.getCurrentCommentaryType();
	}

	public void setAudioRegion(String region) {
		app.setAudioRegion(region);
	}

	public void setAudioCodec(String codec) {
		app.setAudioCodec(codec);
	}
}
