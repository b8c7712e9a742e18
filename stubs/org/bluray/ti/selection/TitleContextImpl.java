// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.ti.selection;

import java.util.Vector;

import javax.tv.service.selection.ServiceContentHandler;

import org.bluray.system.RegisterAccess;
import org.bluray.ti.Title;
import org.bluray.ti.TitleImpl;
import org.dvb.application.AppsDatabase;
import org.dvb.application.XletProxy;

/** The one service context of the desktop player: title selection and the playing content handlers. */
public class TitleContextImpl implements TitleContext {
    private static final TitleContextImpl instance = new TitleContextImpl();

    private final Vector handlers = new Vector();

    protected TitleContextImpl() {
    }

    public static TitleContextImpl getInstance() {
        return instance;
    }

    /**
     * Selects the title in the background, as a player does: PSR 4 = title number, the running
     * title-bound xlets are destroyed, then those bound to the title are started.
     */
    public void start(Title title, boolean startMode) throws SecurityException {
        final int number = ((TitleImpl) title).getTitleNumber();
        new Thread(new Runnable() {
            public void run() {
                select(number);
            }
        }, "title " + number).start();
    }

    private synchronized void select(int number) {
        RegisterAccess.getInstance().setPSR(4, number);
        XletProxy[] xlets = AppsDatabase.getAppsDatabase().getXletProxies();
        for (int i = 0; i < xlets.length; i++)
            if (xlets[i].getTitle() >= 0)
                xlets[i].destroy();
        for (int i = 0; i < xlets.length; i++)
            if (xlets[i].getTitle() == number)
                xlets[i].launch();
    }

    public ServiceContentHandler[] getServiceContentHandlers() {
        synchronized (handlers) {
            return (ServiceContentHandler[]) handlers.toArray(new ServiceContentHandler[handlers.size()]);
        }
    }

    /** Desktop only: a player registers itself while it presents content. */
    public void addHandler(ServiceContentHandler handler) {
        if (!handlers.contains(handler))
            handlers.add(handler);
    }

    /** Desktop only. */
    public void removeHandler(ServiceContentHandler handler) {
        handlers.remove(handler);
    }
}
