/*
 * Starts a BD Touch service on the port in the first argument and hands the factory one object
 * that acts as the application, its player and its menu pane. main checks the arguments and exits
 * with 2 on bad usage or 1 if the service does not start. With a second port it also starts a
 * launcher, then blocks the main thread on a private monitor so the process stays up. Most player
 * and element calls are only printed with a "disc:" prefix, some are ignored, and the pane gives
 * out a new Element for each number.
 */
package com.evrarel.bdtouch.example;

import com.evrarel.bdtouch.BDTouchCustomResponse;
import com.evrarel.bdtouch.BDTouchServiceFactory;
import com.evrarel.bdtouch.IBDTouchApplication;
import com.evrarel.bdtouch.IBDTouchElement;
import com.evrarel.bdtouch.IBDTouchKeyHandler;
import com.evrarel.bdtouch.IBDTouchPlayer;
import com.evrarel.bdtouch.IBDTouchRemoteApplication;
import com.evrarel.bdtouch.IBDTouchService;
import com.evrarel.bdtouch.IBDTouchVisualPane;
import com.evrarel.bdtouch.LGBDTouchLauncher;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Example: the disc application's part of BD Touch. It hands the factory an
 * IBDTouchApplication (this class, which is also its player and its menu pane
 * and prints what it is asked to do) and starts the service on the port given
 * on the command line. With "-lg PORT" it also starts the LG player's proxy on
 * PORT, which passes commands on to the disc's server at 127.0.0.1:2420.
 *
 * Usage: BDTouchExample PORT [-lg PORT]
 */
public final class BDTouchExample implements IBDTouchApplication, IBDTouchPlayer, IBDTouchVisualPane {

    public static void main(String[] args) throws Exception {
        // Only two forms pass: one argument, or three with "-lg" second. For example "8080 -lg
        // 9090" passes, while "8080 -lg" (two arguments) and "8080 9090" do not.
        if (args.length != 1 && !(args.length == 3 && "-lg".equals(args[1]))) {
            System.err.println("usage: BDTouchExample PORT [-lg PORT]");
            System.exit(2);
        }
        // A port that is not a number throws NumberFormatException here and ends main without the
        // usage message.
        int port = Integer.parseInt(args[0]);
        // These ids are the same strings that getOrganizationId and getApplicationId return.
        IBDTouchService service = BDTouchServiceFactory.create(new BDTouchExample(), "Example Disc", port,
                "example-org", "example-app");
        // A false return ends the process with exit code 1 before anything else starts.
        if (!service.startBDTouch()) {
            System.err.println("BD Touch could not start on port " + port);
            System.exit(1);
        }
        System.out.println("BD Touch is listening on port " + port);
        if (args.length == 3) {
            // The instance is not kept; only its constructor is called.
            new LGBDTouchLauncher(Integer.parseInt(args[2]));
            System.out.println("LG BD Touch proxy is listening on port " + args[2]);
        }
        // Nothing calls notify on this monitor, so wait returns only if the thread is interrupted.
        // The synchronized block is required, or wait throws IllegalMonitorStateException.
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }

    private static void say(String what) {
        System.out.println("disc: " + what);
    }

    // the application

