package unnamed;

import org.bluray.storage.DataAreaInfo;

/**
 * Storage kept per disc: <dvb.persistent.root>/<ORG_ID>, with the slot
 * folder <DISC_ID> below it. File names are 8.3.
 */
public class DiscStorage extends FileStorage {

	public DiscStorage() {
		rootPath = AppStorage.getPersistentRoot();
		folderName = Region.ORG_ID;
	}

	public DataAreaInfo getDataAreaInfo() {
		return new FixedStorageInfo();
	}
}
