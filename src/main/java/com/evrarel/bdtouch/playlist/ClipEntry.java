package com.evrarel.bdtouch.playlist;

// a SubPlayItem's clip: the ClipInfo of a play item under another name
public final class ClipEntry {
	protected final ClipInfo info;

	public ClipEntry(int id, String clipName, String codecIdentifier, byte stcId) {
		info = new ClipInfo(id, clipName, codecIdentifier, stcId);
	}
}
