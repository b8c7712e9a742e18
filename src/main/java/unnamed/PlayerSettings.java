/*
 * Keeps a local copy of player registers: 32 status registers in an int array and general
 * registers in a map. Initialize must run first; it seeds each status register from
 * RegisterDefaults, then overlays values read from an XML settings file, trying the plain path and
 * then the same name as a class resource. getGPR, setGPR and getPSR here replace the base-class
 * versions, so registers read through this class come from the local copy rather than the player's
 * RegisterAccess.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PlayerSettings extends RegisterAccessBase implements BindableObject
{	
	public PlayerSettings(RegionConfig regionConfig)
	{
		super(regionConfig);
		this.regionConfig = regionConfig;
		mPSRs = new int[32];
		PlayerRegistersPath = "PlayerSettingRegisters.xml";
		mPcRegistryMap = new HashMap();
		this.values = new RegisterDefaults(this);
	}
	
	public PlayerSettings(RegionConfig regionConfig, Hashtable defaults)
	{
		super(regionConfig);
		this.regionConfig = regionConfig;
		mPSRs = new int[32];
		PlayerRegistersPath = "PlayerSettingRegisters.xml";
		mPcRegistryMap = new HashMap();
		this.values = new RegisterDefaults(this, defaults);
	}
	
	public void Initialize()
	{
		for (int i=0; i<mPSRs.length; i++)
		{
			mPSRs[i] = this.values.get(i);
		}
		// Entries from the file override the defaults just copied, because the load runs after
		// them.
		if (!LoadValuesFromFile(PlayerRegistersPath))
		{
			// Fall back to the settings file bundled with the classes.
			try
			{
				URL url = this.getClass().getResource(PlayerRegistersPath);
				if (url != null)
				{
					// The resource URL path is URL-decoded so escapes such as %20 become
					// characters that File can open.
					LoadValuesFromFile(URLDecoder.decode(url.getPath()));
				}
			}
			catch (Exception e)
			{
			}
		}
	}
	
	/**
	 * Returns false for a null name, a missing or unreadable file, or any exception while parsing;
	 * a file that parses but sets no PSR entries still returns true.
	 */
	protected boolean LoadValuesFromFile(String fileName)
	{
		if (fileName != null)
		{
			File inFile = new File (fileName);
			if (inFile != null)
			{
				if (inFile.exists() && inFile.canRead())
				{
					try
					{
						XmlSource is = new XmlSource(new FileInputStream(inFile));
						XmlBinder.unmarshal(is, this);
					}
					catch (Exception ex)
					{
						return false;
					}
					if (PSR != null)
					{
						for (int i = 0; i < PSR.length; i++)
						{
							if (PSR[i] != null)
							{
								// Entries whose Number is outside 0 to 31 are skipped instead of
								// failing the load.
								if (PSR[i].Number >= 0 && PSR[i].Number < mPSRs.length)
								{
									mPSRs[PSR[i].Number] = PSR[i].getValue();
								}
							}
						}
						return true;
					}
					else
					{
						return true;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	// Registers filled in from the XML settings file.
	public PlayerRegister[] PSR;
	
	
	
	/* STORAGE AREAS */
	
	/** === PC === */
	protected Map mPcRegistryMap;
	
	/** === PSR === */
	int[] mPSRs;
	
	
	protected RegisterDefaults values;
	final RegionConfig regionConfig;
	final String PlayerRegistersPath;
	
	/* IMPLEMENTATION */
	
	// PC
	public long getGPR(int iRegisterNumber) throws IllegalArgumentException
	{		
		// General registers live only in mPcRegistryMap, and a register that was never set reads
		// as 0.
		Integer iRegNumber = new Integer(iRegisterNumber);
		
		// Return whatever was previously set.
		if (mPcRegistryMap.containsKey(iRegNumber))
		{
			return ((Long) mPcRegistryMap.get(iRegNumber)).longValue();
		}
		
		// Register has not been changed.
		return 0;
	}

	public void setGPR(int iRegisterNumber, int iSettingValue) throws IllegalArgumentException
	{
		Integer iRegNumber = new Integer(iRegisterNumber);
		
		// The int is widened to a signed Long, so a negative value reads back negative, unlike the
		// base getGPR, which masks to an unsigned 32-bit value.
		Long lSettingValue = new Long(iSettingValue);

		mPcRegistryMap.put(iRegNumber, lSettingValue);		
	}

	public int getPSR(int iRegisterNumber) throws IllegalArgumentException
	{
		// Valid numbers are 0 to 31, the size of mPSRs; any other number throws
		// IllegalArgumentException, here and in setPSR.
		if (iRegisterNumber >= 0 && iRegisterNumber < mPSRs.length)
		{
			return mPSRs[iRegisterNumber];
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
	
	public void setPSR(int iRegisterNumber, int iSettingValue) throws IllegalArgumentException
	{
		if ((iRegisterNumber >= 0) && (iRegisterNumber < mPSRs.length))
		{
			mPSRs[iRegisterNumber] = iSettingValue;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
}
