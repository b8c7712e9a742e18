/*
 * Holds one clip reference's id, name and STC id; the constructor accepts only the codec
 * identifier "M2TS", and it checks that value but does not keep it.
 */
package com.evrarel.bdtouch.playlist;

public final class ClipInfo {

    private int id;
    private String clipName;

    private int stcId;

    public ClipInfo() {
    }

    public ClipInfo(int id, String clipName, String codecIdentifier, int stcId) {
        // A null or any other identifier throws here, before any field is assigned, so a rejected
        // call leaves no partly filled object.
        if (!"M2TS".equals(codecIdentifier))
            throw new IllegalArgumentException("Unexpected Clip_codec_identifier, " + codecIdentifier);
        this.id = id;
        this.clipName = clipName;
        this.stcId = stcId;
    }

    public final int getId() {
        return id;
    }

    @SuppressWarnings("unused")
    private void setId(int id) {
        this.id = id;
    }

    public final String getClipName() {
        return clipName;
    }

    @SuppressWarnings("unused")
    private void setClipName(String clipName) {
        this.clipName = clipName;
    }



    public final int getStcId() {
        return stcId;
    }

    @SuppressWarnings("unused")
    private void setStcId(int stcId) {
        this.stcId = stcId;
    }

}
