package unnamed;

import org.bluray.system.RegisterAccess;

class RegisterAccessBase
{
	protected RegisterAccessBase(RegionConfig regionConfig)
	{
		this.regionConfig = regionConfig;
		mRegisterAccess = RegisterAccess.getInstance();
	}	

	private RegisterAccess mRegisterAccess;
	
	final RegionConfig regionConfig;
    
    /**
     * Reads a general purpose register from the player.
     * 
     * @param iRegisterNumber The register to get.
     * @return The register value.
     */
    public long getGPR(int iRegisterNumber) throws IllegalArgumentException
    {
    	return mRegisterAccess.getGPR(iRegisterNumber) & 0xffffffffL;
    }

    /**
     * Writes a general purpose register of the player.
     * 
     * @param iRegisterNumber The register to set.
     * @param iSettingValue The value to set.
     */
    public void setGPR(int iRegisterNumber, int iSettingValue) throws IllegalArgumentException
    {
    	mRegisterAccess.setGPR(iRegisterNumber, iSettingValue);
    }
    
    /**
     * Reads a player status register from the player.
     * 
     * @param iRegisterNumber The register to get.
     */
    public int getPSR(int iRegisterNumber) throws IllegalArgumentException
    {
		return mRegisterAccess.getPSR(iRegisterNumber);
    }
}
