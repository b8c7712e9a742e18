/*
 * Maps register numbers to default int values in a Hashtable, which is either built by the first
 * constructor or supplied by the caller, and looks them up with a fallback of 1.
 */
package unnamed;

import java.util.Hashtable;

class RegisterDefaults
{
	final PlayerSettings settings;
	
	public RegisterDefaults(PlayerSettings settings)
	{
		this.settings = settings;
		defaults = new Hashtable();
		// Register 4 is put again below, and Hashtable.put replaces the entry, so 0xffff is what
		// get(4) returns.
		putDefault(4, 0xffffffff);
		putDefault(19, settings.regionConfig.getCountryCode("US"));
		putDefault(1, 1);
		putDefault(2, 1);
		putDefault(3, 1);
		putDefault(4, 0xffff);
		putDefault(5, 0xffff);
		putDefault(6, 0);
		putDefault(7, 0);
		putDefault(8, 0);
		putDefault(13, 20);
		putDefault(12, 255);
		putDefault(14, 0xffff);
		putDefault(18, LanguageUtil.DEFAULT_LANGUAGE);
		putDefault(16, LanguageUtil.DEFAULT_LANGUAGE);
		putDefault(17, LanguageUtil.DEFAULT_LANGUAGE);
		putDefault(20, 1);
	}
	
	/**
	 * The caller's table is kept by reference, so later changes to it show through get.
	 */
	public RegisterDefaults(PlayerSettings settings, Hashtable defaults)
	{
		this.settings = settings;
		this.defaults = defaults;
	}
	
	public Hashtable defaults;
	
	private void putDefault(int psrNumber, int defaultValue)
	{
		defaults.put(new Integer(psrNumber),new Integer(defaultValue));
	}
	
	/**
	 * An unknown number returns 1, the same as registers whose default is 1.
	 */
	public int get(int psrNumber)
	{
		Integer n = (Integer) defaults.get(new Integer(psrNumber));
		if (n != null)
		{
			return n.intValue();
		}
		else
		{
			return 1;
		}
	}
}
