/*
 * Runs as a separate JVM that is controlled over stdin and stdout. main constructs a PCStarter on
 * a background thread and meanwhile answers one command per input line, printing exactly one line
 * that starts with "@" for each, so a caller can skip any other output. Commands that need the
 * window first wait until the starter exists. Key events and close requests run on the AWT event
 * thread, keys synchronously and closes asynchronously. The read-only commands read state straight
 * from singletons and from the back buffer.
 */
package com.quarator.pixel.xlet;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import unnamed.Application;
import unnamed.BackgroundService;
import unnamed.ScreenBase;
import unnamed.ScreenManager;

/**
 * Test helper run in its own JVM: starts the desktop program as PCStarter.main does (on
 * another thread) and answers lines on stdin with "@..." lines: "key CODE" (pressed and
 * released at the window's key listeners, once the window is up), "state", "open" (the open
 * screens, "+" when visible), "px X Y" (back-buffer pixel), "close" / "closepad".
 */
public class DesktopHarness {

    /**
     * volatile because the constructing thread writes it while the stdin loop polls it.
     */
    private static volatile PCStarter starter;

    public static void main(String[] args) throws Exception {
        // Construction happens on its own thread so that commands such as "state" and "open" can
        // be answered while startup is still running.
        new Thread() {
            public void run() {
                starter = new PCStarter();
            }
        }.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            final String[] a = line.trim().split(" ");
            // Stays empty for key, close and unknown commands, so the caller still gets a bare "@"
            // line as the acknowledgement.
            String out = "";
            if (a[0].equals("key") || a[0].startsWith("close")) {
                // Polls every 100 ms until the background thread has assigned the window.
                while (starter == null)
                    Thread.sleep(100);
            }
            if (a[0].equals("key")) {
                // Press and then release; key uses invokeAndWait, so each event is fully handled
                // before the next one and before the reply.
                key(starter, KeyEvent.KEY_PRESSED, Integer.parseInt(a[1]));
                key(starter, KeyEvent.KEY_RELEASED, Integer.parseInt(a[1]));
            } else if (a[0].equals("state")) {
                out = Application.getInstance().getCurrentState() == null ? "none"
                        : Application.getInstance().getCurrentState().getStateName();
            } else if (a[0].equals("open")) {
                List l = BackgroundService.getInstance().getPresentations();
                for (int i = 0; i < l.size(); i++) {
                    ScreenBase s = (ScreenBase) l.get(i);
                    out += s.getId() + (s.isVisible() ? "+ " : " ");
                }
            } else if (a[0].equals("px") && ScreenManager.backBuffer != null) {
                // getRGB returns ARGB, so an opaque pure green prints as ff00ff00.
                out = Integer.toHexString(((BufferedImage) ScreenManager.backBuffer)
                        .getRGB(Integer.parseInt(a[1]), Integer.parseInt(a[2])));
            } else if (a[0].startsWith("close")) {
                // "close" targets the main window, and "closepad" targets the playback pad
                // returned by PCStarter.getPlaybackPad.
                final Frame f = a[0].equals("close") ? starter : PCStarter.getPlaybackPad(starter);
                // invokeLater lets the reply be printed without waiting for the closing handlers,
                // which can end the process.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        WindowListener[] l = f.getWindowListeners();
                        // windowClosing is called on each listener directly, with the event a
                        // user's close click would produce.
                        for (int i = 0; i < l.length; i++)
                            l[i].windowClosing(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
            System.out.println("@" + out);
        }
    }

    private static void key(final Frame f, final int id, final int code) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // With no modifiers and an undefined key char, the listeners can act only on the
                // key code.
                KeyEvent e = new KeyEvent(f, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
                KeyListener[] l = f.getKeyListeners();
                for (int i = 0; i < l.length; i++) {
                    if (id == KeyEvent.KEY_PRESSED)
                        l[i].keyPressed(e);
                    else
                        l[i].keyReleased(e);
                }
            }
        });
    }
}
