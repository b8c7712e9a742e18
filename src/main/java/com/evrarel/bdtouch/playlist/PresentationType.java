/*
 * Models a fixed set of nine presentation types, each pairing a one-byte code from 0x00 to 0x08
 * with a display name that toString returns. Instances exist only as the private constants, and
 * values() gathers them in code order, so a caller can look one up by position because each index
 * equals its code.
 */
package com.evrarel.bdtouch.playlist;

public final class PresentationType {
	private static PresentationType RESERVED_0 = new PresentationType(0x00, "RESERVED_0");
	private static PresentationType RESERVED_1 = new PresentationType(0x01, "RESERVED_1");
	private static PresentationType PRIMARY_AUDIO_PRESENTATION = new PresentationType(0x02, "PRIMARY_AUDIO_PRESENTATION");
	private static PresentationType INTERACTIVE_GRAPHICS_PRESENTATION = new PresentationType(0x03, "INTERACTIVE_GRAPHICS_PRESENTATION");
	private static PresentationType TEXT_SUBTITLE_PRESENTATION = new PresentationType(0x04, "TEXT_SUBTITLE_PRESENTATION");
	private static PresentationType OUT_OF_MUX_AND_SYNC = new PresentationType(0x05, "OUT_OF_MUX_AND_SYNC");
	private static PresentationType OUT_OF_MUX_AND_ASYNC = new PresentationType(0x06, "OUT_OF_MUX_AND_ASYNC");
	private static PresentationType IN_MUX_AND_SYNC = new PresentationType(0x07, "IN_MUX_AND_SYNC");
	private static PresentationType RESERVED_8 = new PresentationType(0x08, "RESERVED_8");

	/**
	 * Holds the code narrowed to a byte; every constant passes a value from 0x00 to 0x08, so the
	 * cast keeps it unchanged.
	 */
	private byte code = 0x01;
	private static PresentationType[] VALUES = new PresentationType[9];
	private String name = null;

	public String toString() {
		return this.name;
	}

	private PresentationType(int code, String name) {
		this.code = (byte)code;
		this.name = name;
	}

	private PresentationType(byte code) {
		this.code = code;
	}

	private byte getCodeInternal() {
		return this.code;
	}

	public byte getCode() {
		return this.code;
	}

	/**
	 * Refills the one shared static array on every call and returns that same instance, so each
	 * slot is reset to its constant before it is handed out.
	 */
	public static PresentationType[] values() {
		VALUES[0] = RESERVED_0;
		VALUES[1] = RESERVED_1;
		VALUES[2] = PRIMARY_AUDIO_PRESENTATION;
		VALUES[3] = INTERACTIVE_GRAPHICS_PRESENTATION;
		VALUES[4] = TEXT_SUBTITLE_PRESENTATION;
		VALUES[5] = OUT_OF_MUX_AND_SYNC;
		VALUES[6] = OUT_OF_MUX_AND_ASYNC;
		VALUES[7] = IN_MUX_AND_SYNC;
		VALUES[8] = RESERVED_8;
		return VALUES;
	}
}
