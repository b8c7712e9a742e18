/*
 * Reads and writes a playlist's stream-number table. The table is a 16-bit length, reserved bytes
 * and seven per-kind counts, followed by each kind's records in a fixed order: primary video,
 * primary audio, PG plus extra streams, IG, secondary audio, secondary video. Each record parses
 * itself from the shared stream, so read() must visit the kinds in exactly the order the counts
 * were written. write() rebuilds the body in a memory buffer so the length can be emitted first. A
 * kind with a count of 0 leaves its array null, and write() treats a null array as count 0.
 */
package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StnTable {
	private PrimaryVideoStream[] primaryVideoStreams;
	private PrimaryAudioStream[] primaryAudioStreams;
	private PgStream[] pgStreams;
	private IgStream[] igStreams;
	private SecondaryVideoStream[] secondaryVideoStreams;
	private SecondaryAudioStream[] secondaryAudioStreams;
	/**
	 * Number of entries at the end of pgStreams that come from the extra count rather than the PG
	 * count; it stays null when both counts are 0.
	 */
	private Integer extraStreamCount;

	public final void read(DataInputStream stream) throws IOException {
		// size of StnTable (skipped)
		stream.readUnsignedShort();
		// reserved bytes (skipped)
		stream.skipBytes(2);

		int primaryVideoCount = stream.readUnsignedByte();
		int primaryAudioCount = stream.readUnsignedByte();
		int pgCount = stream.readUnsignedByte();
		int igCount = stream.readUnsignedByte();
		int secondaryAudioCount = stream.readUnsignedByte();
		int secondaryVideoCount = stream.readUnsignedByte();
		// Each count is a single unsigned byte, so a kind holds at most 255 records. Secondary
		// audio comes before secondary video, both in the counts and in the record data below.
		int extraCount = stream.readUnsignedByte();

		// 5 bytes reserved
		stream.skipBytes(5);

		// load primary video stream data
		if (primaryVideoCount > 0) {
			primaryVideoStreams = new PrimaryVideoStream[primaryVideoCount];
			for (int index = 0; index < primaryVideoCount; index++) {
				// Each record gets its position in its table as its id.
				primaryVideoStreams[index] = new PrimaryVideoStream(index);
				primaryVideoStreams[index].read(stream);
			}
		}
		
		// load primary audio stream data
		if (primaryAudioCount > 0) {
			primaryAudioStreams = new PrimaryAudioStream[primaryAudioCount];
			for (int index = 0; index < primaryAudioCount; index++) {
				primaryAudioStreams[index] = new PrimaryAudioStream(index);
				primaryAudioStreams[index].read(stream);
			}
		}

		// load PG stream data, the extra streams follow the PG ones
		if ((pgCount > 0) || (extraCount > 0)) {
			extraStreamCount = new Integer(extraCount);
			// Example: pgCount 3 and extraCount 2 give a 5-element array whose last 2 entries are
			// the extra streams, read with the same PgStream layout.
			pgStreams = new PgStream[pgCount + extraCount];
			for (int index = 0; index < pgStreams.length; index++) {
				pgStreams[index] = new PgStream(index);
				pgStreams[index].read(stream);
			}
		}
		
		// load IG stream data
		if (igCount > 0) {
			igStreams = new IgStream[igCount];
			for (int index = 0; index < igCount; index++) {
				igStreams[index] = new IgStream(index);
				igStreams[index].read(stream);
			}
		}

		// load secondary audio stream data
		if (secondaryAudioCount > 0) {
			secondaryAudioStreams = new SecondaryAudioStream[secondaryAudioCount];
			for (int index = 0; index < secondaryAudioCount; index++) {
				secondaryAudioStreams[index] = new SecondaryAudioStream(index);
				secondaryAudioStreams[index].read(stream);
			}
		}
		
		// load secondary video stream data
		if (secondaryVideoCount > 0) {
			secondaryVideoStreams = new SecondaryVideoStream[secondaryVideoCount];
			for (int index = 0; index < secondaryVideoCount; index++) {
				secondaryVideoStreams[index] = new SecondaryVideoStream(index);
				// Secondary video records are loaded through parse(), not read().
				secondaryVideoStreams[index].parse(stream);
			}
		}
	}
	
	public final void write(DataOutputStream stream) throws IOException {
		int primaryVideoCount = primaryVideoStreams==null ? 0 : primaryVideoStreams.length;
		int primaryAudioCount = primaryAudioStreams==null ? 0 : primaryAudioStreams.length;
		int pgCount = (pgStreams==null ? 0 : pgStreams.length);
		int igCount = (igStreams==null ? 0 : igStreams.length);
		int secondaryAudioCount = secondaryAudioStreams==null ? 0 : secondaryAudioStreams.length;
		int secondaryVideoCount = secondaryVideoStreams==null ? 0 : secondaryVideoStreams.length;
		int extraStreamCount = (this.extraStreamCount==null ? 0 : this.extraStreamCount.intValue());
		// the extra streams are stored in the PG stream array
		pgCount -= extraStreamCount;
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream dataOutput = new DataOutputStream(buffer);
		
		// reserved bytes
		dataOutput.write(new byte[2]);
		
		// writeByte keeps only the low 8 bits of each count, matching the single bytes read()
		// expects.
		dataOutput.writeByte(primaryVideoCount);
		dataOutput.writeByte(primaryAudioCount);
		dataOutput.writeByte(pgCount);
		dataOutput.writeByte(igCount);
		dataOutput.writeByte(secondaryAudioCount);
		dataOutput.writeByte(secondaryVideoCount);
		dataOutput.writeByte(extraStreamCount);
		
		// 5 bytes reserved
		dataOutput.write(new byte[5]);

		if (primaryVideoCount > 0) {
			for (int indx = 0; indx < primaryVideoCount; indx++)
				primaryVideoStreams[indx].write(dataOutput);
		}
		
		if (primaryAudioCount > 0) {
			for (int indx = 0; indx < primaryAudioCount; indx++)
				primaryAudioStreams[indx].write(dataOutput);
		}
		
		if ((pgCount > 0) || (extraStreamCount > 0)) {
			// Writes each entry and its attributes directly, giving the same bytes as
			// PgStream.write; the loop also covers the extra streams stored after the PG ones.
			for (int indx = 0; indx < pgCount + extraStreamCount; indx++) {
				PgStream pgStream = pgStreams[indx];
				StreamEntry streamEntry = pgStream.getStreamEntry();
				StreamAttributes streamAttributes = pgStream.getAttributes();
				streamEntry.write(dataOutput);
				streamAttributes.write(dataOutput);
			}
		}
		
		if (igCount > 0) {
			for (int indx = 0; indx < igCount; indx++) {
				IgStream igStream = igStreams[indx];
				StreamEntry streamEntry = igStream.getStreamEntry();
				StreamAttributes streamAttributes = igStream.getAttributes();
				streamEntry.write(dataOutput);
				streamAttributes.write(dataOutput);
			}
		}
		
		if (secondaryAudioCount > 0) {
			for (int indx = 0; indx < secondaryAudioCount; indx++)
				secondaryAudioStreams[indx].write(dataOutput);
		}
		
		if (secondaryVideoCount > 0) {
			for (int indx = 0; indx < secondaryVideoCount; indx++)
				secondaryVideoStreams[indx].write(dataOutput);
		}
		
		dataOutput.flush();
		dataOutput.close();
		
		byte[] byteArray = buffer.toByteArray();
		
        // Write out the overall length of the information
		stream.writeShort(byteArray.length);
		stream.write(byteArray);
	}

	private PrimaryVideoStream[] getPrimaryVideoStreams() { return primaryVideoStreams; }
	private void setPrimaryVideoStreams(PrimaryVideoStream[] value) { primaryVideoStreams = value; }

	private PrimaryAudioStream[] getPrimaryAudioStreams() { return primaryAudioStreams; }
	private void setPrimaryAudioStreams(PrimaryAudioStream[] value) { primaryAudioStreams = value; }

	private PgStream[] getPgStreams() { return pgStreams; }
	private void setPgStreams(PgStream[] value) { pgStreams = value; }

	private IgStream[] getIgStreams() { return igStreams; }
	private void setIgStreams(IgStream[] value) { igStreams = value; }

	private SecondaryVideoStream[] getSecondaryVideoStreams() { return secondaryVideoStreams; }
	private void setSecondaryVideoStreams(SecondaryVideoStream[] value) { secondaryVideoStreams = value; }

	private SecondaryAudioStream[] getSecondaryAudioStreams() { return secondaryAudioStreams; }
	private void setSecondaryAudioStreams(SecondaryAudioStream[] value) { secondaryAudioStreams = value; }

	private Integer getExtraStreamCount() { return extraStreamCount; }
	private void setExtraStreamCount(Integer value) { extraStreamCount = value; }
	private void setExtraStreamCount(int value) { extraStreamCount = new Integer(value); }
}
