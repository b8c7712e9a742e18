/*
 * Reports title start and stop to the messenger bound by the menu application, passing the value
 * read from player status register 4. initXlet stores the context in a static field and copies the
 * dvb.org.id property into RemoteLookup.orgId. That copy must happen before the first lookup,
 * because the lookup path is built from it. startXlet sends TITLE_START only when the owning
 * application is already started or paused, while destroyXlet sends TITLE_STOP without that check.
 * Remote and binding failures are logged rather than rethrown.
 */
package com.quarator.pixel;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.bluray.system.RegisterAccess;

public class TitleBoundXlet implements	Xlet {

	/** The xlet context. */
	private static javax.tv.xlet.XletContext xletContext;

	/**
	 * Destroy xlet.
	 * 
	 * @param arg0 the argument passed by OCAP/JVM 
	 * @throws XletStateChangeException
	 */
	public void destroyXlet(boolean arg0) throws XletStateChangeException {
		IXletMessenger messenger;
		try {
			MessengerLocator.log("destroy TitleBoundXlet_VAM called!");
			int title= getPlayerStatusRegister();
			messenger = MessengerLocator.getMessenger(xletContext);
			messenger.deliverMessage(MessageCodes.TITLE_STOP, title);
		} catch (RemoteException remote) {
			MessengerLocator.log("Remote calling exception for SMX "
					+ remote);
		} catch (NotBoundException nb) {
			MessengerLocator.log("No such messenger in IXC" + nb);
		}
	}

	/**
	 * Inits the xlet.
	 * 
	 * @param context the xlet context
	 * @throws XletStateChangeException
	 */
	public void initXlet(javax.tv.xlet.XletContext context)
			throws XletStateChangeException {

		xletContext = context;
		MessengerLocator.log("In Init TitleBoundXlet_VAM!");
		RemoteLookup.orgId = xletContext.getXletProperty("dvb.org.id").toString();

	}

	/**
	 * Pause xlet.
	 */
	public void pauseXlet() {

	}

	/**
	 * Start xlet.
	 * 
	 * @throws XletStateChangeException
	 */
	public void startXlet() throws XletStateChangeException {
		MessengerLocator.log("This is TitleBoundXlet_VAM starting!");
		try {
			int title = getPlayerStatusRegister();
			
			// When ensureAppStarted has just requested the start, no message is sent on this call.
			if (MessengerLocator.ensureAppStarted()) {
			IXletMessenger messenger;
			messenger = MessengerLocator.getMessenger(xletContext);

			messenger.deliverMessage(MessageCodes.TITLE_START, title);
			}
		}
		catch (RemoteException remote) {
			MessengerLocator.log("Remote calling exception for SMX "
					+ remote);
		} catch (NotBoundException nb) {
			MessengerLocator.log("No such messenger in IXC" + nb);
		}
	}
	
	public int getPlayerStatusRegister(){
		RegisterAccess regAccess = RegisterAccess.getInstance();
		return regAccess.getPSR(4);
	}

}
