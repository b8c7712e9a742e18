/*
 * Builds .mpls files byte by byte with Block, writes them to a temporary folder and loads them
 * with PlayListLoader.load. The private fields of the result are then read by reflection. mpls
 * lays out the header with its three offsets, the app-info block, the play list of items, stream
 * tables and one sub-path, the mark table and an optional extension. Every length prefix is
 * computed from the bytes already written.
 */
package com.evrarel.bdtouch.playlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayListLoaderTest {

	@Test
	void loadsItemsStreamsSubPathsAndMarks(@TempDir File dir) throws Exception {
		// A zero play list mask, two play items with zero masks, and an extension block.
		PlayList list = PlayListLoader.load(write(dir, "00007.mpls", mpls(0, new long[2], true)));

		// The name is the file name without ".mpls".
		assertEquals("00007", list.name);
		// "0200" follows the four-character type at the start of the header.
		assertEquals("0200", field(list, "version"));
		Object[] items = (Object[]) field(field(list, "clipList"), "playItems");
		assertEquals(2, items.length);
		// Item i runs from 45000*i to 45000*(i+1), so item 1 runs from 45000 to 90000.
		assertEquals(45000, field(items[1], "inTime"));
		assertEquals(90000, field(items[1], "outTime"));
		ClipInfo[] angles = (ClipInfo[]) field(items[1], "clipAngles");
		// Angle 0 is the item's own clip 00001; angle 1 is the 00008 clip from the angle block.
		assertEquals("00001", angles[0].getClipName());
		assertEquals("00008", angles[1].getClipName());

		// item 0 has every kind of stream, item 1 video and audio; the pid sits in StreamEntry.mainClipPid
		Object streams = field(items[0], "stnTable");
		assertEquals(0x1011, pid(((Object[]) field(streams, "primaryVideoStreams"))[0], "streamEntry"));
		assertEquals(0x1100, pid(((Object[]) field(streams, "primaryAudioStreams"))[0], "streamEntry"));
		assertEquals(0x1200, pid(((Object[]) field(streams, "pgStreams"))[0], "streamEntry"));
		assertEquals(0x1400, pid(((Object[]) field(streams, "igStreams"))[0], "streamEntry"));
		assertEquals(0x1A00, pid(((Object[]) field(streams, "secondaryAudioStreams"))[0], "streamEntry"));
		assertEquals(0x1B00, pid(((Object[]) field(streams, "secondaryVideoStreams"))[0], "streamEntry"));
		// Item 1 has only video and audio, and its one audio stream again carries 0x1100.
		assertEquals(0x1100, pid(((Object[]) field(field(items[1], "stnTable"), "primaryAudioStreams"))[0], "streamEntry"));

		Object[] subPaths = (Object[]) field(field(list, "clipList"), "subPaths");
		// The sub-path's single entry holds two clips, 00009 and 00010.
		ClipEntry[] clips = (ClipEntry[]) field(((Object[]) field(subPaths[0], "entries"))[0], "clips");
		assertEquals("00010", clips[1].info.getClipName());

		PlayListMark[] marks = (PlayListMark[]) field(field(list, "markTable"), "marks");
		// One mark per play item plus one more: 2 + 1.
		assertEquals(3, marks.length);
		// Mark 1 points at item 1 and 45000 * 1.
		assertEquals(1, marks[1].getPlayItemId());
		assertEquals(45000, marks[1].getTimeStamp());
		// Mark 2 is the extra mark: it has type 2 and is clamped to item 1, which is the last.
		assertEquals(2, marks[2].getType().intValue());
		assertEquals(0xFFFF, marks[2].getEntryEsPid().intValue());
	}

	@Test
	void readsCountsAbove127(@TempDir File dir) throws Exception {
		// each play item has 130 audio streams; the counts of the stream table are unsigned bytes
		PlayList list = PlayListLoader.load(write(dir, "00008.mpls", mpls(0, new long[2], true, 130)));

		Object[] items = (Object[]) field(field(list, "clipList"), "playItems");
		Object[] audio = (Object[]) field(field(items[0], "stnTable"), "primaryAudioStreams");
		assertEquals(130, audio.length);
		// Audio pids count up from 0x1100, so the 130th stream is 0x1100 + 129.
		assertEquals(0x1100 + 129, pid(audio[129], "streamEntry"));
		// Later parts still parse correctly, so the 130 stream entries were skipped over with the
		// right length.
		assertEquals(90000, field(items[1], "outTime"));
		assertEquals(3, ((PlayListMark[]) field(field(list, "markTable"), "marks")).length);
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not at its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static Object pid(Object stream, String entry) throws Exception {
		return field(field(stream, entry), "mainClipPid");
	}

	static long bit(int n) {
		return 1L << (63 - n);
	}

	static File write(File dir, String name, byte[] bytes) throws IOException {
		// The loader takes a File, so the bytes are written to disk first.
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}

	/** An .mpls file: play item i plays clip 0000i, item 1 has a second angle, one sub-path, a mark per item and a link point. */
	static byte[] mpls(long playListMask, long[] itemMasks, boolean extension) throws IOException {
		return mpls(playListMask, itemMasks, extension, 1);
	}

	static byte[] mpls(long playListMask, long[] itemMasks, boolean extension, int audioStreams) throws IOException {
		Block list = new Block();
		// Reserved 0, the number of play items, then one sub-path.
		list.writeShort(0);
		list.writeShort(itemMasks.length);
		list.writeShort(1);
		for (int i = 0; i < itemMasks.length; i++) {
			Block item = new Block();
			// The clip name "0000" + i followed by "M2TS" is nine ASCII bytes while i stays below
			// 10.
			item.write(("0000" + i + "M2TS").getBytes("US-ASCII"));
			item.writeByte(0);
			item.writeByte(i == 1 ? 0x11 : 0x01); // multi-angle, connection condition 1
			item.writeByte(0);
			// The in and out times, then the item's 8-byte mask.
			item.writeInt(45000 * i);
			item.writeInt(45000 * (i + 1));
			item.writeLong(itemMasks[i]);
			item.write(new byte[4]);
			if (i == 1) {
				// An angle count of 2, then the second angle's clip name.
				item.write(new byte[] { 2, 0 });
				item.write("00008M2TS".getBytes("US-ASCII"));
				item.writeByte(0);
			}
			Block stn = new Block();
			boolean all = i == 0;
			stn.writeShort(0);
			// One count byte per stream kind: video, audio, then four kinds that are present only
			// in item 0. A count of 130 is written as byte 0x82, which the loader must read as
			// unsigned.
			stn.write(new byte[] { 1, (byte) audioStreams, (byte) (all ? 1 : 0), (byte) (all ? 1 : 0), (byte) (all ? 1 : 0), (byte) (all ? 1 : 0), 0, 0, 0, 0, 0, 0 });
			stream(stn, 0x1011, 0x1B);
			for (int a = 0; a < audioStreams; a++)
				stream(stn, 0x1100 + a, 0x81);
			if (all) {
				stream(stn, 0x1200, 0x90);
				stream(stn, 0x1400, 0x91);
				stream(stn, 0x1A00, 0xA1);
				stn.write(new byte[] { 1, 0, 0, 0 }); // one primary audio ref, padded
				stream(stn, 0x1B00, 0x1B);
				stn.write(new byte[] { 1, 0, 0, 0, 1, 0, 0, 0 }); // one secondary audio ref, one PiP PG ref
			}
			// The stream table is written with a 2-byte length prefix inside the item, which then
			// gets its own 2-byte length inside the play list.
			item.sized(2, stn);
			list.sized(2, item);
		}
		Block subPath = new Block();
		subPath.write(new byte[] { 0, 2, 0, 0, 0, 1 });
		Block subItem = new Block();
		subItem.write("00009M2TS".getBytes("US-ASCII"));
		subItem.write(new byte[] { 0, 0, 0, 0x03, 0 }); // connection condition 1, multi-clip; stc id
		// The sub-item's times, 0 to 45000, followed by two fields of zeros.
		subItem.writeInt(0);
		subItem.writeInt(45000);
		subItem.writeShort(0);
		subItem.writeInt(0);
		// A clip count of 2, then the second clip 00010, after 00009 at the start of the sub-item.
		subItem.write(new byte[] { 2, 0 });
		subItem.write("00010M2TS".getBytes("US-ASCII"));
		subItem.writeByte(0);
		subPath.sized(2, subItem);
		// Unlike the items, the sub-path's length prefix is 4 bytes wide.
		list.sized(4, subPath);

		Block marks = new Block();
		// For two items, mark i is type 1 for i = 0 and 1. Mark 2 is type 2, points at item min(2,
		// 1) = 1, and has time 90000.
		marks.writeShort(itemMasks.length + 1);
		for (int i = 0; i <= itemMasks.length; i++) {
			int item = Math.min(i, itemMasks.length - 1);
			marks.write(new byte[] { 0, (byte) (i < itemMasks.length ? 1 : 2) });
			marks.writeShort(item);
			marks.writeInt(45000 * i);
			marks.writeShort(0xFFFF);
			marks.writeInt(0);
		}

		Block appInfo = new Block();
		appInfo.write(new byte[] { 0, 1, 0, 0 });
		appInfo.writeLong(playListMask);
		appInfo.writeShort(0);
		Block playList = new Block().sized(4, list);
		Block markArea = new Block().sized(4, marks);
		// The header is 8 type bytes, three 4-byte offsets and 20 zero bytes, which is 40. Adding
		// 4 for the app-info length prefix gives the play list's offset.
		int playListStart = 40 + 4 + appInfo.size();
		int markStart = playListStart + playList.size();

		Block file = new Block();
		file.write("MPLS0200".getBytes("US-ASCII"));
		file.writeInt(playListStart);
		file.writeInt(markStart);
		// The extension offset follows the mark area, or is 0 when there is no extension.
		file.writeInt(extension ? markStart + markArea.size() : 0);
		file.write(new byte[20]);
		file.sized(4, appInfo);
		file.write(playList.bytes());
		file.write(markArea.bytes());
		if (extension)
			file.write(new byte[] { 0, 0, 0, 2, 0, 0 });
		return file.bytes();
	}

	// stream_entry for a play item's pid, then stream_attributes of the given coding type
	private static void stream(Block stn, int pid, int codingType) throws IOException {
		// The entry's length byte 9 covers 1 + 2 pid bytes + 6 zero bytes. The attributes' length
		// byte 5 covers the coding type, one byte and the three letters "eng".
		stn.write(new byte[] { 9, 1 });
		stn.writeShort(pid);
		stn.write(new byte[6]);
		stn.write(new byte[] { 5, (byte) codingType, 0x61, 'e', 'n', 'g' });
	}

	/**
	 * A DataOutputStream over a byte buffer, so every number is written big-endian.
	 */
	private static final class Block extends DataOutputStream {
		Block() {
			super(new ByteArrayOutputStream());
		}

		byte[] bytes() {
			return ((ByteArrayOutputStream) out).toByteArray();
		}

		/**
		 * Writes the body's byte length as a 2-byte or 4-byte field, then the body. It returns
		 * this so that a call such as new Block().sized(4, list) can start a block.
		 */
		Block sized(int width, Block body) throws IOException {
			byte[] b = body.bytes();
			if (width == 2)
				writeShort(b.length);
			else
				writeInt(b.length);
			write(b);
			return this;
		}
	}
}
