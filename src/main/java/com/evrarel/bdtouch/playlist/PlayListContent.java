package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PlayListContent {
	private PlayItem[] playItems;
	private SubPath[] subPaths;
	private PrimaryStream[] primaryStreams;
	private SecondaryStream[] secondaryStreams;
	private Chapter[] chapters;
	private PipStream[] pipStreams;
	private Integer extraStreamCount;

	public final void read(DataInputStream stream) throws IOException {
		// size of PlayListContent (skipped)
		stream.readUnsignedShort();
		// reserved bytes (skipped)
		stream.skipBytes(2);

		int playItemCount = stream.readUnsignedByte();
		int subPathCount = stream.readUnsignedByte();
		int primaryStreamCount = stream.readUnsignedByte();
		int secondaryStreamCount = stream.readUnsignedByte();
		int pipStreamCount = stream.readUnsignedByte();
		int chapterCount = stream.readUnsignedByte();
		int extraCount = stream.readUnsignedByte();

		// 5 bytes reserved
		stream.skipBytes(5);

		// load playItem data
		if (playItemCount > 0) {
			playItems = new PlayItem[playItemCount];
			for (int index = 0; index < playItemCount; index++) {
				playItems[index] = new PlayItem(index);
				playItems[index].read(stream);
			}
		}
		
		// load subPath data
		if (subPathCount > 0) {
			subPaths = new SubPath[subPathCount];
			for (int index = 0; index < subPathCount; index++) {
				subPaths[index] = new SubPath(index);
				subPaths[index].read(stream);
			}
		}

		// load primary stream data, the extra streams follow the primary ones
		if ((primaryStreamCount > 0) || (extraCount > 0)) {
			extraStreamCount = new Integer(extraCount);
			primaryStreams = new PrimaryStream[primaryStreamCount + extraCount];
			for (int index = 0; index < primaryStreams.length; index++) {
				primaryStreams[index] = new PrimaryStream(index);
				primaryStreams[index].read(stream);
			}
		}
		
		// load secondary stream data
		if (secondaryStreamCount > 0) {
			secondaryStreams = new SecondaryStream[secondaryStreamCount];
			for (int index = 0; index < secondaryStreamCount; index++) {
				secondaryStreams[index] = new SecondaryStream(index);
				secondaryStreams[index].read(stream);
			}
		}

		// load pip stream data
		if (pipStreamCount > 0) {
			pipStreams = new PipStream[pipStreamCount];
			for (int index = 0; index < pipStreamCount; index++) {
				pipStreams[index] = new PipStream(index);
				pipStreams[index].read(stream);
			}
		}
		
		// load chapter data
		if (chapterCount > 0) {
			chapters = new Chapter[chapterCount];
			for (int index = 0; index < chapterCount; index++) {
				chapters[index] = new Chapter(index);
				chapters[index].parse(stream);
			}
		}
	}
	
	public final void write(DataOutputStream stream) throws IOException {
		int playItemCount = playItems==null ? 0 : playItems.length;
		int subPathCount = subPaths==null ? 0 : subPaths.length;
		int primaryStreamCount = (primaryStreams==null ? 0 : primaryStreams.length);
		int secondaryStreamCount = (secondaryStreams==null ? 0 : secondaryStreams.length);
		int pipStreamCount = pipStreams==null ? 0 : pipStreams.length;
		int chapterCount = chapters==null ? 0 : chapters.length;
		int extraStreamCount = (this.extraStreamCount==null ? 0 : this.extraStreamCount.intValue());
		// the extra streams are stored in the primary stream array
		primaryStreamCount -= extraStreamCount;
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream dataOutput = new DataOutputStream(buffer);
		
		// reserved bytes
		dataOutput.write(new byte[2]);
		
		dataOutput.writeByte(playItemCount);
		dataOutput.writeByte(subPathCount);
		dataOutput.writeByte(primaryStreamCount);
		dataOutput.writeByte(secondaryStreamCount);
		dataOutput.writeByte(pipStreamCount);
		dataOutput.writeByte(chapterCount);
		dataOutput.writeByte(extraStreamCount);
		
		// 5 bytes reserved
		dataOutput.write(new byte[5]);

		if (playItemCount > 0) {
			for (int indx = 0; indx < playItemCount; indx++)
				playItems[indx].write(dataOutput);
		}
		
		if (subPathCount > 0) {
			for (int indx = 0; indx < subPathCount; indx++)
				subPaths[indx].write(dataOutput);
		}
		
		if ((primaryStreamCount > 0) || (extraStreamCount > 0)) {
			for (int indx = 0; indx < primaryStreamCount + extraStreamCount; indx++) {
				PrimaryStream primaryStream = primaryStreams[indx];
				StreamEntry streamEntry = primaryStream.getStreamEntry();
				StreamAttributes streamAttributes = primaryStream.getAttributes();
				streamEntry.write(dataOutput);
				streamAttributes.write(dataOutput);
			}
		}
		
		if (secondaryStreamCount > 0) {
			for (int indx = 0; indx < secondaryStreamCount; indx++) {
				SecondaryStream nextSecondary = secondaryStreams[indx];
				StreamEntry streamEntry = nextSecondary.getStreamEntry();
				StreamAttributes streamAttributes = nextSecondary.getAttributes();
				streamEntry.write(dataOutput);
				streamAttributes.write(dataOutput);
			}
		}
		
		if (pipStreamCount > 0) {
			for (int indx = 0; indx < pipStreamCount; indx++)
				pipStreams[indx].write(dataOutput);
		}
		
		if (chapterCount > 0) {
			for (int indx = 0; indx < chapterCount; indx++)
				chapters[indx].write(dataOutput);
		}
		
		dataOutput.flush();
		dataOutput.close();
		
		byte[] byteArray = buffer.toByteArray();
		
        // Write out the overall length of the information
		stream.writeShort(byteArray.length);
		stream.write(byteArray);
	}

	private PlayItem[] getPlayItems() { return playItems; }
	private void setPlayItems(PlayItem[] value) { playItems = value; }

	private SubPath[] getSubPaths() { return subPaths; }
	private void setSubPaths(SubPath[] value) { subPaths = value; }

	private PrimaryStream[] getPrimaryStreams() { return primaryStreams; }
	private void setPrimaryStreams(PrimaryStream[] value) { primaryStreams = value; }

	private SecondaryStream[] getSecondaryStreams() { return secondaryStreams; }
	private void setSecondaryStreams(SecondaryStream[] value) { secondaryStreams = value; }

	private Chapter[] getChapters() { return chapters; }
	private void setChapters(Chapter[] value) { chapters = value; }

	private PipStream[] getPipStreams() { return pipStreams; }
	private void setPipStreams(PipStream[] value) { pipStreams = value; }

	private Integer getExtraStreamCount() { return extraStreamCount; }
	private void setExtraStreamCount(Integer value) { extraStreamCount = value; }
	private void setExtraStreamCount(int value) { extraStreamCount = new Integer(value); }
}
