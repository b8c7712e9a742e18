/*
 * Reads and writes the PlayList() section. The section is a length-prefixed block with the play
 * item count and the sub-path count, then each play item, then each sub-path, each numbered by its
 * position.
 */
package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// the PlayList() section: the play items and the sub-paths
public final class PlayListFile {
	protected final PlayList owner;
	private PlayItem[] playItems;
	private SubPath[] subPaths;

	protected PlayListFile(final PlayList owner) {
		this.owner = owner;
	}

	protected final void read(DataInputStream stream) throws IOException {
		// size of the section and 2 reserved bytes (skipped)
		stream.skipBytes(6);
		// Both counts are unsigned 16-bit (0 to 65535), and both arrays are sized before any item
		// is parsed.
		playItems = new PlayItem[stream.readUnsignedShort()];
		subPaths = new SubPath[stream.readUnsignedShort()];
		for (int i = 0; i < playItems.length; i++) {
			playItems[i] = new PlayItem(this, i);
			playItems[i].parse(stream);
		}
		for (int i = 0; i < subPaths.length; i++) {
			subPaths[i] = new SubPath(i);
			subPaths[i].readFrom(stream);
		}
	}

	/**
	 * The body is buffered first because its length has to be written ahead of it.
	 */
	protected final void write(DataOutputStream stream) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream dataOutput = new DataOutputStream(buffer);
		dataOutput.writeShort(0); // reserved 16 bits
		dataOutput.writeShort(playItems.length);
		dataOutput.writeShort(subPaths.length);
		for (int i = 0; i < playItems.length; i++)
			playItems[i].write(dataOutput);
		for (int i = 0; i < subPaths.length; i++)
			subPaths[i].writeTo(dataOutput);
		dataOutput.flush();
		dataOutput.close();
		// The prefix counts the body only, not its own 4 bytes. With no items and no sub-paths the
		// body is 6 bytes (reserved field and two counts), so 6 is written.
		stream.writeInt(buffer.size());
		stream.write(buffer.toByteArray());
	}
}
