/*
 * A UO mask table for one play item. It forbids an operation only for a whole-playlist query (item
 * < 0) or for its own item's id.
 */
package com.evrarel.bdtouch.playlist;

// the UO_mask_table of one play item
public final class PlayItemUoMaskTable extends UoMaskTable {
	private final PlayItem item;

	protected PlayItemUoMaskTable(final PlayListFile owner, final PlayItem item) {
		super(owner);
		this.item = item;
	}

	protected boolean forbids(int bit, int item) {
		return (item < 0 || item == this.item.getId()) && super.forbids(bit, item);
	}
}
