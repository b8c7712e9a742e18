// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.dvb.io.ixc;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.tv.xlet.XletContext;

/**
 * Inter-xlet communication inside one JVM: objects are bound under
 * "/<dvb.org.id>/<dvb.app.id>/<name>" of the binding xlet and looked up by that path.
 */
public class IxcRegistry {
    private static final Hashtable bound = new Hashtable();

    private IxcRegistry() {
    }

    public static void bind(XletContext xc, String name, Remote obj) throws AlreadyBoundException {
        String path = path(xc, name);
        synchronized (bound) {
            if (bound.containsKey(path))
                throw new AlreadyBoundException(path);
            bound.put(path, obj);
        }
    }

    public static void unbind(XletContext xc, String name) throws NotBoundException {
        if (xc == null || bound.remove(path(xc, name)) == null)
            throw new NotBoundException(name);
    }

    public static Remote lookup(XletContext xc, String path) throws NotBoundException, RemoteException {
        Remote obj = (Remote) bound.get(path);
        if (obj == null)
            throw new NotBoundException(path);
        return obj;
    }

    private static String path(XletContext xc, String name) {
        return "/" + xc.getXletProperty("dvb.org.id") + "/" + xc.getXletProperty("dvb.app.id") + "/" + name;
    }
}
