// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.dvb.application;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

/** Desktop only: one registered xlet, its state and its XletContext. */
public class XletProxy implements AppProxy, XletContext {
    private final Xlet xlet;
    private final AppID id;
    private final int title;
    private int state = NOT_LOADED;

    XletProxy(Xlet xlet, AppID id, int title) {
        this.xlet = xlet;
        this.id = id;
        this.title = title;
    }

    public AppID getAppID() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public synchronized int getState() {
        return state;
    }

    public Object getXletProperty(String key) {
        if ("dvb.org.id".equals(key))
            return Integer.toHexString(id.getOID());
        if ("dvb.app.id".equals(key))
            return Integer.toHexString(id.getAID());
        return null;
    }

    /** Starts the xlet in the background, as a player does. */
    public void start() {
        new Thread(new Runnable() {
            public void run() {
                launch();
            }
        }, "xlet " + id).start();
    }

    /** initXlet (when not loaded or destroyed) and startXlet, on the calling thread. */
    public synchronized void launch() {
        try {
            if (state == NOT_LOADED || state == DESTROYED)
                xlet.initXlet(this);
            if (state != STARTED)
                xlet.startXlet();
            state = STARTED;
        } catch (XletStateChangeException e) {
            e.printStackTrace();
            state = DESTROYED;
        }
    }

    /** destroyXlet(true) when the xlet is running. */
    public synchronized void destroy() {
        try {
            if (state == STARTED)
                xlet.destroyXlet(true);
        } catch (XletStateChangeException e) {
            e.printStackTrace();
        }
        state = DESTROYED;
    }
}
