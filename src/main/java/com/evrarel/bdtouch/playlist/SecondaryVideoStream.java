package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SecondaryVideoStream {
    private StreamEntry clipTable;
    private StreamAttributes streamTable;
    private int[] playItemRefs;
    private int[] subPathRefs;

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
    private int[] getPlayItemRefs() {
        return playItemRefs;
    }

    @SuppressWarnings("unused")
    private void setPlayItemRefs(int[] playItemRefs) {
        this.playItemRefs = playItemRefs;
    }

    @SuppressWarnings("unused")
    private int[] getSubPathRefs() {
        return subPathRefs;
    }

    @SuppressWarnings("unused")
    private void setSubPathRefs(int[] subPathRefs) {
        this.subPathRefs = subPathRefs;
    }

    public final void parse(DataInputStream stream) throws IOException {
        StreamEntry tmpClipTable = new StreamEntry();
        StreamAttributes tmpStreamTable = new StreamAttributes();

        tmpClipTable.read(stream);
        tmpStreamTable.read(stream);

        this.clipTable = tmpClipTable;
        this.streamTable = tmpStreamTable;

        int number_of_PlayItem_refs = stream.readUnsignedByte();//+0
        stream.skipBytes(1);//padding//+1
        if (number_of_PlayItem_refs > 0) {
            final int[] r = new int[number_of_PlayItem_refs];
            for (int j = 0; j < r.length; ++j) {
                final int sid = stream.readByte();
                r[j] = sid;
            }
            if (number_of_PlayItem_refs % 2 != 0)
                stream.skipBytes(1);//padding//+1
            this.playItemRefs = r;
        }

        int number_of_subPath_refs = stream.readUnsignedByte();//+0
        stream.skipBytes(1);//padding//+1
        if (number_of_subPath_refs > 0) {
            final int[] r = new int[number_of_subPath_refs];
            for (int j = 0; j < r.length; ++j) {
                final int sid = stream.readByte();
                r[j] = sid;
            }
            if (number_of_subPath_refs % 2 != 0)
                stream.skipBytes(1);//padding//+1
            this.subPathRefs = r;
        }
    }

    public final void write(DataOutputStream stream) throws IOException {
        clipTable.write(stream);
        streamTable.write(stream);


        final int[] playItemRefs = this.playItemRefs;
        if (playItemRefs != null && playItemRefs.length != 0) {
            stream.writeByte(playItemRefs.length);
            stream.writeByte(0);
            for (int j = 0; j < playItemRefs.length; ++j) {
                stream.writeByte(playItemRefs[j]);
            }
            if (playItemRefs.length % 2 != 0)
                stream.writeByte(0);
        } else {
            stream.writeByte(0);
            stream.writeByte(0);
        }

        final int[] subPathRefs = this.subPathRefs;
        if (subPathRefs != null && subPathRefs.length != 0) {
            stream.writeByte(subPathRefs.length);
            stream.writeByte(0);
            for (int j = 0; j < subPathRefs.length; ++j) {
                stream.writeByte(subPathRefs[j]);
            }
            if (subPathRefs.length % 2 != 0)
                stream.writeByte(0);
        } else {
            stream.writeByte(0);
            stream.writeByte(0);
        }
    }
}
