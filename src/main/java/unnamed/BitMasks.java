/*
 * Holds a RegionConfig reference and int masks selecting the sign bit, bit 30, the low 12 bits and
 * bits 16 to 27.
 */
package unnamed;

public class BitMasks
{
	public BitMasks(RegionConfig regionConfig)
	{
		this.regionConfig = regionConfig;
	}
	
	final RegionConfig regionConfig;

	public static final int SIGN_BIT = 0x80000000;
	public static final int BIT_30 = 0x40000000;
	public static final int LOW_12_BITS = 0x00000fff;
	public static final int MID_12_BITS_MASK = 0x0fff0000;
	
}
