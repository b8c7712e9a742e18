/*
 * Links remote-control clients to a disc application. startBDTouch creates a RemoteCommandServer
 * and a BonjourService on the configured port, and passes this object to both as the callback. The
 * package-private methods forward player, menu-pane, key, file and sign-in requests to the
 * IBDTouchApplication given at construction. They also keep two maps and an array of logged-in
 * remote applications in step. The started flag turns true only after the server and service flags
 * have both been set, in either order.
 */
package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.BDTouchCustomResponse;
import com.evrarel.bdtouch.IBDTouchApplication;
import com.evrarel.bdtouch.IBDTouchElement;
import com.evrarel.bdtouch.IBDTouchEventListener;
import com.evrarel.bdtouch.IBDTouchRemoteApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

public final class BDTouch implements IBDTouchEventListener, BDTouchStatusListener {
    private BonjourService bonjour = null;
    private RemoteCommandServer server = null;
    private IBDTouchApplication bdTouchApplication = null;
    private String discName = null;
    private HashMap remoteApplications = new HashMap();
    /**
     * Keyed by session key alone, so two logins that share a session key keep only the later
     * application here.
     */
    private HashMap remoteApplicationsBySession = new HashMap();
    /**
     * Holds the logged-in applications in login order. It stays null until the first new login and
     * is rebuilt by login and SignOff.
     */
    private IBDTouchRemoteApplication[] list = null;
    private String newServiceTag = "_bdconnect._tcp.local.";
    private String newServiceName = "BD Touch";
    private int newPort = 2420;
    /**
     * Becomes true only when a notify callback finds the other start flag already set. endBDTouch
     * clears it.
     */
    private boolean started = false;
    private boolean startedServer = false;
    private boolean startedService = false;

    /**
     * Keeps the field defaults: port 2420, service tag "_bdconnect._tcp.local." and name "BD
     * Touch".
     */
    public BDTouch(IBDTouchApplication bdTouchApplication, String discName) {
        this.bdTouchApplication = bdTouchApplication;
        this.discName = discName;
    }

    public BDTouch(IBDTouchApplication bdTouchApplication, String discName, int newPort, String newServiceTag, String newServiceName) {
        this.bdTouchApplication = bdTouchApplication;
        this.discName = discName;
        this.newPort = newPort;
        this.newServiceName = newServiceName;
        this.newServiceTag = newServiceTag;
    }

    /**
     * Always returns true.
     */
    public static final boolean CanStart() {
        return true;
    }

    /**
     * startedServer is set before the Bonjour service is built, so a later
     * notifyBDTouchServiceStarted call alone is enough to set started. Any exception is logged and
     * gives false, even when the server was already created.
     */
    public synchronized boolean startBDTouch() {
        try {
            Log.info("Starting BD Touch Server for Disc.");
            this.server = new RemoteCommandServer(this, this.newPort);
            this.startedServer = true;
            this.bonjour = new BonjourService(this.newServiceTag, this.newServiceName, this, this.newPort);
            this.bonjour.register((InetAddress)null);
            return true;
        } catch (Exception e) {
            Log.error(e);
            return false;
        }
    }

