/*
 * Holds one play item: a primary clip plus, when the multi-angle flag is set, further angle clips,
 * together with in/out times, still settings, a user-operation mask table and a stream table.
 * parse consumes a length-prefixed record in a fixed field order. write rebuilds the same layout
 * in a buffer so it can prefix the record with its byte length. The mask table is built in the
 * constructor from the owning PlayListFile and this item, so it holds references to both; the
 * stream table is created with the field.
 */
package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayItem {
    private PlayItemUoMaskTable uoMaskTable = null;
    private StnTable stnTable = new StnTable();
    private PlayListFile clipList = null;

    /**
     * clipList must be assigned before the mask table is created, because the table is given
     * this.clipList; swapping the two lines would hand it null.
     */
    protected PlayItem(PlayListFile clipList, int id) {
        this.id = id;
        this.clipList = clipList;
        this.uoMaskTable = new PlayItemUoMaskTable(this.clipList, this);
    }

    /**
     * Index i holds the clip whose id is i, and index 0 is the primary clip; setClipAngles
     * requires length 1 without multi-angle and 2 to 9 with it.
     */
    private ClipInfo[] clipAngles;


    private boolean multiAngle;
    private int connectionCondition;
    private int inTime;
    private int outTime;
    private boolean randomAccessFlag;
    private int stillMode;
    private int stillTime;
    private boolean differentAudios;
    private boolean angleSeamless;

    private int id;

    protected final int getId() {
        return id;
    }

    @SuppressWarnings("unused")
    private void setId(int id) {
        this.id = id;
    }


    /**
     * The leading 2 bytes are the length prefix that write emits; they are skipped, not checked.
     * Clips are gathered in a list that starts with the primary clip at id 0. setClipAngles
     * validates them before the stream table is read, so a bad count throws
     * IllegalArgumentException partway through the record.
     */
    protected final void parse(DataInputStream stream) throws IOException {
        List<ClipInfo> lst = new ArrayList<ClipInfo>();

        stream.skipBytes(2);
        String clip_id = BinaryIo.readFixedString(stream, 5);
        String clip_codec_id = BinaryIo.readFixedString(stream, 4);

        stream.skipBytes(1);

        // The flags byte packs multi-angle into bit 4 and the connection condition into the low
        // nibble. For example, 0x15 gives multi-angle with condition 5; a nibble other than 1, 5
        // or 6 makes setConnectionCondition throw.
        int flags = stream.readByte();
        this.multiAngle = (flags & 0x0010) != 0;
        this.setConnectionCondition(flags & 0x000F);
        int stc_id = stream.readByte();
        this.inTime = stream.readInt();
        this.outTime = stream.readInt();
        this.uoMaskTable.read(stream);
        this.randomAccessFlag = (stream.readUnsignedByte() & 0x80) != 0;//reserved + flag << 7
        this.stillMode = stream.readByte();
        // The still-time field always takes 2 bytes; its value is kept only when stillMode is 1,
        // otherwise the bytes are skipped.
        if (this.stillMode == 1)
            this.stillTime = stream.readUnsignedShort();
        else
            stream.skipBytes(2);
        lst.add(new ClipInfo(0, clip_id, clip_codec_id, stc_id));
        if (this.multiAngle) {
            // angleLength counts the primary clip too, so the loop starts at 1: a count of 3 reads
            // two more clips, with ids 1 and 2.
            int angleLength = stream.readByte();
            int angleFlags = stream.readUnsignedByte();
            this.differentAudios = (angleFlags & 0x02) != 0;
            this.angleSeamless = (angleFlags & 0x01) != 0;
            for (int i = 1; i < angleLength; i++) {
                clip_id = BinaryIo.readFixedString(stream, 5);
                clip_codec_id = BinaryIo.readFixedString(stream, 4);
                stc_id = stream.readByte();
                lst.add(new ClipInfo(i, clip_id, clip_codec_id, stc_id));
            }
        }
        this.setClipAngles(lst.toArray(new ClipInfo[lst.size()]));
        this.stnTable.read(stream);

    }

    /**
     * Serializes into a buffer first because the record must be prefixed with its byte count,
     * which is known only once the stream table has been written. The primary clip at index 0
     * supplies the name and STC id, and the codec field is written as the fixed text "M2TS".
     */
    protected final void write(DataOutputStream stream) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        ClipInfo clip = this.clipAngles[0];
        dos.write(BinaryIo.toAsciiBytes(clip.getClipName()));
        dos.write(BinaryIo.toAsciiBytes("M2TS"));
        dos.writeByte(0);
        // Reverses the flag split in parse: condition 5 with multi-angle yields 0x15.
        dos.writeByte((this.multiAngle ? 0x10 : 0) | this.connectionCondition);

        dos.writeByte(clip.getStcId());
        dos.writeInt(this.inTime);
        dos.writeInt(this.outTime);
        this.uoMaskTable.write(dos);
        dos.writeByte(this.randomAccessFlag ? 0x80 : 0);//reserved + flag << 7
        dos.writeByte(this.stillMode);
        if (this.stillMode == 1)
            dos.writeShort(this.stillTime);
        else
            dos.write(new byte[2]);
        if (this.multiAngle) {
            // The count written includes the primary clip, matching parse, which then reads clips
            // 1 to count-1.
            dos.writeByte(this.clipAngles.length);
            dos.writeByte((this.differentAudios ? 0x02 : 0) | (this.angleSeamless ? 0x01 : 0));
            for (int i = 1; i < this.clipAngles.length; i++) {
                clip = this.clipAngles[i];
                dos.write(BinaryIo.toAsciiBytes(clip.getClipName()));
                dos.write(BinaryIo.toAsciiBytes("M2TS"));
                dos.writeByte(clip.getStcId());
            }
        }



        this.stnTable.write(dos);

        dos.flush();
        dos.close();

        // the item is prefixed with its length
        byte[] ba = baos.toByteArray();
        // writeShort keeps only the low 16 bits of the body length; parse skips these 2 bytes.
        stream.writeShort(ba.length);
        stream.write(ba);

    }

    @SuppressWarnings("unused")
    private ClipInfo[] getClipAngles() {
        return clipAngles;
    }

    /**
     * Without multi-angle, exactly one clip is accepted; with it, 2 to 9 are. Each element's id
     * must equal its index, so the array built by parse passes while a reordered one throws.
     */
    private void setClipAngles(ClipInfo[] clipAngles) {
        if (!this.multiAngle || clipAngles.length < 2 || clipAngles.length > 9) {
            if (this.multiAngle || clipAngles.length != 1) {
                throw new IllegalArgumentException("Unexpected number of Clip Angle Information");
            }
        }

        for (int i = 0; i < clipAngles.length; i++) {
            if (i != clipAngles[i].getId()) {
                throw new IllegalArgumentException("angle_id does not match the array order");
            }
        }

        this.clipAngles = clipAngles;
    }

    @SuppressWarnings("unused")
    private boolean isMultiAngle() {
        return multiAngle;
    }

    @SuppressWarnings("unused")
    private void setMultiAngle(boolean multiAngle) {
        this.multiAngle = multiAngle;
    }

    @SuppressWarnings("unused")
    private int getConnectionCondition() {
        return connectionCondition;
    }

    /**
     * Only conditions 1, 5 and 6 are accepted; any other value, including 0 from a cleared nibble,
     * throws before the field changes.
     */
    private void setConnectionCondition(int connectionCondition) {
        if (connectionCondition != 1 && connectionCondition != 5 && connectionCondition != 6) {
            throw new IllegalArgumentException("Unexpected connectionCondition value " + connectionCondition);
        }
        this.connectionCondition = connectionCondition;
    }

    @SuppressWarnings("unused")
    private int getInTime() {
        return inTime;
    }

    @SuppressWarnings("unused")
    private void setInTime(int inTime) {
        this.inTime = inTime;
    }

    @SuppressWarnings("unused")
    private int getOutTime() {
        return outTime;
    }

    @SuppressWarnings("unused")
    private void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    @SuppressWarnings("unused")
    private PlayItemUoMaskTable getUoMaskTable() {
        return uoMaskTable;
    }

    @SuppressWarnings("unused")
    private void setUoMaskTable(PlayItemUoMaskTable uoMaskTable) {
        this.uoMaskTable = uoMaskTable;
    }

    @SuppressWarnings("unused")
    private boolean isRandomAccessFlag() {
        return randomAccessFlag;
    }

    @SuppressWarnings("unused")
    private void setRandomAccessFlag(boolean randomAccessFlag) {
        this.randomAccessFlag = randomAccessFlag;
    }

    @SuppressWarnings("unused")
    private int getStillMode() {
        return stillMode;
    }

    @SuppressWarnings("unused")
    private void setStillMode(int stillMode) {
        this.stillMode = stillMode;
    }

    @SuppressWarnings("unused")
    private int getStillTime() {
        return stillTime;
    }

    @SuppressWarnings("unused")
    private void setStillTime(int stillTime) {
        this.stillTime = stillTime;
    }

    @SuppressWarnings("unused")
    private StnTable getStnTable() {
        return stnTable;
    }

    @SuppressWarnings("unused")
    private void setStnTable(StnTable stnTable) {
        this.stnTable = stnTable;
    }

    @SuppressWarnings("unused")
    private boolean isDifferentAudios() {
        return differentAudios;
    }

    @SuppressWarnings("unused")
    private void setDifferentAudios(boolean differentAudios) {
        this.differentAudios = differentAudios;
    }

    @SuppressWarnings("unused")
    private boolean isAngleSeamless() {
        return angleSeamless;
    }

    @SuppressWarnings("unused")
    private void setAngleSeamless(boolean angleSeamless) {
        this.angleSeamless = angleSeamless;
    }
}
