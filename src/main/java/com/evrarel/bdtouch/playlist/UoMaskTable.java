package com.evrarel.bdtouch.playlist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// the playlist's 64-bit UO_mask_table; a set bit forbids the user operation
public class UoMaskTable {
	protected final PlayListFile owner;
	private long mask;

	protected UoMaskTable(final PlayListFile owner) {
		this.owner = owner;
	}

	protected final void read(DataInputStream stream) throws IOException {
		mask = stream.readLong();
		VfsRootConfig.register(owner.owner.name, this);
	}

	protected final void write(DataOutputStream stream) throws IOException {
		stream.writeLong(mask);
	}

	// bit counted from the most significant one; item is a play item id or -1 for the whole playlist
	protected boolean forbids(int bit, int item) {
		return ((mask >>> (63 - bit)) & 1) != 0;
	}
}
