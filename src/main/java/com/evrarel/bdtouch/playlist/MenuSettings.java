package com.evrarel.bdtouch.playlist;

// the UO_mask_table of one play item
public final class MenuSettings extends UoMaskTable {
	private final PlayItem2 item;

	protected MenuSettings(final PlayListFile owner, final PlayItem2 item) {
		super(owner);
		this.item = item;
	}

	protected boolean forbids(int bit, int item) {
		return (item < 0 || item == this.item.getId()) && super.forbids(bit, item);
	}
}
