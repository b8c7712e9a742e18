package com.evrarel.bdtouch.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.evrarel.bdtouch.playlist.VfsRootConfig;

import unnamed.DiscHolder;

/** The fallback player of BD Touch drives the player that is playing, as far as the disc's UO masks allow. */
class DefaultIBDTouchPlayerTest {

    @Test
    void drivesThePlayingPlayerWhereTheDiscAllows(@TempDir File playlists) throws Exception {
        DiscHolder.loadProject("resources/bluray_project.bin");
        Player feature = Manager.createPlayer(new MediaLocator("bd://0.PLAYLIST:00010")); // a mark every 15 s
        feature.start();
        DefaultIBDTouchPlayer remote = new DefaultIBDTouchPlayer(new Log());
        try {
            // Each fast forward raises the rate by one, from 1 to 2 to 3.
            remote.fastForward();
            assertEquals(2f, feature.getRate());
            remote.fastForward();
            assertEquals(3f, feature.getRate());
            remote.pause();
            assertEquals(0f, feature.getRate());
            // With marks every 15 s, two skips from the start land at 30 s, and one step back
            // lands at 15 s.
            remote.nextChapter();
            remote.nextChapter();
            assertEquals(30000000000L, feature.getMediaNanoseconds());
            remote.previousChapter();
            assertEquals(15000000000L, feature.getMediaNanoseconds());
            remote.rewind();
            // Rewind sets -1 whatever the rate was before.
            assertEquals(-1f, feature.getRate());
            remote.play();
            assertEquals(1f, feature.getRate());

            // the disc forbids pausing playlist 00010 (bit 8 of its UO mask)
            DataOutputStream mpls = new DataOutputStream(new FileOutputStream(new File(playlists, "00010.mpls")));
            mpls.writeBytes("MPLS0200");
            // 58 is the 40-byte header plus the 4-byte length plus the 14-byte AppInfo. 68 is 58
            // plus the 4-byte length and 6-byte body of the PlayList.
            mpls.writeInt(58); // PlayList section
            mpls.writeInt(68); // marks
            // An extension offset of 0 followed by 20 reserved bytes.
            mpls.write(new byte[24]);
            mpls.writeInt(14); // AppInfoPlayList: playback type 1, the UO mask, flags
            mpls.write(new byte[] { 0, 1, 0, 0 });
            mpls.writeLong(1L << (63 - 8));
            mpls.writeShort(0);
            mpls.writeInt(6); // no play items, no sub-paths
            mpls.write(new byte[6]);
            mpls.writeInt(2); // no marks
            mpls.writeShort(0);
            mpls.close();
            // Loads the playlists from the temporary folder that now holds 00010.mpls.
            VfsRootConfig.initialize(playlists.getPath());
            remote.pause();
            // Pause is refused, so the rate stays 1. Fast forward is not masked and still works.
            assertEquals(1f, feature.getRate());
            remote.fastForward();
            assertEquals(2f, feature.getRate());
        } finally {
            feature.close();
        }
    }
}
