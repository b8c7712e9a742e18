// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.dvb.application;

import java.util.Vector;

import javax.tv.xlet.Xlet;

/** The xlets of the desktop player; the host registers them with addXlet. */
public class AppsDatabase {
    private static final AppsDatabase instance = new AppsDatabase();

    private final Vector xlets = new Vector();

    protected AppsDatabase() {
    }

    public static AppsDatabase getAppsDatabase() {
        return instance;
    }

    public AppProxy getAppProxy(AppID id) {
        XletProxy[] all = getXletProxies();
        for (int i = 0; i < all.length; i++)
            if (all[i].getAppID().equals(id))
                return all[i];
        return null;
    }

    /**
     * Desktop only (no BD-J member): registers an xlet, replacing one with the same id.
     * title: the title it is bound to (started by TitleContext.start), or -1 for a title-unbound xlet.
     */
    public XletProxy addXlet(Xlet xlet, AppID id, int title) {
        XletProxy proxy = new XletProxy(xlet, id, title);
        synchronized (xlets) {
            xlets.remove(getAppProxy(id));
            xlets.add(proxy);
        }
        return proxy;
    }

    /** Desktop only: the registered xlets. */
    public XletProxy[] getXletProxies() {
        synchronized (xlets) {
            return (XletProxy[]) xlets.toArray(new XletProxy[xlets.size()]);
        }
    }
}
