/*
 * Converts ASCII text to and from bytes for fixed-length binary fields.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.IOException;

public final class BinaryIo {

	// fixed-length ASCII fields (file type, version, clip names, codec identifiers)
	protected static final String readFixedString(final DataInputStream stream, final int length) throws IOException {
		byte[] bytes = new byte[length];
		// readFully waits for all length bytes and throws EOFException if the stream ends first.
		stream.readFully(bytes);
		return new String(bytes, "US-ASCII");
	}

	protected static final byte[] toAsciiBytes(final String value) throws IOException {
		return value.getBytes("US-ASCII");
	}
}