    public boolean allowLogin(IBDTouchRemoteApplication device) {
        // Every device is accepted after it is logged.
        say("sign in of " + device.getApplicationName() + " from " + device.getRemoteIp());
        return true;
    }
    public void remoteApplicationSignOff(IBDTouchRemoteApplication device) {
        say("sign out of " + device.getApplicationName());
    }
    public String getOrganizationId() {
        return "example-org";
    }
    public String getApplicationId() {
        return "example-app";
    }
    public String getLayout() {
        // The layout and the playlist are both empty documents.
        return "<LAYOUT></LAYOUT>";
    }
    public String getPlaylist() {
        return "<PLAYLIST></PLAYLIST>";
    }
    /**
     * The same object serves as the application, the player and the pane, so no separate instances
     * exist.
     */
    public IBDTouchPlayer getBDTouchPlayer() {
        return this;
    }
    public IBDTouchVisualPane getPane() {
        return this;
    }
    /**
     * There is no focused button and no key handler; callers get null for both.
     */
    public IBDTouchElement getFocusedButton() {
        return null;
    }
    public IBDTouchKeyHandler getKeyHandler() {
        return null;
    }
    public String convertRelativePathToFullPath(String path) {
        // The root comes from the bluray.vfs.root system property and defaults to "." (the working
        // directory).
        String root = System.getProperty("bluray.vfs.root", ".");
        // The trailing separator in the prefix check keeps a sibling folder such as "root2" from
        // counting as inside "root". With root "." and path "BDMV/index.bdmv" the result is
        // "./BDMV/index.bdmv", not the canonical form. A path such as "../x" resolves outside the
        // root and gives null.
        try {
            // a path leading out of the disc root gets no full path
            return new File(root, path).getCanonicalPath().startsWith(new File(root).getCanonicalPath() + File.separator) ? root + "/" + path : null;
        } catch (IOException e) {
            // getCanonicalPath can fail with IOException; the path then gets no full path either.
            return null;
        }
    }
    public boolean requestToSendFile(String path) {
        // Every request to send a file is granted.
        return true;
    }
    public void fileSentComplete() {
    }
    public void fileSentError() {
    }
    public void callrepaint() {
    }
    public BDTouchCustomResponse handleCustomResponse(String command, Properties parameters) {
        // Every custom command gets a response built from false and a message naming the command.
        return new BDTouchCustomResponse(false, "The command " + command + " is not known to this disc.");
    }
    public BDTouchCustomResponse sendValidSignIn(String sessionId, StringBuffer playlistAndLayout) {
        // Returns null for every sign-in.
        return null;
    }

    // the player

    public void play() {
        say("play");
    }
    public void pause() {
        say("pause");
    }
    public void fastForward() {
        say("fast forward");
    }
    public void rewind() {
        say("rewind");
    }
    public void nextChapter() {
        say("next chapter");
    }
    public void previousChapter() {
        say("previous chapter");
    }
    public void playTitleAtChapter(int title, int chapter) {
        say("play title " + title + " at chapter " + chapter);
    }
    public void setAudio(int stream) {
        say("audio stream " + stream);
    }
    public void setSubtitle(int stream) {
        say("subtitle stream " + stream);
    }
    public void showSubtitle(boolean show) {
        say("subtitles " + (show ? "on" : "off"));
    }
    public void playSound(int sound) {
        say("sound effect " + sound);
    }
    /**
     * setAngle and the setters below ignore their arguments without printing anything.
     */
    public void setAngle(int angle) {
    }
    public void setMediaTime(long milliseconds) {
    }
    public void setSize(int width, int height) {
    }
    public void setSpeed(float rate) {
    }
    public void turnOnSoundEffects(boolean on) {
    }
    /**
     * The playlist number and the duration are both reported as 0, while the player is always
     * reported as created.
     */
    public int getCurrentPlaylist() {
        return 0;
    }
    public long getDuration() {
        return 0;
    }
    public boolean isPlayerCreated() {
        return true;
    }

    // the pane: its elements are the menus and buttons of the disc's menu, by number

    public IBDTouchElement getElement(int number) {
        // Each call builds a new Element, so two calls with the same number give distinct objects
        // that share no state.
        return new Element(number);
    }
    public void hideAll() {
        say("all hidden");
    }
    public int numElements() {
        // Reports 0 elements even though getElement accepts any number.
        return 0;
    }

    /**
     * Holds only its number. Both state queries answer false, the moves, focus and set switch are
     * printed, and the other calls do nothing.
     */
    private static final class Element implements IBDTouchElement {
        private final int number;

        Element(int number) {
            this.number = number;
        }
        public boolean isOnScreen() {
            return false;
        }
        public boolean isSelected() {
            return false;
        }
        public void moveOnScreen() {
            say("element " + number + " on screen");
        }
        public void moveOffScreen() {
            say("element " + number + " off screen");
        }
        public void setFocus() {
            say("focus on element " + number);
        }
        public void switchSet(int set) {
            say("element " + number + " switched to set " + set);
        }
        public void addImage(String setId, Component component) {
        }
        public void setFocusByParent() {
        }
        public void fireDownButton() {
        }
        public void fireRightButton() {
        }
        public void fireLeftButton() {
        }
        public void fireUpButton() {
        }
        public void setLeaveFocus() {
        }
        public void setSelection() {
        }
        public void setUnSelection() {
        }
        public void setVisibility(boolean visible) {
        }
        public void setSetVisibility(boolean visible) {
        }
        public void setInitVisibility(boolean visible) {
        }
    }
}
