/*
 * Checks where the application's persistent files go. Both tests share one temporary directory,
 * set as the persistent root before any test runs, and files land under a folder named by the
 * organisation id. One test writes properties, empties the class's static cache by reflection and
 * reads them back from disk. The other checks the paths of the application and disc areas.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {

	@TempDir
	static File root;

	static String app;

	@BeforeAll
	static void persistentRoot() {
		System.setProperty("dvb.persistent.root", root.getPath());
		// The organisation's folder under the root, against which each path below is compared.
		app = root.getPath() + File.separator + Region.ORG_ID;
	}

	@Test
	void cachedPropertiesReadBackAfterTheFileIsOpenedAgain() throws Exception {
		CachedProperties props = CachedProperties.open("Settings.prp");
		props.put("menuLanguage", "fra");
		props.put("volume", "");
		// The assertion expects the lower-case name settings.prp after opening Settings.prp, and
		// the reopen below uses that name.
		assertTrue(new File(app, "settings.prp").isFile());

		// a new run: nothing cached
		Field cache = CachedProperties.class.getDeclaredField("cache");
		// Access is forced so the static map can be read whatever its declared visibility.
		cache.setAccessible(true);
		((Map) cache.get(null)).clear();
		CachedProperties again = CachedProperties.open("settings.prp");

		assertNotSame(props, again);
		assertEquals("fra", again.get("menuLanguage"));
		assertEquals("", again.get("volume"));
		// Two keys, so the empty value counts as an entry too.
		assertEquals(2, again.size());
	}

	@Test
	void storageAreasLieUnderThePersistentRoot() throws Exception {
		String sep = File.separator;
		String resume = AppStorage.getInstance().resolvePath("5c2bd2d2.res", true);
		assertEquals(app + sep + Region.APP_ID + sep + "5c2bd2d2.res", resume);
		assertTrue(new File(resume).getParentFile().isDirectory());
		// the application area takes any name
		assertEquals(new File(app, "menu_settings.properties"), AppStorage.getInstance().getFile("menu_settings.properties", false));

		// the disc area is per disc and takes 8.3 names only
		DiscStorage discStorage = new DiscStorage();
		// The disc id folder takes the place of the app id folder used for resume files.
		assertEquals(app + sep + Region.DISC_ID + sep + "state.dat", discStorage.getFilePath("state.dat", true));
		try {
			// An exception must be thrown here; reaching fail() means the long name was accepted.
			discStorage.resolveFile("menu_settings.properties", false);
			fail();
		} catch (InvalidFilenameException e) {
		}
	}
}
