/*
 * Reads and writes a playlist file: a 40-byte header holding start offsets, followed by an
 * app-info section, a playlist section, a mark section and an optional extension section. parse
 * cuts the input into byte arrays at those offsets, hands each array to its table object, then
 * counts the 16-bit words the table left unread. write serializes each table into its own buffer,
 * pads it with that many zero words, and derives the header offsets from the buffer sizes. The
 * app-info table and the playlist holder share the PlayListFile instance created in the
 * constructor.
 */
package com.evrarel.bdtouch.playlist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public final class PlayList {


    /**
     * Magic text that parse compares with the first 4 bytes and that write emits at the start of
     * the header.
     */
    private static String TYPE = "MPLS";
    protected String name = null;
    private String version = null;
    private AppInfoPlayList playListTable = null;
    private PlayListFile clipList = null;
    private MarkTable markTable = new MarkTable();
    private PlayListExtension extensionData = null;

    /**
     * Counts of trailing 16-bit words found after each table during parse; write appends that many
     * zero words to the matching section so its size is kept.
     */
    private int mainLength;
    private int clipListLength;
    private int markLength;
    private int extensionCount;

    /**
     * The PlayListFile is created first because the app-info table is constructed with it.
     */
    protected PlayList() {
        clipList = new PlayListFile(this);
        playListTable = new AppInfoPlayList(clipList);
    }

    @SuppressWarnings("unused")
    private void setVersion(String version) {
        this.version = version;
    }

    private String getVersion() {
        return version;
    }

    @SuppressWarnings("unused")
    private void setPlayListTable(AppInfoPlayList playListTable) {
        this.playListTable = playListTable;
    }

    @SuppressWarnings("unused")
    private AppInfoPlayList getPlayListTable() {
        return playListTable;
    }

    @SuppressWarnings("unused")
    private PlayListFile getClipList() {
        return clipList;
    }

    @SuppressWarnings("unused")
    private void setClipList(PlayListFile clipList) {
        this.clipList = clipList;
    }

    @SuppressWarnings("unused")
    private MarkTable getMarkTable() {
        return markTable;
    }

    @SuppressWarnings("unused")
    private void setMarkTable(MarkTable markTable) {
        this.markTable = markTable;
    }

    @SuppressWarnings("unused")
    private void setExtensionData(PlayListExtension extensionData) {
        this.extensionData = extensionData;
    }

    @SuppressWarnings("unused")
    private PlayListExtension getExtensionData() {
        return extensionData;
    }

    @SuppressWarnings("unused")
    private void setMainLength(int mainLength) {
        this.mainLength = mainLength;
    }

    @SuppressWarnings("unused")
    private int getMainLength() {
        return mainLength;
    }

    @SuppressWarnings("unused")
    private void setClipListLength(int clipListLength) {
        this.clipListLength = clipListLength;
    }

    @SuppressWarnings("unused")
    private int getClipListLength() {
        return clipListLength;
    }

    @SuppressWarnings("unused")
    private void setMarkLength(int markLength) {
        this.markLength = markLength;
    }

    @SuppressWarnings("unused")
    private int getMarkLength() {
        return markLength;
    }

    @SuppressWarnings("unused")
    private void setExtensionCount(int extensionCount) {
        this.extensionCount = extensionCount;
    }

    @SuppressWarnings("unused")
    private int getExtensionCount() {
        return extensionCount;
    }

    /**
     * A header read that runs past the end of the stream throws EOFException. When the magic text
     * differs, the method returns after 20 bytes with only name set, leaving version and the
     * tables untouched.
     */
    protected final void parse(DataInputStream stream, String pl_filename) throws IOException {
        this.name = pl_filename;

        String fileType = BinaryIo.readFixedString(stream, 4);
        String r_versionNumber = BinaryIo.readFixedString(stream, 4);
        int r_PlayList_Start_Address = stream.readInt();
        int r_PlayListMark_Start_Address = stream.readInt();
        int r_ExtensionData_Start_Address = stream.readInt();

        if (!TYPE.equals(fileType))
            return;

        this.version = r_versionNumber;

        // Skipping the 20 reserved bytes brings the position to offset 40, where the first section
        // begins.
        stream.skipBytes(20);

        // The playlist section must start at or after 40, the addresses must not decrease, and an
        // extension address of 0 means there is no extension. For example, 58, 300, 0 passes,
        // while a mark address below the playlist address throws.
        if (r_PlayList_Start_Address < 40
                || r_PlayListMark_Start_Address < r_PlayList_Start_Address
                || (r_ExtensionData_Start_Address != 0 && r_ExtensionData_Start_Address < r_PlayListMark_Start_Address))
            throw new IOException("Invalid section addresses in " + pl_filename);

        // the header occupies the first 40 bytes
        byte[] ba_AppInfoPlayList = readSection(stream, r_PlayList_Start_Address - 40);
        DataInputStream AppInfoPlayListStream = new DataInputStream(new ByteArrayInputStream(ba_AppInfoPlayList));
        this.playListTable.read(AppInfoPlayListStream);
        // Whatever the table did not read is counted as trailing words; a lone odd byte at the end
        // is consumed but not counted.
        this.mainLength = countShorts(AppInfoPlayListStream);
        AppInfoPlayListStream.close();

        // The sections lie back to back: a playlist start of 58 means an 18-byte app-info section,
        // and a mark start of 300 gives this section 300 - 58 = 242 bytes.
        byte[] ba_PlayList = readSection(stream, r_PlayListMark_Start_Address - r_PlayList_Start_Address);

        DataInputStream PlayListStream = new DataInputStream(new ByteArrayInputStream(ba_PlayList));
        this.clipList.read(PlayListStream);
        this.clipListLength = countShorts(PlayListStream);
        PlayListStream.close();

        byte[] ba_PlayListMark;
        // With an extension, the mark section is bounded by the extension address, and the
        // extension plus its trailing words are read from the rest of the stream. Without one, the
        // mark table reads straight from the stream and countShorts drains everything left.
        if (r_ExtensionData_Start_Address != 0) {

            ba_PlayListMark = readSection(stream, r_ExtensionData_Start_Address - r_PlayListMark_Start_Address);

            DataInputStream PlayListMarkArea = new DataInputStream(new ByteArrayInputStream(ba_PlayListMark));
            this.markTable.parse(PlayListMarkArea);
            this.markLength = countShorts(PlayListMarkArea);
            PlayListMarkArea.close();

            this.extensionData = new PlayListExtension();
            this.extensionData.read(stream);
            this.extensionCount = countShorts(stream);

        } else {
            this.markTable.parse(stream);
            this.markLength = countShorts(stream);
            this.extensionCount = 0;
        }
    }

    /**
     * Sections are built in buffers first because the header, which comes before them, needs their
     * sizes. For example, an 18-byte app-info buffer and a 242-byte playlist buffer give addresses
     * 58 and 300. The extension address is 300 plus the mark buffer size, or 0 when extensionData
     * is null.
     */
    private void write(DataOutputStream stream) throws IOException {
        byte[] r_reserved = new byte[20];

        ByteArrayOutputStream r_AppInfoPlayListArea = new ByteArrayOutputStream();
        DataOutputStream r_AppInfoPlayListAreaStream = new DataOutputStream(r_AppInfoPlayListArea);
        ByteArrayOutputStream r_PlayListArea = new ByteArrayOutputStream();
        DataOutputStream r_PlayListAreaStream = new DataOutputStream(r_PlayListArea);
        ByteArrayOutputStream r_PlayListMarkArea = new ByteArrayOutputStream();
        DataOutputStream r_PlayListMarkAreaStream = new DataOutputStream(r_PlayListMarkArea);

        this.playListTable.write(r_AppInfoPlayListAreaStream);
        for (int i = 0; i < mainLength; i++)
            r_AppInfoPlayListAreaStream.writeShort(0);

        this.clipList.write(r_PlayListAreaStream);
        for (int i = 0; i < clipListLength; i++)
            r_PlayListAreaStream.writeShort(0);

        this.markTable.write(r_PlayListMarkAreaStream);
        for (int i = 0; i < markLength; i++)
            r_PlayListMarkAreaStream.writeShort(0);

        r_AppInfoPlayListAreaStream.flush();
        r_PlayListAreaStream.flush();
        r_PlayListMarkAreaStream.flush();

        r_AppInfoPlayListAreaStream.close();
        r_PlayListAreaStream.close();
        r_PlayListMarkAreaStream.close();

        int start = 40;
        start += r_AppInfoPlayListArea.size();
        int PlayList_Start_Address = start;
        start += r_PlayListArea.size();
        int PlayListMark_Start_Address = start;
        int ExtensionData_Start_Address;

        if (this.extensionData == null)
            ExtensionData_Start_Address = 0;
        else
            ExtensionData_Start_Address = start + r_PlayListMarkArea.size();

        // The header is 4 + 4 + 3*4 + 20 = 40 bytes, matching the offset that start began from;
        // this relies on version producing 4 bytes.
        stream.write(BinaryIo.toAsciiBytes(TYPE));
        stream.write(BinaryIo.toAsciiBytes(this.version));
        stream.writeInt(PlayList_Start_Address);
        stream.writeInt(PlayListMark_Start_Address);
        stream.writeInt(ExtensionData_Start_Address);
        stream.write(r_reserved);

        stream.write(r_AppInfoPlayListArea.toByteArray());
        stream.write(r_PlayListArea.toByteArray());
        stream.write(r_PlayListMarkArea.toByteArray());

        // Trailing zero words for the extension are written only when an extension exists,
        // mirroring parse, which counts them only in that case.
        if (this.extensionData != null) { 
            this.extensionData.write(stream);
            for (int i = 0; i < extensionCount; i++)
                stream.writeShort(0);
        }
    }

    /**
     * Returns exactly length bytes, looping because read may deliver fewer than asked. A stream
     * that ends early throws EOFException, and a length of 0 yields an empty array. The initial
     * capacity is capped at 8192 so a large declared length does not allocate up front.
     */
    private static byte[] readSection(DataInputStream stream, int length) throws IOException {
        if (length < 0)
            throw new IOException("Invalid section length " + length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buf = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = stream.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0)
                throw new EOFException();
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Reads unsigned shorts until EOFException and returns how many completed; it consumes the
     * rest of the stream, so callers invoke it only after the table read.
     */
    private static int countShorts(DataInputStream stream) throws IOException {
        int cnt = 0;
        try {
            while (true) {
                stream.readUnsignedShort();
                ++cnt;
            }
        } catch (EOFException e) {
            // end of stream reached
        }
        return cnt;
    }
}
