// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

import org.bluray.ti.selection.TitleContextImpl;

/** The desktop player has one service context for all xlets: the shared TitleContextImpl. */
public abstract class ServiceContextFactory {
    private static final ServiceContextFactory instance = new ServiceContextFactory() {
    };

    protected ServiceContextFactory() {
    }

    public static ServiceContextFactory getInstance() {
        return instance;
    }

    public ServiceContext getServiceContext(XletContext ctx) throws SecurityException, ServiceContextException {
        return TitleContextImpl.getInstance();
    }

    public ServiceContext[] getServiceContexts() {
        return new ServiceContext[] { TitleContextImpl.getInstance() };
    }
}
