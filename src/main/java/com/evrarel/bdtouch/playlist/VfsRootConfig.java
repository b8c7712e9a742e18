package com.evrarel.bdtouch.playlist;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user-operation masks of the disc's playlists, for the BD Touch commands.
 * An operation is refused only when a loaded playlist's mask forbids it: a locator whose
 * playlist is unknown, or any locator before initialize(), is answered with true.
 */
public final class VfsRootConfig {
	// bits of the UO_mask_table, counted from the most significant one
	private static final int SKIP_TO_NEXT_POINT = 4;
	private static final int SKIP_BACK_TO_PREVIOUS_POINT = 5;
	private static final int PAUSE_ON = 8;
	private static final int FORWARD_PLAY = 11;
	private static final int BACKWARD_PLAY = 12;

	private static final String PLAYLIST = "PLAYLIST:";
	private static final String ITEM = "ITEM:";

	// playlist name -> its playlist-level mask followed by its play items' masks
	private static final Map<String, List<UoMaskTable>> masks = new HashMap<String, List<UoMaskTable>>();
	private static boolean initialized = false;

	public static synchronized boolean isInitialized() {
		return initialized;
	}

	// loads every .mpls file of the folder (<disc>/BDMV/PLAYLIST)
	public static synchronized void initialize(String playlistDir) throws IOException {
		// listFiles returns null when the path is not a readable directory, so a missing disc
		// folder becomes an IOException.
		File[] files = new File(playlistDir).listFiles();
		if (files == null)
			throw new IOException("No playlist folder " + playlistDir);
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().endsWith(".mpls"))
				PlayListLoader.load(files[i]);
		}
		// Set only after every file loaded: a failing load leaves it false, though the tables
		// already registered stay in the map.
		initialized = true;
	}

	public static boolean canFastForward(String locator) { return isAllowed(locator, FORWARD_PLAY); }

	public static boolean canRewind(String locator) { return isAllowed(locator, BACKWARD_PLAY); }

	public static boolean canPause(String locator) { return isAllowed(locator, PAUSE_ON); }

	public static boolean canSkipToNextChapter(String locator) { return isAllowed(locator, SKIP_TO_NEXT_POINT); }

	public static boolean canSkipToPreviousChapter(String locator) { return isAllowed(locator, SKIP_BACK_TO_PREVIOUS_POINT); }

	// called as a playlist is read: its playlist-level table first, then each play item's
	static synchronized void register(String playlist, UoMaskTable table) {
		// A playlist-level table starts a fresh list, so reading a playlist again replaces its
		// tables. An item table for a playlist not seen yet also gets a new list.
		if (!(table instanceof PlayItemUoMaskTable) || !masks.containsKey(playlist))
			masks.put(playlist, new ArrayList<UoMaskTable>());
		masks.get(playlist).add(table);
	}

	// bd://1.PLAYLIST:00001 (every play item counts) or bd://1.PLAYLIST:00001.ITEM:2 (that play item only)
	private static synchronized boolean isAllowed(String locator, int bit) {
		int at = locator.indexOf(PLAYLIST);
		if (at < 0)
			return true;
		List<UoMaskTable> tables = masks.get(field(locator, at + PLAYLIST.length()));
		if (tables == null)
			return true;
		// The search starts at the PLAYLIST marker, so an "ITEM:" placed before it is not taken.
		at = locator.indexOf(ITEM, at);
		// -1 stands for "no item given". A non-numeric item field, e.g. "ITEM:x", makes parseInt
		// throw NumberFormatException.
		int item = at < 0 ? -1 : Integer.parseInt(field(locator, at + ITEM.length()));
		for (UoMaskTable table : tables) {
			if (table.forbids(bit, item))
				return false;
		}
		return true;
	}

	private static String field(String locator, int start) {
		int end = locator.indexOf('.', start);
		return locator.substring(start, end < 0 ? locator.length() : end);
	}
}
