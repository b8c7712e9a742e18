/*
 * Holds an integer marker value that defaults to 1 and takes the constructor argument only when
 * that argument is an Integer.
 */
package unnamed;

public class IntSetting  implements Marker {
    private int value = 1;

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public IntSetting(Object data)
    {
        if (data instanceof Integer)
        {
            value = ((Integer) data).intValue();
        }
    }
}
