/*
 * Holds a SubPlayItem's fields, which are set one by one, and writes them as a 16-bit length
 * followed by the item. The item is the first clip's name and "M2TS", 3 zero bytes, a flags byte,
 * the STC id, the in and out times, the sync item and its start time. Multi-clip items then add a
 * count, a zero byte and each further clip.
 */
package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// a SubPlayItem of a SubPath
public final class SubPlayItem {
	private int id;
	// kept in place, as SubPath masks it out of the flags byte
	private int connectionCondition;
	private boolean multiClip;
	private int inTime;
	private int outTime;
	private int syncItemId;
	private int syncStartTime;
	private ClipEntry[] clips;

	public SubPlayItem(int id) {
		this.id = id;
	}

	public final void setConnectionCondition(int value) { connectionCondition = value; }

	public final void setMultiClip(boolean value) { multiClip = value; }
	public final boolean isMultiClip() { return multiClip; }

	public final void setInTime(int value) { inTime = value; }
	public final void setOutTime(int value) { outTime = value; }
	public final void setSyncItemId(int value) { syncItemId = value; }
	public final void setSyncStartTime(int value) { syncStartTime = value; }
	public final void setClips(ClipEntry[] value) { clips = value; }

	public final void writeTo(DataOutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// clips needs at least one entry, and clips[0] is the main clip written here.
		ClipInfo clip = clips[0].info;
		dos.write(BinaryIo.toAsciiBytes(clip.getClipName()));
		dos.write(BinaryIo.toAsciiBytes("M2TS"));
		dos.write(new byte[3]);
		// The multi-clip flag goes in bit 0 alongside the connection condition bits. For example,
		// condition 0x02 with multiClip set gives 0x03.
		dos.writeByte(connectionCondition | (multiClip ? 0x01 : 0));
		dos.writeByte(clip.getStcId());
		dos.writeInt(inTime);
		dos.writeInt(outTime);
		dos.writeShort(syncItemId);
		dos.writeInt(syncStartTime);
		if (multiClip) {
			// The count includes clips[0], but the loop writes from index 1. Three clips give a
			// count byte of 3 and two further entries. Only the low 8 bits of the count are
			// written.
			dos.writeByte(clips.length);
			dos.writeByte(0);
			for (int i = 1; i < clips.length; i++) {
				clip = clips[i].info;
				dos.write(BinaryIo.toAsciiBytes(clip.getClipName()));
				dos.write(BinaryIo.toAsciiBytes("M2TS"));
				dos.writeByte(clip.getStcId());
			}
		}
		dos.flush();
		dos.close();
		// the item is prefixed with its length
		byte[] ba = baos.toByteArray();
		// The 16-bit length counts the item bytes only, not itself.
		out.writeShort(ba.length);
		out.write(ba);
	}
}
