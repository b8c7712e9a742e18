/*
 * Marker that carries one stream-type string, set in the constructor and read back.
 */
package unnamed;

public class StreamTypeHolder implements Marker
{

    protected String streamType;

    public StreamTypeHolder(String streamType)
    {
        this.streamType = streamType;
    }

    public String getStreamType()
    {
        return streamType;
    }
}
