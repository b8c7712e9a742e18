/*
 * Wraps a Hashtable so that key/value pairs can be stored and exposed as a BindableObject.
 */
package unnamed;

import java.util.Hashtable;

public class KeyValueStore implements BindableObject
{
  private Hashtable table = new Hashtable();

  public void put(Object key, Object value)
  {
    this.table.put(key, value);
  }

  public Hashtable getTable()
  {
    return table;
  }
}
