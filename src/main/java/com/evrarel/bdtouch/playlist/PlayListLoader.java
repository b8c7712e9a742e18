/*
 * Opens a playlist file, derives its index from the file name and hands a buffered data stream to
 * PlayList.parse, closing the stream afterwards.
 */
package com.evrarel.bdtouch.playlist;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class PlayListLoader {

	protected static final PlayList load(final File file) throws IOException {
		PlayList playList = null;
		String index = file.getName();
		// Strips the extension, so "00001.mpls" gives "00001"; the match is case-sensitive, and
		// for a name without ".mpls" lastIndexOf returns -1, so substring throws before the file
		// is opened.
		index = index.substring(0, index.lastIndexOf(".mpls"));
	    final FileInputStream inputStream = new FileInputStream(file);
	    DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(inputStream));
	    try {
	        playList = parse(dataInputStream, index);
	    } finally {
	        dataInputStream.close();
	    }
	    return playList;
	}

	private static PlayList parse(final DataInputStream in, final String index) throws IOException {
		final PlayList playList = new PlayList();
		playList.parse(in, index);
		return playList;
	}
}
