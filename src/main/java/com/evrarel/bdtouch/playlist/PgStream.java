/*
 * Holds one presentation-graphics stream record as a StreamEntry followed by StreamAttributes, and
 * reads and writes the two in that order; the id given to the constructor is the record's position
 * in its table and is only stored.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PgStream {
	private int id;
	private StreamEntry streamEntry;
	private StreamAttributes attributes;
	
	public PgStream() { super(); }
	public PgStream(int index) {
		super();
		setId(index);
	}
	
	public final void read(DataInputStream stream) throws IOException {
		// Both parts are read into locals and assigned only after both reads succeed, so a failing
		// read leaves the previous fields in place.
		StreamEntry streamEntry = new StreamEntry();
		StreamAttributes streamAttributes = new StreamAttributes();

		streamEntry.read(stream);
		streamAttributes.read(stream);
		this.setStreamEntry(streamEntry);
		this.setAttributes(streamAttributes);
	}
	
	/**
	 * Both parts must be set, by read() or the public setters, before this is called.
	 */
	public final void write(DataOutputStream stream) throws IOException {
		streamEntry.write(stream);
		attributes.write(stream);
	}

	private int getId() { return id; }
	private void setId(int value) { id = value; }

	public final StreamEntry getStreamEntry() { return streamEntry; }
	public final void setStreamEntry(StreamEntry value) { streamEntry = value; }

	public final StreamAttributes getAttributes() { return attributes; }
	public final void setAttributes(StreamAttributes value) { attributes = value; }

}
