package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PrimaryVideoStream {
    private StreamEntry clipTable;
    private StreamAttributes streamTable;

    public PrimaryVideoStream() {
    }

    public PrimaryVideoStream(int id) {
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


    public final void read(DataInputStream stream) throws IOException {
        StreamEntry r_streamEntry = new StreamEntry();
        StreamAttributes r_streamAttribute = new StreamAttributes();

        r_streamEntry.read(stream);

        r_streamAttribute.read(stream);

        this.clipTable = r_streamEntry;
        this.streamTable = r_streamAttribute;
    }

    public final void write(DataOutputStream stream) throws IOException {
        clipTable.write(stream);
        streamTable.write(stream);
    }
}
