/*
 * Tests LGBDTouchLauncher and LGBDTouch on free ports. With nothing listening on 2420, the
 * launcher signs devices in itself and runs commands on its own application. Once a Localized
 * service is started on 2420, new sign-ins and their commands reach that service's recording
 * application. The other tests check the metadata path of a file request and that ending an
 * LGBDTouch releases its port.
 */
package com.evrarel.bdtouch;

import static com.evrarel.bdtouch.BDTouchTestKit.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.evrarel.bdtouch.remote.LGBDTouch;

/** The LG player's proxy: in front of the disc's server on 127.0.0.1:2420, or alone. */
class LGBDTouchLauncherTest {

    @Test
    void proxySignsInAtTheDiscAndAnswersItselfWithoutIt() throws Exception {
        int port = BDTouchTestKit.freePort();
        // The constructor leaves the server listening on port; the object itself is not kept.
        new LGBDTouchLauncher(port);
        String session = BDTouchTestKit.signIn(port, "");
        // A different application_version is accepted here too.
        assertTrue(get(port, BDTouchTestKit.SIGN_IN.replace("application_version=1.0", "application_version=2.0")).startsWith("200 "));

        // no disc server: the proxy signs the device in itself, and its own application and player take the command
        String reply = get(port, "COMMAND=play&SESSION_ID=" + session);
        assertTrue(reply.startsWith("200 text/xml <BDTOUCH><RESPONSE TYPE=\"OK\"><MESSAGE>The command: play"), reply);

        // the disc's server on 2420 signs in the device that the proxy passes on, and gets its commands
        List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        // The disc service takes 2420 itself; the recording application shows which commands are
        // passed on.
        IBDTouchService disc = new Localized(BDTouchTestKit.app(calls, "/nowhere"), "Disc", 2420, "org-disc", "app-disc");
        // Returning null when startBDTouch fails makes on2420 try again.
        assertTrue(BDTouchTestKit.on2420(() -> disc.startBDTouch() ? disc : null) != null);
        try {
            // The device signs in again, because only a sign-in made after the disc server is up
            // reaches it.
            session = BDTouchTestKit.signIn(port, "");
            assertTrue(calls.toString().contains("allowLogin"), calls.toString());
            calls.clear();
            assertTrue(get(port, "COMMAND=play&SESSION_ID=" + session).startsWith("200 "));
            // The exact list shows that play reached the disc's application and nothing else did.
            assertEquals("[getBDTouchPlayer, play]", calls.toString());
            calls.clear();
            // A percent-encoded space in application_company is still passed on, and the disc
            // accepts it.
            assertTrue(get(port, BDTouchTestKit.SIGN_IN.replace("Acme", "Acme%20Inc")).startsWith("200 "));
            assertTrue(calls.toString().contains("allowLogin"), calls.toString());
        } finally {
            // Ending the disc frees 2420 for the other tests.
            disc.endBDTouch();
        }
    }

    @Test
    void metadataOfAUsbFileInAFolderKeepsTheFolder() throws Exception {
        int port = BDTouchTestKit.freePort();
        new LGBDTouchLauncher(port);
        String session = BDTouchTestKit.signIn(port, "");
        // The file sits in a clips folder under the USB root and ends in .bdtmd. The reply is
        // expected to keep /clips and drop the .bdtmd suffix.
        String reply = get(port, "COMMAND=request_file&file_path=/mnt/usb/BDTouch/clips/a.mp4.bdtmd&SESSION_ID=" + session);
        assertTrue(reply.contains("<RelativePath>/clips/a.mp4</RelativePath>"), reply);
    }

    @Test
    void endingTheProxyFreesItsPort() throws Exception {
        int port = BDTouchTestKit.freePort();
        LGBDTouch proxy = new LGBDTouch(port, "LGBDTouch", null);
        assertTrue(proxy.startBDTouch());
        proxy.endBDTouch();
        // This bind throws if the proxy still holds the port.
        new ServerSocket(port).close();
    }
}
