/*
 * Maps the one-byte video format codes 0 to 7 to eight shared named instances, all private, so
 * getValues is the only way to obtain them and a code is looked up by indexing the returned array.
 */
package com.evrarel.bdtouch.playlist;

public final class VideoFormat {
	private static VideoFormat  RESERVED = new VideoFormat((byte)0x00, "RESERVED");
	private static VideoFormat VIDEO_480i = new VideoFormat((byte)0x01, "VIDEO_480i");
	private static VideoFormat VIDEO_576i = new VideoFormat((byte)0x02, "VIDEO_576i");
	private static VideoFormat VIDEO_480p = new VideoFormat((byte)0x03, "VIDEO_480p");
	private static VideoFormat VIDEO_1080i = new VideoFormat((byte)0x04, "VIDEO_1080i");
	private static VideoFormat VIDEO_720p = new VideoFormat((byte)0x05, "VIDEO_720p");
	private static VideoFormat VIDEO_1080p = new VideoFormat((byte)0x06, "VIDEO_1080p");
	private static VideoFormat VIDEO_576p = new VideoFormat((byte)0x07, "VIDEO_576p");

	/**
	 * Holds exactly one slot per code; its slots stay null until the first getValues call.
	 */
	private static VideoFormat[] VALUES = new VideoFormat[8];

	private byte value = 0;
	private String name = null; 
	
	public final String toString() { return name; }
	
	private VideoFormat(final int value, final String name) {
		this.value = (byte)value;
		this.name = name;
	}

	private byte getValue() { return value; }
	public final byte getCode() { return value; }
	
	/**
	 * Each call rewrites all eight slots and returns the same array, so getValues()[5] is
	 * VIDEO_720p, whose code is 5.
	 */
	public static VideoFormat[] getValues() {
		VALUES[0] = RESERVED;
		VALUES[1] = VIDEO_480i;
		VALUES[2] = VIDEO_576i;
		VALUES[3] = VIDEO_480p;
		VALUES[4] = VIDEO_1080i;
		VALUES[5] = VIDEO_720p;
		VALUES[6] = VIDEO_1080p;
		VALUES[7] = VIDEO_576p;
		
		return VALUES;
	}
	
}
