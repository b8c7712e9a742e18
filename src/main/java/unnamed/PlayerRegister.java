/*
 * Pairs a register number with its text value and parses that text into an int, giving -1 when it
 * is absent or unparsable.
 */
package unnamed;

class PlayerRegister implements BindableObject
{
	final PlayerSettings settings;

	private PlayerRegister(PlayerSettings settings)
	{
		this.settings = settings;
	}

	PlayerRegister()
	{
		this(null);
	}
	
	public int Number;
	public String Value;

	/**
	 * Integer.decode accepts decimal, "0x" or "#" hex and leading-zero octal, so "0x10" returns
	 * 16; a stored "-1" cannot be told apart from failure.
	 */
	public int getValue()
	{
		try
		{
			if (Value == null)
			{
				return -1;
			}
			Integer i = Integer.decode(Value);
			if (i==null)
			{
				return -1;
			}
			else
			{
				return i.intValue();
			}
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}
}
