package unnamed;

/**
 * The player's registers as the menus read them: PSRs (title, chapter,
 * streams, languages, country, region) and GPRs. On the desktop
 * (Region.isOnPC) they are kept by PlayerSettings, which starts from
 * RegisterDefaults and PlayerSettingRegisters.xml; on a player they are the
 * player's (RegisterAccess). LanguageSettings is the same object.
 */
public class RegionConfig {

	private static RegionConfig instance;

	private RegisterAccessBase playerRegisters;
	private PlayerSettings pcRegisters;

	protected RegionConfig() {
	}

	public static synchronized RegionConfig getInstance() {
		if (instance == null)
			instance = new LanguageSettings();
		return instance;
	}

	public static RegionConfig instance() {
		return getInstance();
	}

	/** The register store: PlayerSettings on the desktop, the player's registers otherwise */
	public synchronized Object getPlayerSettings() {
		if (Region.isOnPC) {
			if (pcRegisters == null) {
				pcRegisters = new PlayerSettings(this);
				pcRegisters.Initialize();
			}
			return pcRegisters;
		}
		if (playerRegisters == null)
			playerRegisters = new RegisterAccessBase(this);
		return playerRegisters;
	}

	private RegisterAccessBase registers() {
		return (RegisterAccessBase) getPlayerSettings();
	}

	//
	// Registers.
	//

	public int getPSR(int psr) {
		return registers().getPSR(psr);
	}

	public long getRegister(int psr) {
		return getPSR(psr);
	}

	public long getGPR(int gpr) {
		return registers().getGPR(gpr);
	}

	public void setGPR(int gpr, long value) {
		registers().setGPR(gpr, (int) value);
	}

	public void setValue(int gpr, long value) {
		setGPR(gpr, value);
	}

	//
	// Player status.
	//

	/** Current title (PSR 4) */
	public int getTitle() {
		return getPSR(4);
	}

	/** Current chapter (PSR 5), counted from 0 if zeroBased; above 0xFF when there is none */
	public int getCurrentChapter(boolean zeroBased) {
		int chapter = getPSR(5);
		return zeroBased ? chapter - 1 : chapter;
	}

	public int getSceneIndex(boolean zeroBased) {
		return getCurrentChapter(zeroBased);
	}

	public int getSelectedIndex(boolean zeroBased) {
		return getCurrentChapter(zeroBased);
	}

	/** Primary audio stream number (PSR 1) */
	public int getAudioStreamNumber() {
		return getPSR(1) & 0xFF;
	}

	/** Subtitle (PG/text) stream number (PSR 2) */
	public int getSubsStreamNumber() {
		return getPSR(2) & 0xFFF;
	}

	/** Subtitle display flag (PSR 2, bit 31) */
	public boolean getSubsFlag() {
		return (getPSR(2) & 0x80000000) != 0;
	}

	public int getSubtitleId() {
		return getSubsStreamNumber();
	}

	public boolean getSubtitleState() {
		return getSubsFlag();
	}

	/** Parental level (PSR 13) */
	public int getParentalLevel(int psr) {
		return getPSR(psr);
	}

	public int getRating() {
		return getPSR(13);
	}

	/** Region playback code (PSR 20): Region.REGION_A, _B or _C */
	public int getRegion() {
		return getPSR(20);
	}

	/** Country code (PSR 19), e.g. "US" */
	public String getCountryCode() {
		int code = getPSR(19);
		return new String(new char[] { (char) ((code >> 8) & 0xFF), (char) (code & 0xFF) });
	}

	/** The country code as PSR 19 holds it */
	public int getCountryCode(String country) {
		return (country.charAt(0) << 8) | country.charAt(1);
	}

	//
	// Languages (PSR 16-18 hold packed ISO 639-2 codes).
	//

	public String getAudioLanguage(boolean lowerCase) {
		return decodeLanguage(getPSR(16), lowerCase);
	}

	public String getSubtitleLanguage(boolean lowerCase) {
		return decodeLanguage(getPSR(17), lowerCase);
	}

	public String getMenuLanguage() {
		return decodeLanguage(getPSR(18), true);
	}

	/** Decodes a packed language code (0xFFFFFF is the player's "undefined") */
	public String getDefaultLanguage(int packedCode) {
		return decodeLanguage(packedCode, false);
	}

	private static String decodeLanguage(int code, boolean lowerCase) {
		String language = new String(new char[] { (char) ((code >> 16) & 0xFF), (char) ((code >> 8) & 0xFF), (char) (code & 0xFF) });
		return lowerCase ? language.toLowerCase() : language;
	}

	//
	// Title state kept in GPRs.
	//

	/** The title state (GPR 912); StandardMenuXlet resets it when it is outside 0..999 */
	public int getRegionCode() {
		return (int) getGPR(912);
	}

	/** The menu title may be started unless it is the current one */
	public boolean isStartAllowed() {
		return getTitle() != 0x58;
	}

	/** Initial values of the disc's resume registers (GPR 504-508) */
	public int getRegister504() {
		return 0;
	}

	public int getRegister505(boolean resumable) {
		return 0;
	}

	public int getRegister506() {
		return 0;
	}

	public boolean getRegister507() {
		return false;
	}

	public boolean getRegister508() {
		return false;
	}
}
