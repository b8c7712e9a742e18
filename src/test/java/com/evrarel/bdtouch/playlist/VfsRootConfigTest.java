/*
 * Checks the playback permissions that VfsRootConfig derives from playlist files. The test writes
 * .mpls files with chosen UO mask bits into a temporary folder, initializes the config on that
 * folder, and asks the can* methods about a whole playlist locator or about one of its ".ITEM:n"
 * play items. Playlists that are not loaded or are unknown answer canPause with true. A file whose
 * header magic is wrong loads as an empty playlist, while a section offset that points back into
 * the header makes PlayListLoader.load throw IOException.
 */
package com.evrarel.bdtouch.playlist;

import static com.evrarel.bdtouch.playlist.PlayListLoaderTest.bit;
import static com.evrarel.bdtouch.playlist.PlayListLoaderTest.mpls;
import static com.evrarel.bdtouch.playlist.PlayListLoaderTest.write;
import static com.evrarel.bdtouch.playlist.VfsRootConfig.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VfsRootConfigTest {

	@Test
	void answersFromThePlayListAndPlayItemMasks(@TempDir File dir) throws Exception {
		// Playlist 00301 carries its restrictions in the playlist-level mask, while 00302 carries
		// them only in the mask of its play item 1.
		String list = "bd://1.PLAYLIST:00301", items = "bd://1.PLAYLIST:00302";
		assertTrue(canPause(list)); // not loaded yet: allowed
		write(dir, "00301.mpls", mpls(bit(8) | bit(11), new long[2], false)); // pause on, forward play
		write(dir, "00302.mpls", mpls(0, new long[] { 0, bit(4) | bit(5) | bit(12) }, false)); // item 1: skips, backward play

		initialize(dir.getPath());

		assertTrue(isInitialized());
		assertFalse(canPause(list));
		assertFalse(canFastForward(list));
		// A play item inherits the playlist mask: item 0 of 00301 has a zero mask of its own, yet
		// pausing it is refused.
		assertFalse(canPause(list + ".ITEM:0"));
		assertTrue(canRewind(list));
		assertTrue(canSkipToNextChapter(list));
		assertTrue(canSkipToPreviousChapter(list));

		// With no item named, skipping is still refused for 00302, because its item 1 forbids it
		// even though the playlist mask is zero.
		assertFalse(canSkipToNextChapter(items));
		assertFalse(canSkipToPreviousChapter(items + ".ITEM:1"));
		assertFalse(canRewind(items + ".ITEM:1"));
		// Item 0 of the same playlist has a zero mask, so rewinding it stays allowed.
		assertTrue(canRewind(items + ".ITEM:0"));
		assertTrue(canPause(items));
		assertTrue(canFastForward(items));

		assertTrue(canPause("bd://1.PLAYLIST:00399")); // unknown playlist
	}

	@Test
	void filesThatAreNotPlayListsForbidNothingOrFail(@TempDir File dir) throws Exception {
		byte[] bytes = mpls(bit(8), new long[1], false);
		bytes[0] = 'X'; // not "MPLS": read as an empty playlist
		PlayListLoader.load(write(dir, "00311.mpls", bytes));
		assertTrue(canPause("bd://1.PLAYLIST:00311"));

		bytes[0] = 'M';
		bytes[11] = 20; // the PlayList section would start inside the header
		final File bad = write(dir, "00312.mpls", bytes);
		// The file is copied into a final local so that the lambda can capture it.
		assertThrows(IOException.class, () -> PlayListLoader.load(bad));
	}
}
