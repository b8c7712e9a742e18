/*
 * Reads and writes one secondary video stream record: a stream entry and its attributes, then two
 * reference lists. Each list is encoded as a count byte, a padding byte, one byte per reference,
 * and one more pad byte when the count is odd. parse assigns the entry and attributes after both
 * are read, and leaves a list field untouched when its count is 0. write emits each list in the
 * same layout, writing two zero bytes for a null or empty list.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SecondaryVideoStream {
    private StreamEntry streamEntry;
    private StreamAttributes attributes;
    /**
     * Both arrays stay null when parse sees a count of 0; write treats null and empty the same
     * way.
     */
    private int[] secondaryAudioRefs;
    private int[] pipPgRefs;

    public SecondaryVideoStream() {
    }

    public SecondaryVideoStream(int id) {
        this.id = id;
    }

    private int id;

    @SuppressWarnings("unused")
    private int getId() {
        return id;
    }

    @SuppressWarnings("unused")
    private void setId(int id) {
        this.id = id;
    }

    @SuppressWarnings("unused")
    private StreamEntry getStreamEntry() {
        return streamEntry;
    }

    @SuppressWarnings("unused")
    private void setStreamEntry(StreamEntry streamEntry) {
        this.streamEntry = streamEntry;
    }

    @SuppressWarnings("unused")
    private StreamAttributes getAttributes() {
        return attributes;
    }

    @SuppressWarnings("unused")
    private void setAttributes(StreamAttributes attributes) {
        this.attributes = attributes;
    }

    @SuppressWarnings("unused")
    private int[] getSecondaryAudioRefs() {
        return secondaryAudioRefs;
    }

    @SuppressWarnings("unused")
    private void setSecondaryAudioRefs(int[] secondaryAudioRefs) {
        this.secondaryAudioRefs = secondaryAudioRefs;
    }

    @SuppressWarnings("unused")
    private int[] getPipPgRefs() {
        return pipPgRefs;
    }

    @SuppressWarnings("unused")
    private void setPipPgRefs(int[] pipPgRefs) {
        this.pipPgRefs = pipPgRefs;
    }

    public final void parse(DataInputStream stream) throws IOException {
        StreamEntry tmpStreamEntry = new StreamEntry();
        StreamAttributes tmpAttributes = new StreamAttributes();

        tmpStreamEntry.read(stream);
        tmpAttributes.read(stream);

        this.streamEntry = tmpStreamEntry;
        this.attributes = tmpAttributes;

        // Each list takes an even number of bytes: 3 refs use 1 count + 1 pad + 3 ids + 1 pad = 6
        // bytes, while 2 refs use 4.
        int number_of_secondary_audio_refs = stream.readUnsignedByte();//+0
        stream.skipBytes(1);//padding//+1
        if (number_of_secondary_audio_refs > 0) {
            final int[] r = new int[number_of_secondary_audio_refs];
            for (int j = 0; j < r.length; ++j) {
                // readByte sign-extends, so ids above 127 are stored as negative values; writeByte
                // keeps the low 8 bits, so the same byte is written back.
                final int sid = stream.readByte();
                r[j] = sid;
            }
            if (number_of_secondary_audio_refs % 2 != 0)
                stream.skipBytes(1);//padding//+1
            this.secondaryAudioRefs = r;
        }

        int number_of_PiP_PG_refs = stream.readUnsignedByte();//+0
        stream.skipBytes(1);//padding//+1
        if (number_of_PiP_PG_refs > 0) {
            final int[] r = new int[number_of_PiP_PG_refs];
            for (int j = 0; j < r.length; ++j) {
                final int sid = stream.readByte();
                r[j] = sid;
            }
            if (number_of_PiP_PG_refs % 2 != 0)
                stream.skipBytes(1);//padding//+1
            this.pipPgRefs = r;
        }
    }

    /**
     * Expects streamEntry and attributes to be set, as they are after parse.
     */
    public final void write(DataOutputStream stream) throws IOException {
        streamEntry.write(stream);
        attributes.write(stream);


        final int[] secondaryAudioRefs = this.secondaryAudioRefs;
        if (secondaryAudioRefs != null && secondaryAudioRefs.length != 0) {
            stream.writeByte(secondaryAudioRefs.length);
            stream.writeByte(0);
            for (int j = 0; j < secondaryAudioRefs.length; ++j) {
                stream.writeByte(secondaryAudioRefs[j]);
            }
            if (secondaryAudioRefs.length % 2 != 0)
                stream.writeByte(0);
        } else {
            stream.writeByte(0);
            stream.writeByte(0);
        }

        final int[] pipPgRefs = this.pipPgRefs;
        if (pipPgRefs != null && pipPgRefs.length != 0) {
            stream.writeByte(pipPgRefs.length);
            stream.writeByte(0);
            for (int j = 0; j < pipPgRefs.length; ++j) {
                stream.writeByte(pipPgRefs[j]);
            }
            if (pipPgRefs.length % 2 != 0)
                stream.writeByte(0);
        } else {
            stream.writeByte(0);
            stream.writeByte(0);
        }
    }
}
