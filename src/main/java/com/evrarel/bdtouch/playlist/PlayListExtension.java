/*
 * Keeps a playlist's extension block as raw bytes. It reads a 4-byte length and then that many
 * bytes, and writes both back in the same form.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PlayListExtension {
	// ExtensionData() after its length field, kept as read
	private byte[] data;

	public final void read(DataInputStream stream) throws IOException {
		data = new byte[stream.readInt()];
		stream.readFully(data);
	}

	public final void write(DataOutputStream stream) throws IOException {
		stream.writeInt(data.length);
		stream.write(data);
	}
}
