/*
 * Finds the messenger that the menu application binds in the inter-Xlet registry, and makes sure
 * the application that owns it is running. getMessenger keeps the first stub it finds in a static
 * field, so the lookup path is built from RemoteLookup.orgId as it stands at that first call.
 * ensureAppStarted only asks the application proxy to start, and reports whether the application
 * was already active.
 */
package com.quarator.pixel;

import java.io.IOException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.tv.xlet.XletContext;

import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppsDatabase;
import org.dvb.io.ixc.IxcRegistry;
import org.dvb.test.DVBTest;

public class MessengerLocator {
	private static IXletMessenger messenger;

	public static IXletMessenger getMessenger(XletContext xletContext)
			throws RemoteException,
			NotBoundException {
		if (messenger == null) {
			messenger = (IXletMessenger) IxcRegistry.lookup(xletContext,RemoteLookup.buildLookupPath(RemoteLookup.appId));
		}
		if (messenger == null) {
			log("smxMessenger is NULL!!!");
		} else {
			log("smxMessenger is NOT NULL!");
		}
		return messenger;
	}

	public static boolean ensureAppStarted() {
		AppsDatabase apps_db = AppsDatabase.getAppsDatabase();
		AppProxy aProxy = apps_db.getAppProxy(new AppID(Integer.parseInt(
				RemoteLookup.orgId, 16), Integer.parseInt(RemoteLookup.appId, 16)));
		int SMX_State = aProxy.getState();

		/**
		 * Check if the SMX is in state 0 or 3. If not, start will be called.
		 */
		if (SMX_State == AppProxy.STARTED || SMX_State == AppProxy.PAUSED) {
			return true;
		}
		log("SMX_State != AppProxy.STARTED  " + SMX_State);
		// Returning false after requesting the start tells startXlet to skip the lookup and the
		// message for this call.
		aProxy.start();
		log("Called start application");
		return false;
	}

	public static void log(String mesg) {
		try {
			DVBTest.log(mesg, 0);
		} catch (IOException ioe) {

		}
	}

}
