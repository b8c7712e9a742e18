/*
 * Reads and writes one audio stream record as a stream entry followed by its attributes. read
 * builds both objects and assigns them only after both reads succeed, so a failed read leaves the
 * earlier values in place. write expects both fields to be set, as after read, and emits them in
 * the same order. The id is set only by the constructor and plays no part in either method.
 */
package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PrimaryAudioStream {
    private StreamEntry streamEntry;
    private StreamAttributes attributes;

    public PrimaryAudioStream() {
    }

    public PrimaryAudioStream(int id) {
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


    public final void read(DataInputStream stream) throws IOException {
        StreamEntry r_streamEntry = new StreamEntry();
        StreamAttributes r_streamAttribute = new StreamAttributes();

        r_streamEntry.read(stream);

        r_streamAttribute.read(stream);

        this.streamEntry = r_streamEntry;
        this.attributes = r_streamAttribute;
    }

    public final void write(DataOutputStream stream) throws IOException {
        streamEntry.write(stream);
        attributes.write(stream);
    }
}
