package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamAttributes {
	// the stream_attributes block after its length byte: the coding type, then the video format and
	// frame rate, the audio format, rate and language, or the PG/IG/text subtitle language; kept as read
	private byte[] data;

	public final void read(DataInputStream stream) throws IOException {
		data = new byte[stream.readUnsignedByte()];
		stream.readFully(data);
	}

	public final void write(DataOutputStream stream) throws IOException {
		stream.writeByte(data.length);
		stream.write(data);
	}
}
