/*
 * Tests one IBDTouchService, built through BDTouchServiceFactory on a free port, by sending HTTP
 * GET queries from 127.0.0.1. The application is BDTouchTestKit's recording proxy, and a temporary
 * folder is the disc root. Each test reads the "status content-type body" string from
 * BDTouchTestKit.get and the names that reached the application in calls. The service, port and
 * calls are static and shared by every test, and the order of tests is not fixed. For that reason,
 * a test that clears calls does so before checking it, and a test that ends the service starts it
 * again.
 */
package com.evrarel.bdtouch;

import static com.evrarel.bdtouch.BDTouchTestKit.SIGN_IN;
import static com.evrarel.bdtouch.BDTouchTestKit.get;
import static com.evrarel.bdtouch.BDTouchTestKit.signIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.evrarel.bdtouch.example.BDTouchExample;
import com.sun.net.httpserver.HttpServer;

/** The disc's BD Touch service, started through the factory, driven by a device on 127.0.0.1. */
class BDTouchServiceTest {
    /**
     * Synchronized because the application proxy appends to it while requests are handled, while
     * the test thread clears and reads it.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    @TempDir
    static File disc;
    static IBDTouchService service;
    static int port;

    @BeforeAll
    static void start() throws Exception {
        // "disc file" is the body that request_file and htmlfile are expected to send back for
        // notes.txt.
        FileOutputStream out = new FileOutputStream(new File(disc, "notes.txt"));
        out.write("disc file".getBytes("UTF-8"));
        out.close();
        // The socket on this port has been closed again, so the service is free to bind it.
        port = BDTouchTestKit.freePort();
        // Clearing the factory's field first makes create build a new service with this
        // application and port, not return one made by another test class.
        forgetFactoryService();
        service = BDTouchServiceFactory.create(BDTouchTestKit.app(calls, disc.getPath()), "Test Disc", port, "org-1", "app-1");
        // startBDTouch reports success as true; the tests below need the server listening.
        assertTrue(service.startBDTouch());
    }

    @AfterAll
    static void end() throws Exception {
        // Ends the shared service so its port is released, then clears the factory field so a
        // later class builds its own service.
        service.endBDTouch();
        forgetFactoryService();
    }

    /** The factory keeps one service per JVM; other tests in this JVM create theirs through it too. */
    static void forgetFactoryService() throws Exception {
        // The field name must match the factory's private static field, or getDeclaredField throws
        // NoSuchFieldException; set(null, null) works because the field is static.
        java.lang.reflect.Field single = BDTouchServiceFactory.class.getDeclaredField("bdTouchService");
        single.setAccessible(true);
        single.set(null, null);
    }

    @Test
    void selfCheckAnswers() throws Exception {
        // The command string is sent as it stands.
        String reply = get(port, "COMMAND=nbvadmverifybdt2");
        // The reply's content-type field and its body must both be the same 36-character token of
        // uppercase hex digits and dashes; \1 repeats the captured group.
        assertTrue(reply.matches("200 ([0-9A-F-]{36}) \\1"), reply);
    }

    @Test
    void signInAndSessions() throws Exception {
        String reply = get(port, SIGN_IN);
        assertTrue(reply.matches("200 text/xml <BDTOUCH><RESPONSE TYPE=\"OK\"><SESSIONID>[0-9A-F-]{36}</SESSIONID>"
                + "<MESSAGE>.*</MESSAGE><DISCID>0123456789ABCDEF0123456789ABCDEF</DISCID><ORGID>org-1</ORGID></RESPONSE></BDTOUCH>"), reply);
        // allowLogin is called while the sign-in is handled.
        assertTrue(calls.toString().contains("allowLogin"));
        // 11 is the length of "<SESSIONID>", so the substring is only the id.
        String session = reply.substring(reply.indexOf("<SESSIONID>") + 11, reply.indexOf("</SESSIONID>"));
        assertTrue(get(port, "COMMAND=is_signed_in&SESSION_ID=" + session).contains("<SESSIONID>" + session + "</SESSIONID>"));

        // An unknown session id is refused with 403.
        assertTrue(get(port, "COMMAND=is_signed_in&SESSION_ID=nobody").startsWith("403 text/xml"));
        assertTrue(get(port, SIGN_IN.replace("&application_guid=G-1", "")).contains("Missing required"));
        // A different bdconnect_version is refused, while a different application_version on the
        // next line is still accepted.
        assertTrue(get(port, SIGN_IN.replace("bdconnect_version=1.0", "bdconnect_version=2.0")).startsWith("403 "));
        assertTrue(get(port, SIGN_IN.replace("application_version=1.0", "application_version=2.0")).startsWith("200 "));
        // Without a SESSION_ID, the same htmlfile query that the table serves is refused.
        assertTrue(get(port, "COMMAND=htmlfile&file_path=notes.txt").startsWith("403 "));
    }

