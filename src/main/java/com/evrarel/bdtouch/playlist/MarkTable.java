/*
 * Reads and writes a table of playlist marks as a 32-bit length, a 16-bit count and one 14-byte
 * record per mark; write emits the array that parse or setMarks stored, so calling write before
 * either fails with a NullPointerException on the null field.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class MarkTable {
    private PlayListMark[] marks;

    public final void parse(DataInputStream stream) throws IOException {
        // The leading length field is skipped, not checked; write recomputes it from the mark
        // count.
        stream.skipBytes(4);

        // The count is unsigned, so it ranges from 0 to 65535; zero gives an empty table.
        final PlayListMark[] m = new PlayListMark[stream.readUnsignedShort()];
        for (int i = 0; i < m.length; ++i) {
            m[i] = new PlayListMark(i);
            // Each record is one skipped byte, then type, play item id, timestamp, PID and
            // duration: 1+1+2+4+2+4 = 14 bytes.
            stream.skipBytes(1);
            m[i].setType(stream.readByte());
            m[i].setPlayItemId(stream.readUnsignedShort());
            m[i].setTimeStamp(stream.readInt());
            m[i].setEntryEsPid(stream.readUnsignedShort());
            m[i].setDuration(stream.readInt());
        }

        for (int i = 0; i < m.length; i++) {
            if (i != m[i].getId())
                throw new IllegalArgumentException("id does not match the array order");
        }
        this.marks = m;
    }

    public final void write(DataOutputStream stream) throws IOException {
        final PlayListMark[] m = marks;
        // each mark entry takes 14 bytes, plus the 2-byte count
        stream.writeInt(m.length * 14 + 2);
        stream.writeShort(m.length);
        for (int i = 0; i < m.length; i++) {
            // Writes zero into the byte that parse skips, so a parsed table writes back with the
            // same layout.
            stream.writeByte(0);
            stream.writeByte(m[i].getType().byteValue());
            stream.writeShort(m[i].getPlayItemId());
            stream.writeInt(m[i].getTimeStamp());
            stream.writeShort(m[i].getEntryEsPid().shortValue());
            stream.writeInt(m[i].getDuration());
        }
    }

    @SuppressWarnings("unused")
    private PlayListMark[] getMarks() {
        return marks;
    }

    @SuppressWarnings("unused")
    private void setMarks(PlayListMark[] marks) {
        // A mismatch throws before the field is replaced, so the previous table stays in place.
        for (int i = 0; i < marks.length; i++) {
            if (i != marks[i].getId())
                throw new IllegalArgumentException("id does not match the array order");
        }
        this.marks = marks;
    }
}
