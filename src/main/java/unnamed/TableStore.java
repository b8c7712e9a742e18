package unnamed;

import java.util.Hashtable;

/**
 * Holds key/value pairs in a {@link Hashtable}.
 */

public class TableStore  {
    private Hashtable table = new Hashtable();

    public void put(Object key, Object value) {
        table.put(key, value);
    }

    public Hashtable getTable() {
        return table;
    }
}
