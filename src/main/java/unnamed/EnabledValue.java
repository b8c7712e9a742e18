/*
 * Marker carrying one public boolean flag, false unless the constructor sets it.
 */
package unnamed;

public class EnabledValue implements Marker
{
    public boolean enabled = false;

    public EnabledValue()
    {
    }

    public EnabledValue(boolean val)
    {
        enabled = val;
    }
}
