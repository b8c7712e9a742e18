/*
 * Maps the one-byte stream type codes 0 to 3 to shared named instances; toString gives the name
 * and getCode gives the byte.
 */
package com.evrarel.bdtouch.playlist;

public final class StreamType {
	private static StreamType RESERVED = new StreamType((byte)0x00, "RESERVED");
	public static StreamType STREAM_FOR_PLAYITEM = new StreamType((byte)0x01, "STREAM_FOR_PLAYITEM");
	public static StreamType STREAM_FOR_SUBPATH = new StreamType((byte)0x02, "STREAM_FOR_SUBPATH");
	public static StreamType STREAM_FOR_IN_MUX_SUBPATH = new StreamType((byte)0x03, "STREAM_FOR_IN_MUX_SUBPATH");

	private static StreamType[] VALUES = new StreamType[4];

	private byte value = 0;
	private String name = null; 
	
	public final String toString() { return name; }
	
	private StreamType(final int value, final String name) {
		this.value = (byte)value;
		this.name = name;
	}

	private byte getValue() { return value; }
	public final byte getCode() { return value; }
	
	/**
	 * Refills the shared four-slot array on each call so that the slot at each code holds the
	 * instance with that code, for example getValues()[2].getCode() is 2; RESERVED is reachable
	 * only through here.
	 */
	public static StreamType[] getValues() {
		VALUES[0] = RESERVED;
		VALUES[1] = STREAM_FOR_PLAYITEM;
		VALUES[2] = STREAM_FOR_SUBPATH;
		VALUES[3] = STREAM_FOR_IN_MUX_SUBPATH;
		
		return VALUES;
	}
}