    @Test
    void eachCommandReachesTheApplication() throws Exception {
        String session = signIn(port, "");
        // After this call, my_cmd goes to handleCustomResponse, as a table row below expects.
        service.addOverrideCommand("my_cmd");
        // Each row holds a query, a prefix of the reply and a prefix of the recorded calls; the
        // custom rows stop at "{" because the printed map of parameters follows. The order
        // matters: sign_out ends the session, so the play after it is refused and reaches nothing.
        // bad_cmd gets 400 because the proxy answers it with an unaccepted BDTouchCustomResponse.
        String[][] table = {
                // query, what the device gets back (start of it), the calls reaching the application
                { "play", "200 text/xml <BDTOUCH><RESPONSE TYPE=\"OK\"><MESSAGE>The command: play", "[getBDTouchPlayer, play]" },
                { "pause", "200", "[getBDTouchPlayer, pause]" },
                { "fast_forward", "200", "[getBDTouchPlayer, fastForward]" },
                { "rewind", "200", "[getBDTouchPlayer, rewind]" },
                { "next_chapter", "200", "[getBDTouchPlayer, nextChapter]" },
                { "previous_chapter", "200", "[getBDTouchPlayer, previousChapter]" },
                { "play_chapter&title_number=2&chapter_number=5", "200", "[getBDTouchPlayer, playTitleAtChapter[2, 5]]" },
                { "set_audio_track&audio_track_number=3", "200", "[getBDTouchPlayer, setAudio[3]]" },
                { "set_subtitle_track&subtitle_track_number=4", "200", "[getBDTouchPlayer, setSubtitle[4]]" },
                { "toggle_subtitle&toggle_subtitle=true", "200", "[getBDTouchPlayer, showSubtitle[true]]" },
                { "show_main_menu&set_number=1&button_number=2", "200",
                        "[getPane, getElement[0], isOnScreen, switchSet[1], getPane, getElement[2], setFocus, moveOnScreen]" },
                { "hide_main_menu", "200", "[getPane, getElement[0], moveOffScreen]" },
                { "show_submenu&submenu_number=3&set_number=1&button_number=2", "200",
                        "[getPane, getElement[3], isOnScreen, switchSet[1], getPane, getElement[2], setFocus, moveOnScreen]" },
                { "hide_submenu&submenu_number=3&set_number=1&button_number=2", "200",
                        "[getPane, getElement[3], moveOffScreen, getPane, getElement[2], isSelected, getPane, getElement[2], setFocus]" },
                { "switch_set&menu_number=3&set_number=2&button_number=1", "200",
                        "[getPane, getElement[3], switchSet[2], getPane, getElement[1], setFocus]" },
                { "hide_all", "200", "[getPane, hideAll]" },
                { "send_key&key=417", "200", "[getBDTouchPlayer, fastForward]" },
                { "send_key&key=38", "200 text/plain custom send_key", "[handleCustomResponse[send_key, {" },
                { "request_file&file_path=notes.txt", "200 application/octet-stream disc file", "[convertRelativePathToFullPath[notes.txt], fileSentComplete]" },
                { "htmlfile&file_path=notes.txt", "200 application/octet-stream disc file", "[convertRelativePathToFullPath[notes.txt], fileSentComplete]" },
                { "request_layout", "200 text/xml <BDTOUCH><RESPONSE TYPE=\"OK\"><LAYOUT/></RESPONSE></BDTOUCH>", "[getLayout]" },
                { "request_playlist", "200 text/xml <BDTOUCH><RESPONSE TYPE=\"OK\"><PLAYLIST/></RESPONSE></BDTOUCH>", "[getPlaylist]" },
                { "play_sound_effect&button_number=7", "200", "[getBDTouchPlayer, playSound[7]]" },
                { "disc_id", "200 text/xml <BDTOUCH><RESPONSE TYPE=\"OK\"><DiscId>0123456789ABCDEF0123456789ABCDEF</DiscId><ApplicationId>app-1</ApplicationId>", "[getApplicationId]" },
                { "org_id", "200 text/xml <BDTOUCH><RESPONSE TYPE=\"OK\"><OrganizationnId>org-1</OrganizationnId>", "[getApplicationId, getOrganizationId]" },
                { "my_cmd&x=1", "200 text/plain custom my_cmd", "[handleCustomResponse[my_cmd, {" },
                // refused: a parameter missing, an unknown file, the application not passing a command
                { "play_chapter&title_number=2", "403", "[]" },
                { "request_file&file_path=missing.txt", "403", "[convertRelativePathToFullPath[missing.txt]]" },
                { "bad_cmd", "400 text/plain custom bad_cmd", "[handleCustomResponse[bad_cmd, {" },
                { "sign_out", "200", "[remoteApplicationSignOff" },
                { "play", "403 text/xml <BDTOUCH><RESPONSE TYPE=\"INVALID\"><MESSAGE>Missing required", "[]" },
        };
        for (String[] row : table) {
            // Clearing before each query leaves only that query's calls in the list.
            calls.clear();
            String reply = get(port, "COMMAND=" + row[0] + "&SESSION_ID=" + session);
            assertTrue(reply.startsWith(row[1]), row[0] + " -> " + reply);
            assertTrue(calls.toString().startsWith(row[2]), row[0] + " -> " + calls);
        }
        // "%zz" is not a valid percent escape, so the query is refused with 400 before any session
        // check.
        assertTrue(get(port, "COMMAND=%zz").startsWith("400 "));
    }

