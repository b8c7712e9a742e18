/*
 * Maps the one-byte playback type codes 0 to 3 to shared named instances; only RANDOM and SHUFFLE
 * are public fields, so the other two are reachable only through getValues.
 */
package com.evrarel.bdtouch.playlist;

public final class PlaybackType {
	private static PlaybackType RESERVED = new PlaybackType((byte)0x00, "RESERVED");
	private static PlaybackType SEQUENTIAL = new PlaybackType((byte)0x01, "SEQUENTIAL");
	public static PlaybackType RANDOM = new PlaybackType((byte)0x02, "RANDOM");
	public static PlaybackType SHUFFLE = new PlaybackType((byte)0x03, "SHUFFLE");

	private static PlaybackType[] VALUES = new PlaybackType[4];

	private byte value = 0;
	private String name = null; 
	
	public final String toString() { return name; }
	
	private PlaybackType(final int value, final String name) {
		this.value = (byte)value;
		this.name = name;
	}

	private byte getValue() { return value; }
	public final byte getCode() { return value; }
	
	/**
	 * Refills all four slots on each call and returns the same array, indexed by code.
	 */
	public static PlaybackType[] getValues() {
		VALUES[0] = RESERVED;
		VALUES[1] = SEQUENTIAL;
		VALUES[2] = RANDOM;
		VALUES[3] = SHUFFLE;
		
		return VALUES;
	}
	
}
