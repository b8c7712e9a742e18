/*
 * Reports constant BD-J data-area sizes: always 512 MiB free of 1 GiB total.
 */
package unnamed;

import org.bluray.storage.DataAreaInfo;

public class FixedStorageInfo implements DataAreaInfo {

    public long getFreeSpace() {
      return 512 * 1024 * 1024;
    }

    public long getTotalSpace() {
      return 1024 * 1024 * 1024;
    }

}