    @Test
    void theExamplesMenuCommandsReachItsPane() throws Exception {
        // A second service on its own port, built directly with Localized rather than through the
        // factory, so the shared service is untouched.
        int examplePort = BDTouchTestKit.freePort();
        IBDTouchService example = new Localized(new BDTouchExample(), "Example Disc", examplePort, "example-org", "example-app");
        assertTrue(example.startBDTouch());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The sign-in happens before output is redirected, so only the menu commands' printing
            // is captured.
            String session = signIn(examplePort, "");
            // Autoflush makes each println reach printed at once.
            System.setOut(new PrintStream(printed, true));
            for (String command : new String[] { "show_main_menu&set_number=1&button_number=2", "hide_main_menu",
                    "show_submenu&submenu_number=3&set_number=4&button_number=5", "hide_submenu&submenu_number=6&set_number=1&button_number=7",
                    "switch_set&menu_number=8&set_number=9&button_number=10", "hide_all" }) {
                String reply = get(examplePort, "COMMAND=" + command + "&SESSION_ID=" + session);
                assertTrue(reply.startsWith("200 "), command + " -> " + reply);
            }
        } finally {
            // Restored in finally, so a failing assertion does not leave System.out redirected;
            // ending the example frees its port.
            System.setOut(out);
            example.endBDTouch();
        }
        // Line separators become "|" so the expected text is the same on every platform. For
        // example, show_main_menu with set 1 and button 2 prints three lines: element 0 switched
        // to set 1, focus on element 2, and element 0 on screen.
        assertEquals("disc: element 0 switched to set 1|disc: focus on element 2|disc: element 0 on screen|"
                + "disc: element 0 off screen|disc: element 3 switched to set 4|disc: focus on element 5|disc: element 3 on screen|"
                + "disc: element 6 off screen|disc: focus on element 7|disc: element 8 switched to set 9|disc: focus on element 10|"
                + "disc: all hidden|", printed.toString().replace(System.lineSeparator(), "|"));
    }

    @Test
    void customMessageAndEventsReachTheDevice() throws Exception {
        final List<String> received = Collections.synchronizedList(new ArrayList<String>());
        HttpServer device = BDTouchTestKit.on2420(() -> HttpServer.create(new InetSocketAddress("127.0.0.1", 2420), 0));
        device.createContext("/", exchange -> {
            // Records "METHOD URI BODY" for each request the service sends to the device.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + BDTouchTestKit.read(exchange.getRequestBody()));
            // 8 is the byte length of "received".
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("received".getBytes("UTF-8"));
            exchange.close();
        });
        device.start();
        try {
            // The extra parameters tell the service the device's port and the path that events are
            // sent to.
            String session = signIn(port, "&application_port=2420&event_server_path=events");
            // The remote application's key here is the device address, a dot and the session id.
            IBDTouchRemoteApplication remote = service.getRemoteApplication("127.0.0.1." + session);
            assertEquals("received", service.sendCustomMessage(remote, "hello world"));
            Properties event = new Properties();
            event.setProperty("title", "3");
            assertEquals("received", remote.Send(event));
            // The custom message arrives as a GET with the text form-encoded in the query and an
            // empty body. The event arrives as a POST to /events with the properties in the body.
            assertEquals("[GET /bdtouch.ipod?hello+world , POST /events COMMAND=event&title=3]", received.toString());
        } finally {
            // stop(0) releases 2420 at once for other tests.
            device.stop(0);
        }
    }

    @Test
    void endFreesThePort() throws Exception {
        // Binding a ServerSocket to the port would throw if the service still held it.
        assertTrue(service.endBDTouch());
        new ServerSocket(port).close();
        // The service is started again because other tests share it.
        assertTrue(service.startBDTouch());
        assertTrue(get(port, "COMMAND=nbvadmverifybdt2").startsWith("200 "));
    }
}
