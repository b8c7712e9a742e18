package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.IBDTouchLogger;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * The SDK logger (static: to the IBDTouchLogger set, else System.out) and the
 * private remote control (instance: sends key codes to the component that has
 * the focus, as the player's remote control would).
 */
public final class Log {
    private static IBDTouchLogger logger = null;

    /** Whether the default applications send the disc's metadata list. */
    public boolean metadataListEnabled = false;

    public static void setLogger(IBDTouchLogger newLogger) {
        logger = newLogger;
    }

    public static void info(String message) {
        if (logger != null) {
            logger.info(message);
        } else {
            System.out.println("BDTouch: " + message);
        }
    }

    public static void error(Throwable e) {
        if (logger != null) {
            // Only the exception's string form is logged; the stack trace is not passed on.
            logger.error(String.valueOf(e));
        } else {
            System.out.println("BDTouch error: " + e);
        }
    }

    /**
     * Presses and releases a key on the focused component.
     *
     * @param keyCode the key code (VK_ or a BD-J remote control key)
     */
    public void sendKey(int keyCode) {
        Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // With no focused component the key is dropped without notice.
        if (target == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // dispatchEvent delivers the event straight to the component, not through the event queue.
        // Press and release share one timestamp and no modifiers.
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    /**
     * Sends a player command (415 play, 19 pause, 417 fast forward, 412 rewind, 424/425
     * previous/next chapter) as its remote control key.
     */
    public void sendCommand(int command) {
        // The command number is used unchanged as the key code.
        sendKey(command);
    }
}
