/*
 * Reads and writes one stream entry: a length byte, a type code, then a layout chosen by the type.
 * The layout points either at a packet ID in the main clip or at a sub-path and sub-clip. read()
 * and write() share three known layouts, each 9 bytes after the length byte. Any other type is
 * skipped on reading and written as a bare type byte.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamEntry {
	private StreamType streamType;
	private int mainClipPid;
	private int subPathId;
	private int subClipId;
	private int packetId;
	
	public final void read(DataInputStream stream) throws IOException {
		// total size of entry
		int length = stream.readUnsignedByte();

		byte type = stream.readByte();
		
		StreamType[] list = StreamType.getValues();
		
		// If no code matches, streamType keeps its previous value, which on a fresh entry is null
		// and so falls into the unknown branch.
		for (int index = 0; index < list.length; index++) {
			if (list[index].getCode() == type) {
				this.streamType = list[index];
				break;
			}
		}
	
		if (streamType == StreamType.STREAM_FOR_PLAYITEM) {
			// Type 1 + PID 2 + reserved 6 = 9 bytes, matching the 0x09 written by write().
			mainClipPid = stream.readUnsignedShort();
			
			// 6 bytes reserved
			stream.skipBytes(6);
		} else if (streamType == StreamType.STREAM_FOR_SUBPATH) {
			// Type 1 + sub-path 1 + sub-clip 1 + packet ID 2 + reserved 4 = 9 bytes.
			subPathId = stream.readByte();
			subClipId = stream.readByte();
			packetId = stream.readUnsignedShort();
	
			// 4 bytes reserved
			stream.skipBytes(4);
		} else if (streamType == StreamType.STREAM_FOR_IN_MUX_SUBPATH) {
			subPathId = stream.readByte();
			mainClipPid = stream.readUnsignedShort();
			
			// 5 bytes reserved
			stream.skipBytes(5);
		} else {
			System.out.println("Warning, Unknown StreamEntry type " + streamType);
			// skip the rest of the entry
			stream.skipBytes(length - 1);
		}
	}
	
	public final void write(DataOutputStream stream) throws IOException {
		if (streamType == StreamType.STREAM_FOR_PLAYITEM) {
			stream.writeByte(0x09);
			stream.writeByte(streamType.getCode());
			stream.writeShort(mainClipPid);
			stream.write(new byte[6]);
		} else if (streamType == StreamType.STREAM_FOR_SUBPATH) {
			stream.writeByte(0x09);
			stream.writeByte(streamType.getCode());
			stream.writeByte(subPathId);
			stream.writeByte(subClipId);
			stream.writeShort(packetId);
			stream.write(new byte[4]);
		} else if (streamType == StreamType.STREAM_FOR_IN_MUX_SUBPATH) {
			stream.writeByte(0x09);
			stream.writeByte(streamType.getCode());
			stream.writeByte(subPathId);
			stream.writeShort(mainClipPid);
			stream.write(new byte[5]);
		} else {
			// Length 1 covers only the type byte, so for an unknown type read() then skips length
			// - 1 = 0 bytes; a null type is written as code 0.
			stream.writeByte(1);
			stream.writeByte(streamType == null ? 0 : streamType.getCode());
		}
	}

	private StreamType getStreamType() { return streamType; }
	private void setStreamType(StreamType value) {	streamType = value; }
	
	private int getMainClipPid() { return mainClipPid; }
	private void setMainClipPid(int value) { mainClipPid = value; }
	
	private int getSubPathId() { return subPathId; }
	private void setSubPathId(int value) { subPathId = value; }
	
	private int getSubClipId() { return subClipId; }
	private void setSubClipId(int value) { subClipId = value; }
	
	private int getPacketId() { return packetId; }
	private void setPacketId(int value) { packetId = value; }
	
}
