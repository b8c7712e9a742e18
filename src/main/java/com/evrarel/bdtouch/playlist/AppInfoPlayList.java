/*
 * Reads and writes the playlist's application-info block. The block is a 4-byte length, a reserved
 * byte, the playback type code, a 16-bit playback count, a user-operation mask table handled by
 * UoMaskTable, a flags byte and a final reserved byte. read() consumes these in that order from
 * the shared stream. write() builds the body in a memory buffer first so its length can be written
 * ahead of it. The owning PlayListFile is handed to the mask table at construction.
 */
package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AppInfoPlayList {
	private PlaybackType playbackType;
	private int playbackCount;
	private UoMaskTable uoMask = null;
	private boolean randomAccessFlag;
	private boolean audioMixFlag;
	private boolean losslessBypassFlag;
	private PlayListFile owner = null;
	
	/**
	 * The mask table is created here so read() and write() can delegate to it without checking for
	 * null.
	 */
	protected AppInfoPlayList(final PlayListFile owner) {
		super();
		this.owner = owner;
		uoMask = new UoMaskTable(this.owner);
	}
	
	private void setPlaybackType(PlaybackType value) { playbackType = value; }
	private PlaybackType getPlaybackType() { return playbackType; }

	/**
	 * Only RANDOM and SHUFFLE require a count of at least 1; any other type accepts any value,
	 * including 0.
	 */
	private void setPlaybackCount(int value) {
		if ((playbackType == PlaybackType.RANDOM) || (playbackType == PlaybackType.SHUFFLE)) {
			if (value < 1)
				throw new IllegalArgumentException("Playback should be >= 1");
		}
		
		playbackCount = value;
	}
	private int getPlaybackCount() { return playbackCount; }

	private void setUoMask(UoMaskTable value) { uoMask = value; }
	private UoMaskTable getUoMask() { return uoMask; }

	private void setRandomAccessFlag(boolean value) { randomAccessFlag = value; }
	private boolean isRandomAccessFlag() { return randomAccessFlag; }

	private void setAudioMixFlag(boolean value) { audioMixFlag = value; }
	private boolean isAudioMixFlag() { return audioMixFlag; }

	private void setLosslessBypassFlag(boolean value) { losslessBypassFlag = value; }
	private boolean isLosslessBypassFlag() { return losslessBypassFlag; }

	protected final void read(DataInputStream stream) throws IOException {
		// size of settings (skipped)
		// reserved byte (skipped)
		stream.skipBytes(5);
		byte type = stream.readByte();
		int count = stream.readUnsignedShort();

		PlaybackType[] list = PlaybackType.getValues();
		// Linear search over the known types by code; if no code matches, playbackType keeps its
		// previous value.
		for (int index = 0; index < list.length; index++) {
			if (list[index].getCode() == type) {
				this.playbackType = list[index];
				break;
			}
		}

		// Same rule as setPlaybackCount, but bad input here raises IllegalArgumentException rather
		// than IOException.
		if ((this.playbackType == PlaybackType.RANDOM) || (this.playbackType == PlaybackType.SHUFFLE)) {
			if (count < 1)
				throw new IllegalArgumentException("Playback should be >= 1");
		}
		this.playbackCount = count;
		
		uoMask.read(stream);

		byte details = stream.readByte();
		// 1 byte reserved
		stream.skipBytes(1);
		
    	// Bits 7, 6 and 5 of the flags byte; the sign of the byte does not matter because each
    	// test masks a single bit.
    	this.randomAccessFlag = ((details & 128) != 0);
    	this.audioMixFlag = ((details & 64) != 0);
    	this.losslessBypassFlag = ((details & 32) != 0);
    	// 5 bits reserved
	}

	protected final void write(DataOutputStream stream) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream dataOutput = new DataOutputStream(buffer);
		
		dataOutput.writeByte(0); // reserved 8 bits
		dataOutput.writeByte(this.playbackType.getCode());
		dataOutput.writeShort(this.playbackCount);
		
		uoMask.write(dataOutput);
		
        byte details = 0;
        // The compound += narrows back to byte, so all three flags give 128+64+32 = 224, held as
        // -32 but written as 0xE0.
        if (randomAccessFlag) details += 128;
        if (audioMixFlag) details += 64;
        if (losslessBypassFlag) details += 32;
        // remaining 5 bits are reserved
        dataOutput.writeByte(details);
        
		dataOutput.writeByte(0); // reserved 8 bits

		dataOutput.flush();
		dataOutput.close();
		
		byte[] byteArray = buffer.toByteArray();
		
        // Write out the overall length of the information
		stream.writeInt(byteArray.length);
		stream.write(byteArray);
	}

}
