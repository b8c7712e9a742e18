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

    public IntSetting(Object crapData)
    {
        if (crapData instanceof Integer)
        {
            value = ((Integer) crapData).intValue();
        }
    }
}
