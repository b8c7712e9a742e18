package unnamed;

/**
 * The menu languages of the project (Region.projectsLanguages) by index.
 */
public class Language {

	/** Index of the default menu language */
	public static final int DEFAULT = 0;

	/** The ISO 639-2 code of the menu language at that index ("eng" if none) */
	public static String resolve(int index) {
		if (index >= 0 && index < Region.projectsLanguages.size())
			return (String) Region.projectsLanguages.get(index);
		return "eng";
	}

	/** The index of the menu language, DEFAULT if the project lacks it */
	public static int getLanguageIndex(String code) {
		int index = Region.projectsLanguages.indexOf(code);
		return index < 0 ? DEFAULT : index;
	}

	/** Catalan players get Spanish when the project has no Catalan */
	public static boolean useSpanishForCatalan() {
		return !Region.projectsLanguages.contains("cat");
	}
}
