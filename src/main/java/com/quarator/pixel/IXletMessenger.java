package com.quarator.pixel;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IXletMessenger extends Remote {
	/**
	 * Delivers the message and allows for remote method invocation.
	 * 
	 * @param mesCode int mesCode is the code of the message
	 * @param message int message is the value delivered with the message
	 * @throws RemoteException rethrows remote exception
	 */
	void deliverMessage(int mesCode, int message) throws RemoteException;

}