    /**
     * Probes a BD Touch server on local port 2420 with a GET request. A null reply, or one
     * containing "Error", gives false.
     */
    private synchronized boolean hasBDTouchRunning() {
        new HttpClient("http://127.0.0.1:2420/bdconnect.bdt");
        String response = null;
        if ((response = HttpClient.send("http://127.0.0.1:2420/bdconnect.bdt?COMMAND=nbvadmverifybdt2")) != null) {
            if (response.indexOf("Error") != -1) {
                return false;
            }

            if (response.indexOf("") != -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does the same as startBDTouch() but lets the caller pass the address to register. This
     * overload is not synchronized and writes no start log line.
     */
    public boolean startBDTouch(InetAddress address) {
        boolean success = false;

        try {
            this.server = new RemoteCommandServer(this, this.newPort);
            this.startedServer = true;
            this.bonjour = new BonjourService(this.newServiceTag, this.newServiceName, this, this.newPort);
            this.bonjour.register(address);
            success = true;
        } catch (Exception e) {
            Log.error(e);
        }

        return success;
    }

    /**
     * Closes Bonjour before the server and drops both references. It always returns true, and
     * calling it before any start only clears started.
     */
    public boolean endBDTouch() {
        if (this.bonjour != null) {
            this.bonjour.close();
        }

        this.bonjour = null;
        if (this.server != null) {
            this.server.end();
        }

        this.server = null;
        this.started = false;
        return true;
    }

    /**
     * A null key returns null. Keys have the form remoteIp + "." + sessionKey.
     */
    public IBDTouchRemoteApplication getRemoteApplication(String key) {
        return key != null ? (IBDTouchRemoteApplication)this.remoteApplications.get(key) : null;
    }

    /**
     * Returns the array field itself, which is null before the first new login.
     */
    public IBDTouchRemoteApplication[] listRemoteApplications() {
        return this.list;
    }

    /**
     * Always returns false.
     */
    public boolean sendFile(OutputStream stream) {
        return false;
    }

    public IBDTouchEventListener getEventListener() {
        return this;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void keyPressed(int key) {
    }

    public void playSpeedChanged(int speed) {
    }

    public void titleEnd(int title) {
    }

    public void titleStart(int title) {
    }

    public void keyPressed(int key, IBDTouchRemoteApplication application) {
    }

    public String sendCustomMessage(IBDTouchRemoteApplication application, String message) {
        String response = null;
        RemoteApplication remoteApplication = (RemoteApplication)application;
        String encoded = new UrlEncoder().encode(message);
        String baseUrl = "http://" + remoteApplication.getRemoteIp() + ":2420/bdtouch.ipod";
        response = this.sendHttpGetRequest(baseUrl + "?" + encoded);
        return response;
    }

    public void playSpeedChanged(int speed, IBDTouchRemoteApplication application) {
    }

    public void titleEnd(int title, IBDTouchRemoteApplication application) {
    }

    public void titleStart(int title, IBDTouchRemoteApplication application) {
    }

    /**
     * A null command is ignored. "is_signed_in" also turns on custom sign-in before it is
     * registered. The server must exist, so call this only after startBDTouch.
     */
    public void addOverrideCommand(String command) {
        if (command != null) {
            if ("is_signed_in".equals(command)) {
                this.server.enableCustomSignIn(true);
            }

            this.server.registerCommand(command);
        }
    }

    /**
     * Each player method calls the player and returns true without checking any result.
     */
    boolean play() {
        this.bdTouchApplication.getBDTouchPlayer().play();
        return true;
    }

    boolean pause() {
        this.bdTouchApplication.getBDTouchPlayer().pause();
        return true;
    }

    boolean rewind() {
        this.bdTouchApplication.getBDTouchPlayer().rewind();
        return true;
    }

    boolean fastForward() {
        this.bdTouchApplication.getBDTouchPlayer().fastForward();
        return true;
    }

    boolean playChapter(int title, int chapter) {
        this.bdTouchApplication.getBDTouchPlayer().playTitleAtChapter(title, chapter);
        return true;
    }

    boolean previousChapter() {
        this.bdTouchApplication.getBDTouchPlayer().previousChapter();
        return true;
    }

    boolean nextChapter() {
        this.bdTouchApplication.getBDTouchPlayer().nextChapter();
        return true;
    }

    boolean setSubtitle(int subtitle) {
        this.bdTouchApplication.getBDTouchPlayer().setSubtitle(subtitle);
        return true;
    }

    boolean showSubtitle(boolean show) {
        this.bdTouchApplication.getBDTouchPlayer().showSubtitle(show);
        return true;
    }

    boolean setAngle(int angle) {
        this.bdTouchApplication.getBDTouchPlayer().setAngle(angle);
        return true;
    }

    boolean setAudio(int audio) {
        this.bdTouchApplication.getBDTouchPlayer().setAudio(audio);
        return true;
    }

    boolean hideAll() {
        this.bdTouchApplication.getPane().hideAll();
        return true;
    }

    /**
     * Pane element 0 is the one shown and hidden here. Only while it is off screen does this
     * switch its set and focus focusElement, and those steps come before it moves on screen. If it
     * is already on screen nothing changes, and true is still returned.
     */
    boolean showMainMenu(int set, int focusElement) {
        IBDTouchElement element;
        if (!(element = this.bdTouchApplication.getPane().getElement(0)).isOnScreen()) {
            element.switchSet(set);
            this.bdTouchApplication.getPane().getElement(focusElement).setFocus();
            element.moveOnScreen();
        }

        return true;
    }

    boolean hideMainMenu() {
        this.bdTouchApplication.getPane().getElement(0).moveOffScreen();
        return true;
    }

    /**
     * The menu leaves the screen first. A selected focus element is then unselected before it
     * takes focus.
     */
    boolean hideSubMenu(int menuElement, int focusElement) {
        this.bdTouchApplication.getPane().getElement(menuElement).moveOffScreen();
        if (this.bdTouchApplication.getPane().getElement(focusElement).isSelected()) {
            this.bdTouchApplication.getPane().getElement(focusElement).setUnSelection();
        }

        this.bdTouchApplication.getPane().getElement(focusElement).setFocus();
        return true;
    }

    boolean showSubMenu(int menuElement, int set, int focusElement) {
        IBDTouchElement element;
        if (!(element = this.bdTouchApplication.getPane().getElement(menuElement)).isOnScreen()) {
            element.switchSet(set);
            this.bdTouchApplication.getPane().getElement(focusElement).setFocus();
            element.moveOnScreen();
        }

        return true;
    }

    /**
     * Unlike showSubMenu, this neither checks whether the menu is on screen nor moves it.
     */
    boolean loadSetInMenuBlock(int menuElement, int set, int focusElement) {
        this.bdTouchApplication.getPane().getElement(menuElement).switchSet(set);
        this.bdTouchApplication.getPane().getElement(focusElement).setFocus();
        return true;
    }

    boolean playSound(int sound) {
        this.bdTouchApplication.getBDTouchPlayer().playSound(sound);
        return true;
    }

    boolean turnSoundEffectsOnOff(boolean on) {
        this.bdTouchApplication.getBDTouchPlayer().turnOnSoundEffects(on);
        return true;
    }

    /**
     * login runs and the logged-in flag is set only when the application allows it. The return
     * value is the application's answer.
     */
    boolean allowLogin(RemoteApplication application) {
        boolean allowed;
        if (allowed = this.bdTouchApplication.allowLogin(application)) {
            this.login(application);
            application.setLoggedIn(true);
        }

        return allowed;
    }

    /**
     * The session map is always overwritten. When the ip.session key already exists, only the map
     * entry is replaced, and the array keeps the earlier object.
     */
    boolean login(IBDTouchRemoteApplication application) {
        String key = application.getRemoteIp() + "." + application.getSessionKey();
        this.remoteApplicationsBySession.put(application.getSessionKey(), application);
        if (this.remoteApplications.get(key) != null) {
            this.remoteApplications.put(key, application);
            return true;
        } else {
            this.remoteApplications.put(key, application);
            if (this.list == null) {
                // The map was just added to, so on the first login its size is 1 and the new entry
                // goes at index 0.
                this.list = new IBDTouchRemoteApplication[this.remoteApplications.size()];
                this.list[0] = application;
            } else {
                // grow the list by one and append the new application
                IBDTouchRemoteApplication[] applications = new IBDTouchRemoteApplication[this.remoteApplications.size()];
                // Example: with [A] in the array and a new key B, the map size is 2, A is copied
                // to index 0 and B is stored at index 1.
                int length = this.list.length;

                for(int i = 0; i < length; ++i) {
                    applications[i] = this.list[i];
                }

                applications[length] = application;
                this.list = applications;
            }

            return true;
        }
    }

    boolean sendKey(int key) {
        this.bdTouchApplication.getKeyHandler().handleKey(key);
        return true;
    }

    String getFullPathToFile(String path) {
        return this.bdTouchApplication.convertRelativePathToFullPath(path);
    }

    boolean requestToSendFile(String path) {
        return this.bdTouchApplication.requestToSendFile(path);
    }

    void fileSentComplete() {
        this.bdTouchApplication.fileSentComplete();
    }

    void fileSentError() {
        this.bdTouchApplication.fileSentError();
    }

    String getPlaylist() {
        return this.bdTouchApplication.getPlaylist();
    }

    String getLayout() {
        return this.bdTouchApplication.getLayout();
    }

    /**
     * Clears the flag, notifies the application, and removes the entry from both maps. The array
     * is then rebuilt without this object, compared by identity. Example: [A, B, C] with B signing
     * off gives [A, C].
     */
    void SignOff(RemoteApplication application) {
        application.setLoggedIn(false);
        this.bdTouchApplication.remoteApplicationSignOff(application);
        this.remoteApplicationsBySession.remove(application.getSessionKey());
        this.remoteApplications.remove(application.getRemoteIp() + "." + application.getSessionKey());
        IBDTouchRemoteApplication[] applications = new IBDTouchRemoteApplication[this.remoteApplications.size()];
        int length = this.list.length;
        int count = 0;

        for(int i = 0; i < length; ++i) {
            // keep every entry except the one signing off
            if (this.list[i] != application && count < applications.length) {
                applications[count++] = this.list[i];
            }
        }

        this.list = applications;
    }

    String getOrganizationId() {
        return this.bdTouchApplication.getOrganizationId();
    }

    String getAppId() {
        return this.bdTouchApplication.getApplicationId();
    }

    BDTouchCustomResponse handleCustomResponse(String command, Properties properties) {
        return this.bdTouchApplication.handleCustomResponse(command, properties);
    }

    BDTouchCustomResponse sendValidSignIn(String sessionId, StringBuffer buffer) {
        return this.bdTouchApplication.sendValidSignIn(sessionId, buffer);
    }

    /**
     * Sends a GET request with an Accept header and joins the reply lines with no separators. Any
     * exception is logged and gives null.
     */
    private String sendHttpGetRequest(String address) {
        String result = null;

        try {
            URL url = new URL(address);
            HttpURLConnection connection;
            (connection = (HttpURLConnection)url.openConnection()).setRequestProperty("Accept", "text/text");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = null;
            StringBuffer buffer = new StringBuffer();

            while((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            reader.close();
            result = buffer.toString();
        } catch (Exception e) {
            Log.error(e);
        }

        return result;
    }

    /**
     * Works with notifyBDTouchServerStarted so that either call order ends with started set once
     * both have run.
     */
    public void notifyBDTouchServiceStarted() {
        this.startedService = true;
        if (this.startedServer) {
            this.started = true;
        }

    }

    public void notifyBDTouchServerStarted() {
        this.startedServer = true;
        if (this.startedService) {
            this.started = true;
        }

    }
}
