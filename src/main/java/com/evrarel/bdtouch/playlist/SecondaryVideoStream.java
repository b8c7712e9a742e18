package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SecondaryVideoStream {
    private StreamEntry clipTable;
    private StreamAttributes streamTable;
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
    private StreamEntry getClipTable() {
        return clipTable;
    }

    @SuppressWarnings("unused")
    private void setClipTable(StreamEntry clipTable) {
        this.clipTable = clipTable;
    }

    @SuppressWarnings("unused")
    private StreamAttributes getStreamTable() {
        return streamTable;
    }

    @SuppressWarnings("unused")
    private void setStreamTable(StreamAttributes streamTable) {
        this.streamTable = streamTable;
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
        StreamEntry tmpClipTable = new StreamEntry();
        StreamAttributes tmpStreamTable = new StreamAttributes();

        tmpClipTable.read(stream);
        tmpStreamTable.read(stream);

        this.clipTable = tmpClipTable;
        this.streamTable = tmpStreamTable;

        int number_of_secondary_audio_refs = stream.readUnsignedByte();//+0
        stream.skipBytes(1);//padding//+1
        if (number_of_secondary_audio_refs > 0) {
            final int[] r = new int[number_of_secondary_audio_refs];
            for (int j = 0; j < r.length; ++j) {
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

    public final void write(DataOutputStream stream) throws IOException {
        clipTable.write(stream);
        streamTable.write(stream);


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
