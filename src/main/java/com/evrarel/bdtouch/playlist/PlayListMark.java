/*
 * Reads and writes one playlist mark as a fixed 14-byte record, using the same field order in both
 * directions: a size byte, a type byte, an unsigned 16-bit play item id, a 32-bit time stamp, an
 * unsigned 16-bit entry ES PID and a 32-bit duration. The id never enters the record.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PlayListMark {
	/**
	 * Set only by the index constructor; read and write leave it unchanged.
	 */
	private int id = 0;
	private int type;
	private int playItemId = 0;
	private int timeStamp = 0;
	private int entryEsPid = 0;
	private int duration = 0;
	
	public PlayListMark() { super(); }
	
	public PlayListMark(int index) {
		super();
		setId(index);
	}
	
	public final void read(DataInputStream stream) throws IOException {
		// size of playlist mark data
		stream.skipBytes(1);
		// readByte yields a byte, which widens to call setType(int) rather than being boxed, so a
		// type other than 1 or 2 throws IllegalArgumentException after two bytes have been
		// consumed.
		setType(stream.readByte());
		playItemId = stream.readUnsignedShort();
		timeStamp = stream.readInt();
		entryEsPid = stream.readUnsignedShort();
		duration = stream.readInt();
	}
	
	public final void write(DataOutputStream stream) throws IOException {
		stream.writeByte(0); // size of entry
		// A type that was never set is still 0 here, and reading that record back fails the type
		// check.
		stream.writeByte(new Integer(type).byteValue());
		// writeShort keeps only the low 16 bits and readUnsignedShort returns them as 0 to 65535,
		// so 70000 comes back as 4464.
		stream.writeShort(playItemId);
		stream.writeInt(timeStamp);
		stream.writeShort(new Integer(getEntryEsPid()).shortValue());
		stream.writeInt(duration);
	}

	public final int getId() { return id; }
	private void setId(int value) { id = value; }

	public final Integer getType() { return new Integer(type); }
	private void setType(Integer value) { setType(value.intValue()); }
	public final void setType(int value) {
		if (value != 1 && value != 2)
			throw new IllegalArgumentException("Unexpected type "+ value);
		this.type = value;
	}

	public final int getPlayItemId() { return playItemId; }
	public final void setPlayItemId(int value) { playItemId = value; }

	public final int getTimeStamp() { return timeStamp; }
	public final void setTimeStamp(int value) { timeStamp = value; }

	public final Integer getEntryEsPid() { return new Integer(entryEsPid); }
	private void setEntryEsPid(Integer value) { entryEsPid = value.intValue(); }
	public final void setEntryEsPid(int value) { entryEsPid = value; }

	public final int getDuration() { return duration; }
	public final void setDuration(int value) { duration = value; }

}
