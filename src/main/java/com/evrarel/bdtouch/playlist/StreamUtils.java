/*
 * Reads a fixed-length ASCII string by passing the call on to BinaryIo.readFixedString.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.IOException;

public final class StreamUtils {

	protected static final String readString(final DataInputStream in, final int length) throws IOException {
		return BinaryIo.readFixedString(in, length);
	}
}
