package unnamed;

import java.io.File;

import org.bluray.storage.DataAreaInfo;

/**
 * The application's persistent storage: <dvb.persistent.root>/<ORG_ID>, with
 * the slot folder <APP_ID> below it. On the desktop, where the property is not
 * set, the root is the folder .bdj/persistent in the user's home.
 */
public class AppStorage extends FileStorage {

	private static AppStorage instance;

	protected AppStorage() {
		rootPath = getPersistentRoot();
		folderName = Region.ORG_ID;
	}

	public static synchronized AppStorage getInstance() {
		if (instance == null)
			instance = new AppStorage();
		return instance;
	}

	static String getPersistentRoot() {
		String root = System.getProperty("dvb.persistent.root");
		if (root == null)
			root = new File(System.getProperty("user.home"), ".bdj" + File.separator + "persistent").getPath();
		return root;
	}

	public DataAreaInfo getDataAreaInfo() {
		return new FixedStorageInfo();
	}

	/** The file of that name in the storage area (in the application's slot if useSlot) */
	public File getFile(String name, boolean useSlot) throws InvalidFilenameException, DeviceNotReadyException {
		return resolveFile(name, useSlot);
	}

	/** The path of the file of that name; its folder is created */
	public String resolvePath(String name, boolean useSlot) throws PropertyLoadException, ResourceException {
		try {
			return getFilePath(name, useSlot);
		} catch (InvalidFilenameException e) {
			throw new PropertyLoadException(e.getMessage());
		} catch (DeviceNotReadyException e) {
			throw new ResourceException(e.getMessage());
		}
	}
}
