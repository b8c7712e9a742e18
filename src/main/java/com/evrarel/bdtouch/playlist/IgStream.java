/*
 * Holds one IG stream's entry and attributes under an index. read parses the StreamEntry and then
 * the StreamAttributes from one stream, so the order is fixed. Both getters return null until read
 * has run.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.IOException;

public final class IgStream {
	private int id;
	private StreamEntry streamEntry;
	private StreamAttributes attributes;

	public IgStream(int index) {
		super();
		id = index;
	}

	public final void read(DataInputStream stream) throws IOException {
		streamEntry = new StreamEntry();
		attributes = new StreamAttributes();
		streamEntry.read(stream);
		attributes.read(stream);
	}

	public final StreamEntry getStreamEntry() { return streamEntry; }

	public final StreamAttributes getAttributes() { return attributes; }
}
