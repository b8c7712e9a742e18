/*
 * Holds one secondary audio stream record: a StreamEntry, then StreamAttributes, then a list of
 * referenced IDs. The list is a count byte, a reserved byte, one byte per ID and padding to an
 * even length. read() and write() lay these out in the same order.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SecondaryAudioStream {
	private int id;
	private StreamEntry streamEntry;
	private StreamAttributes attributes;
	private int[] refIds;
	
	public SecondaryAudioStream() { super(); }
	public SecondaryAudioStream(int index) {
		super();
		setId(index);
	}
	
	public final void read(DataInputStream stream) throws IOException {
		StreamEntry streamEntry = new StreamEntry();
		StreamAttributes streamAttributes = new StreamAttributes();

		streamEntry.read(stream);
		streamAttributes.read(stream);
		this.setStreamEntry(streamEntry);
		this.setAttributes(streamAttributes);
		
		// total IDs
		int size = stream.readUnsignedByte();
		// 1 byte reserved
		stream.skipBytes(1);

		// With a count of 0 nothing more is read, and refIds is left as it was.
		if (size > 0) {
			refIds = new int[size];
			for (int index = 0; index < size; index++) {
				refIds[index] = stream.readByte();
			}
			
			// padding to an even number of bytes
			if (size % 2 != 0) stream.skipBytes(1);
		}
	}

	public final void write(DataOutputStream stream) throws IOException {
		streamEntry.write(stream);
		attributes.write(stream);
		
		// A null or empty array is written as count 0 plus the reserved byte, which read() parses
		// back as an empty list.
		if (refIds != null && refIds.length != 0) {
			stream.writeByte(refIds.length);
			stream.writeByte(0);
			for (int indx = 0; indx < refIds.length; indx++) {
				stream.writeByte(refIds[indx]);
			}
			// padding to an even number of bytes
			if (refIds.length % 0x2 != 0x0) stream.writeByte(0x0);
		} else {
			stream.writeByte(0);
			stream.writeByte(0);
		}
	}

	private int getId() { return id; }
	private void setId(int value) { id = value; }

	private StreamEntry getStreamEntry() { return streamEntry; }
	private void setStreamEntry(StreamEntry value) { streamEntry = value; }

	private StreamAttributes getAttributes() { return attributes; }
	private void setAttributes(StreamAttributes value) { attributes = value; }

	private int[] getRefIds() { return refIds; }
	private void setRefIds(int[] value) { refIds = value; }

}
