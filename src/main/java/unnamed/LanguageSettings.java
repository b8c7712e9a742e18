package unnamed;

/**
 * The register facade under the name the language code uses:
 * the same object as RegionConfig.getInstance().
 */
public class LanguageSettings extends RegionConfig {

	LanguageSettings() {
	}

	public static LanguageSettings getInstance() {
		return (LanguageSettings) RegionConfig.getInstance();
	}
}
