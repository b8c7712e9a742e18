/*
 * Reads and writes a sub-path record: a presentation type code, a repeat flag and a list of sub
 * play items, each with one or more clips. readFrom skips the 5 bytes that writeTo emits before
 * the type code (a 4-byte length and a zero byte), then decodes each item and its clips in stream
 * order. writeTo builds the body in a buffer so it can prefix it with its byte count, and leaves
 * each item's bytes to SubPlayItem.writeTo.
 */
package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class SubPath {
	private int id;
	private PresentationType type;
	private boolean repeat;
	private SubPlayItem[] entries;

	public SubPath() {
	}

	public SubPath(int id) {
		this.id = id;
	}

	public void readFrom(DataInputStream in) throws IOException {
		in.skipBytes(5);
		byte code = in.readByte();
		// A code that matches no constant leaves type at its prior value, which is null on a new
		// object; writeTo then writes 0.
		for (PresentationType t : PresentationType.values()) {
			if (t.getCode() == code) {
				setType(t);
				break;
			}
		}
		in.skipBytes(1);

		setRepeat((in.readByte() & 0x01) != 0);
		in.skipBytes(1);

		SubPlayItem[] e = new SubPlayItem[in.readUnsignedByte()];

		for (int i = 0; i < e.length; i++) {
			e[i] = new SubPlayItem(i);
			SubPlayItem entry = e[i];
			ArrayList<ClipEntry> clips = new ArrayList<>();
			in.skipBytes(2);
			String fileName = StreamUtils.readString(in, 5);
			String codec = StreamUtils.readString(in, 4);
			in.skipBytes(3);
			byte flags = in.readByte();
			// The condition keeps its bit position rather than being shifted: flags 0x0B gives
			// condition 0x0A with multi-clip true.
			entry.setConnectionCondition(flags & 0x1e);
			entry.setMultiClip((flags & 0x01) != 0);
			byte stcId = in.readByte();
			entry.setInTime(in.readInt());
			entry.setOutTime(in.readInt());
			entry.setSyncItemId(in.readUnsignedShort());
			entry.setSyncStartTime(in.readInt());
			clips.add(new ClipEntry(0, fileName, codec, stcId));
			// further clips follow only when the multi-clip flag is set
			if (entry.isMultiClip()) {
				// count includes the first clip, so a value of 3 adds clips 1 and 2; it is read as
				// a signed byte.
				byte count = in.readByte();
				in.skipBytes(1);
				for (int j = 1; j < count; j++) {
					String clipFileName = StreamUtils.readString(in, 5);
					String clipCodec = StreamUtils.readString(in, 4);
					byte clipStcId = in.readByte();
					clips.add(new ClipEntry(j, clipFileName, clipCodec, clipStcId));
				}
			}
			entry.setClips(clips.toArray(new ClipEntry[clips.size()]));
		}

		setEntries(e);
	}

	/**
	 * Requires entries to be set, as after readFrom; the body length is written as a 4-byte int.
	 */
	public void writeTo(DataOutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeByte(0);
		dos.writeByte(getType() == null ? 0 : getType().getCode());
		dos.writeByte(0);
		dos.writeByte(isRepeat()?0x01:0x00);
		dos.writeByte(0);
		SubPlayItem [] entries = getEntries();
		dos.writeByte(entries.length);
		for (int i = 0; i < entries.length; i++) {
			entries[i].writeTo(dos);
		}
		dos.flush();
		dos.close();
		byte [] ba = baos.toByteArray();
		out.writeInt(ba.length);
		out.write(ba);
	}

	public int getId() {
		return id;
	}

	private void setId(int id) {
		this.id = id;
	}

	private PresentationType getType() {
		return type;
	}

	private void setType(PresentationType type) {
		this.type = type;
	}

	private boolean isRepeat() {
		return repeat;
	}

	private void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	private SubPlayItem[] getEntries() {
		return entries;
	}

	private void setEntries(SubPlayItem[] entries) {
		this.entries = entries;
	}

}
