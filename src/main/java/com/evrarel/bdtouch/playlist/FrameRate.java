/*
 * Maps each one-byte frame-rate code from 0 to 7 to a shared named instance, all private, so
 * getValues is the only way to obtain them and the position of each entry in its array equals that
 * entry's code.
 */
package com.evrarel.bdtouch.playlist;

public final class FrameRate {
	private static FrameRate RESERVED = new FrameRate((byte)0x00, "RESERVED");
	private static FrameRate HZ_24000_1001 = new FrameRate((byte)0x01, "Hz_24000_1001");
	private static FrameRate HZ_24 = new FrameRate((byte)0x02, "Hz_24");
	private static FrameRate HZ_25 = new FrameRate((byte)0x03, "Hz_25");
	private static FrameRate HZ_30000_1001 = new FrameRate((byte)0x04, "Hz_30000_1001");
	private static FrameRate RESERVED_5 = new FrameRate((byte)0x05, "RESERVED_5");
	private static FrameRate HZ_50 = new FrameRate((byte)0x06, "Hz_50");
	private static FrameRate MZ_60000_1001 = new FrameRate((byte)0x07, "Mz_60000_1001");

	/**
	 * Holds exactly one slot per code and is the same array object on every call; its slots stay
	 * null until getValues first runs.
	 */
	private static FrameRate[] VALUES = new FrameRate[8];

	private byte value = 0;
	private String name = null; 
	
	public final String toString() { return name; }
	
	private FrameRate(final int value, final String name) {
		this.value = (byte)value;
		this.name = name;
	}

	private byte getValue() { return value; }
	public final byte getCode() { return value; }
	
	/**
	 * Rewrites all eight slots on each call and returns the shared array, so getValues()[3] is
	 * HZ_25, whose getCode() is 3.
	 */
	public static FrameRate[] getValues() {
		VALUES[0] = RESERVED;
		VALUES[1] = HZ_24000_1001;
		VALUES[2] = HZ_24;
		VALUES[3] = HZ_25;
		VALUES[4] = HZ_30000_1001;
		VALUES[5] = RESERVED_5;
		VALUES[6] = HZ_50;
		VALUES[7] = MZ_60000_1001;
		
		return VALUES;
	}
	
}
