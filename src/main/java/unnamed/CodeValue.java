package unnamed;

/**
 * A simple marker which contains a single integer value
 */

public class CodeValue implements Marker
{
    protected int value;

    public CodeValue(int v)
    {
        value = v;
    }

    public int getValue()
    {
        return value;
    }
}
