/*
 * Drives the desktop program end to end in a child JVM through DesktopHarness's line protocol.
 * Tests 1 to 6 run in a fixed order over one shared process: the loader and intro, menu bar focus,
 * submenus, audio and subtitle choices, an extra, the feature's pop-up, and finally closing the
 * window. Each check either asks once or polls with await, and it compares sampled back-buffer
 * pixels, as ARGB strings, with the colour constants. Tests 7 and 8 start their own processes: one
 * closes the pad over an empty store, and the other runs PlayerExample, whose stdout and real
 * screen pixel are read directly.
 */
package com.quarator.pixel.xlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Robot;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The desktop program started as a user starts it (PCStarter in its own JVM, in this folder
 * with resources/), driven through its window's key listeners; what shows is read from the
 * back buffer. Colours: green backdrop, dark bar, grey N and yellow S placeholder images.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DesktopJobsTest {

    /**
     * ARGB hex strings in the form the harness prints them.
     */
    static final String GREEN = "ff00ff00", BAR = "ff202840", N = "ff707070", S = "fff0c000";
    /**
     * AWT key codes: 37 to 40 are VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN, and 10 is VK_ENTER; 'P'
     * equals VK_P.
     */
    static final int LEFT = 37, UP = 38, RIGHT = 39, DOWN = 40, OK = 10, POPUP = 'P';

    /**
     * Shared by tests 1 to 6, so each of them starts where the previous one left the program.
     */
    static Program menu;
    /**
     * Persistent storage root passed to the child as dvb.persistent.root; test 6 inspects it after
     * the program quits.
     */
    static File store;

    static class Program {
        final Process process;
        final BufferedReader out;
        final PrintWriter in;

        /**
         * Launches the given main class with this JVM's java binary and class path, so the child
         * sees the same compiled classes and libraries.
         */
        Program(File store, Class main) throws Exception {
            ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-Ddvb.persistent.root=" + store, "-cp", System.getProperty("java.class.path"), main.getName());
            // stderr is merged into stdout so that one reader drains both and the child cannot
            // block on a full error pipe.
            pb.redirectErrorStream(true);
            process = pb.start();
            out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            in = new PrintWriter(process.getOutputStream(), true);
        }

        /**
         * Replies are found by their "@" prefix, and any other lines the program prints are
         * skipped; if the stream ends first, the child has exited.
         */
        String ask(String line) throws Exception {
            in.println(line);
            for (String l; (l = out.readLine()) != null;)
                if (l.startsWith("@"))
                    return l.substring(1);
            throw new IllegalStateException("the program ended");
        }

        /** polls the question until the answer holds the text ("=text": is the text) */
        String await(String question, String text, long ms) throws Exception {
            // Holds the last answer so that the failure message can show it.
            String a = "";
            // Asks every 100 ms until the deadline. For example, "=MAIN_MENU" needs an exact
            // answer, while "FBI" accepts any state name that contains it.
            for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(100))
                if (text.startsWith("=") ? (a = ask(question)).equals(text.substring(1)) : (a = ask(question)).contains(text))
                    return a;
            throw new AssertionError(question + " -> " + a + ", expected " + text);
        }

        String px(int x, int y) throws Exception {
            return ask("px " + x + " " + y);
        }

        /**
         * Each key waits for its "@" reply, and the harness handles keys synchronously, so the
         * keys take effect strictly in order.
         */
        void keys(int... codes) throws Exception {
            for (int c : codes)
                ask("key " + c);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        store = Files.createTempDirectory("store").toFile();
        menu = new Program(store, DesktopHarness.class);
    }

    @AfterAll
    static void stop() {
        // Ends the child in case test 6 failed before the program quit.
        menu.process.destroy();
    }

    @Test
    @Order(1)
    void loaderBarFillsThenIntroAndTheFbiShortcutThenMenuBar() throws Exception {
        // The loader must be open and visible ("+") before its bar is sampled.
        menu.await("open", "loader+", 20000);
        // Sampled once before polling: the first sample must be black, and the same pixel must
        // later turn white as the bar fills.
        String empty = menu.px(960, 500);
        menu.await("px 960 500", "ffffffff", 20000);
        assertEquals("ff000000", empty, "the bar is empty at first");
        // The long timeouts cover JVM startup and resource loading for the first screens.
        menu.await("state", "BBC_WORLDWIDE_WARNING", 20000);
        menu.await("state", "FBI", 5000);
        // the shortcut 1 2 1 2 9 during the 3 s FBI warning jumps to the menu (the logo would take 3 s more)
        menu.keys('1', '2', '1', '2', '9');
        // 2.5 s is shorter than the extra 3 s the logo would take, so reaching MAIN_MENU in time
        // proves that the shortcut skipped it.
        menu.await("state", "MAIN_MENU", 2500);
        menu.await("open", "firstTierMenu+", 10000);
        // None of the four bar items shows the yellow focused image yet; x 100 lies on the bar
        // background, left of the items.
        assertEquals(N, menu.px(250, 995), "play");
        assertEquals(N, menu.px(800, 995), "extras");
        assertEquals(N, menu.px(1240, 995), "audio");
        assertEquals(N, menu.px(1600, 995), "subtitle");
        assertEquals(BAR, menu.px(100, 995));
    }

    @Test
    @Order(2)
    void arrowsMoveTheFocusAndDownOnTheLastItemClosesASubmenu() throws Exception {
        // RIGHT focuses extras and LEFT returns to play, and each focused item turns yellow.
        menu.keys(RIGHT);
        assertEquals(S, menu.px(800, 995));
        menu.keys(LEFT);
        assertEquals(S, menu.px(250, 995));
        menu.keys(RIGHT, OK);
        // Open screens are listed in presentation order, with "+" marking visible ones; extras
        // opens on top of the bar.
        assertEquals("playbackMenu+ firstTierMenu+ extrasMenu+ ", menu.ask("open"));
        assertEquals(S, menu.px(760, 768), "SF_Pilot");
        // Five DOWNs walk from the first extra at y 768 to the last one at y 930.
        menu.keys(DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(S, menu.px(760, 930), "INT_4");
        // DOWN on the last item closes the submenu and returns the focus to extras on the bar.
        menu.keys(DOWN);
        assertEquals("playbackMenu+ firstTierMenu+ ", menu.ask("open"));
        assertEquals(GREEN, menu.px(760, 930));
        assertEquals(N, menu.px(800, 995), "extras is back on the bar");
    }

    @Test
    @Order(3)
    void audioAndSubtitleMenusChangeTheStreamAndShowTheActiveChoice() throws Exception {
        // From extras, RIGHT reaches audio and OK opens its list with the active track
        // highlighted.
        menu.keys(RIGHT, OK);
        assertEquals(S, menu.px(1300, 900), "DTS is the active track");
        assertEquals(N, menu.px(1300, 930));
        // DOWN and OK choose the second track and close the list.
        menu.keys(DOWN, OK);
        assertEquals("playbackMenu+ firstTierMenu+ ", menu.ask("open"), "OK closes the list");
        assertEquals(N, menu.px(1240, 995), "audio is back on the bar");
        // OK reopens the list, which now shows the second row as the active one.
        menu.keys(OK);
        assertEquals(N, menu.px(1300, 900));
        assertEquals(S, menu.px(1300, 930), "the commentary is the active track");
        // DOWN on the last row closes the audio list; RIGHT and OK then open subtitles, whose
        // active row is "off" at y 930.
        menu.keys(DOWN);
        menu.keys(RIGHT, OK);
        assertEquals(S, menu.px(1600, 930), "subtitles off");
        // UP reaches the English row, OK selects it and closes the list, and the second OK reopens
        // the list to show the choice.
        menu.keys(UP, OK, OK);
        assertEquals(S, menu.px(1600, 900), "English subtitles");
        assertEquals(N, menu.px(1700, 930));
        // Two DOWNs go past the last row and close the list.
        menu.keys(DOWN, DOWN);
        assertEquals("playbackMenu+ firstTierMenu+ ", menu.ask("open"));
    }

    @Test
    @Order(4)
    void anExtraPlaysAndTheMenuComesBack() throws Exception {
        // Starting from subtitle, this path opens extras and plays one, after which the state
        // becomes VAM with only the playback screen open.
        menu.keys(LEFT, LEFT, OK, UP, UP, UP, UP, UP, OK);
        menu.await("state", "VAM", 5000);
        assertEquals("playbackMenu+ ", menu.ask("open"));
        // 30 s lets the extra play through; the menu then comes back with the extras list reopened
        // at its first item.
        menu.await("state", "MAIN_MENU", 30000);
        menu.await("open", "extrasMenu+", 5000);
        assertEquals(S, menu.px(760, 768), "SF_Pilot");
        // Six DOWNs from the first item go past the last one and close the list.
        menu.keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals("playbackMenu+ firstTierMenu+ ", menu.ask("open"));
    }

    @Test
    @Order(5)
    void popUpDuringTheFeatureClosesAfter20sByDownAndByTopMenu() throws Exception {
        // LEFT returns to play and OK starts the feature; with no bar shown, the pixel is the
        // green backdrop.
        menu.keys(LEFT, OK);
        menu.await("state", "MAIN_FEATURE", 5000);
        assertEquals(GREEN, menu.px(250, 995));
        menu.keys(POPUP);
        assertEquals("playbackMenu+ firstTierMenu+ ", menu.ask("open"));
        // The pop-up bar is drawn with a colour that differs from both the main menu bar and the
        // backdrop.
        String popupBar = menu.px(100, 995);
        assertNotEquals(BAR, popupBar);
        assertNotEquals(GREEN, popupBar);
        // After 15 s of the 20 s timeout, a key is pressed; 10 s later, 25 s after opening, the
        // focus move is still visible.
        Thread.sleep(15000);
        menu.keys(RIGHT);
        Thread.sleep(10000);
        assertEquals(S, menu.px(800, 995), "a key restarts the 20 s");
        // It then closes within about 20 s of that key, leaving only the playback screen.
        menu.await("open", "=playbackMenu+ ", 15000);
        assertEquals(GREEN, menu.px(100, 995));

        // DOWN on the pop-up bar closes it at once.
        menu.keys(POPUP, DOWN);
        assertEquals("playbackMenu+ ", menu.ask("open"));
        // This path through the pop-up goes back to the main menu, as the top menu does.
        menu.keys(POPUP, LEFT, LEFT, OK);
        menu.await("state", "MAIN_MENU", 5000);
        menu.await("open", "firstTierMenu+", 5000);
        assertEquals(BAR, menu.px(100, 995));
    }

    @Test
    @Order(6)
    void closingTheWindowSavesTheResumePointAndQuits() throws Exception {
        // Sent raw rather than through ask, because the program can exit before it replies, and
        // ask would then throw.
        menu.in.println("close");
        assertTrue(menu.process.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, menu.process.exitValue());
        // Exactly two files must be in the program's storage slot under the store root.
        File[] slot = new File(store, "7fff5343/4003").listFiles();
        assertEquals(2, slot.length, "the .res and .prp files");
    }

    @Test
    @Order(7)
    void closingThePadQuitsWithoutSaving() throws Exception {
        // A fresh, empty store shows that closing the pad writes nothing at all.
        File empty = Files.createTempDirectory("store").toFile();
        Program p = new Program(empty, DesktopHarness.class);
        // This process starts from scratch and takes no shortcut, so the test waits up to 60 s for
        // the intro to finish.
        p.await("state", "MAIN_MENU", 60000);
        p.in.println("closepad");
        assertTrue(p.process.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, p.process.exitValue());
        assertFalse(new File(empty, "7fff5343").exists());
    }

    @Test
    @Order(8)
    void playerExampleRunsBothXletsAndTheMenuShowsInTheScene() throws Exception {
        // PlayerExample takes no commands; its stdout is read until the process ends.
        Program p = new Program(Files.createTempDirectory("store").toFile(), PlayerExample.class);
        StringBuilder out = new StringBuilder();
        Color bar = null;
        for (String l; (l = p.out.readLine()) != null; out.append(l).append('\n'))
            if (l.startsWith("state: ")) {
                // On each state line, the test waits 1 s for drawing and samples the real screen
                // with Robot, so bar keeps the pixel from after the last state change.
                Thread.sleep(1000);
                bar = new Robot().getPixelColor(250, 995);
            }
        assertEquals(0, p.process.waitFor());
        assertTrue(out.indexOf("menu xlet started\n") >= 0, out.toString());
        assertTrue(out.indexOf("TITLE: 4\n") >= 0 && out.indexOf("TITLE: 0\n") >= 0, "the title starts reached the menu");
        // "menu xlet destroyed" must follow MAIN_MENU with no other line in between.
        assertTrue(out.indexOf("state: MAIN_MENU\nmenu xlet destroyed\n") >= 0, out.toString());
        // Compared as a Color because Robot reads the screen, not the back buffer.
        assertEquals(new Color(0x707070), bar, "the play button in the stand-in's scene");
    }
}
