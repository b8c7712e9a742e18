/*
 * Receives title start and stop notices on the menu side, either as inter-Xlet calls through
 * deliverMessage or, on PC, as MessageHub codes through receive. On a start it focuses the screen
 * and then redirects, changes the player state or resumes playback. On a stop it resets the
 * renderer, stops the player and closes the session unless auto-resume is on. Unrecognised codes
 * are ignored.
 */
package com.quarator.pixel.xlet;

import com.quarator.pixel.IXletMessenger;
import com.quarator.pixel.MessageCodes;
import com.quarator.pixel.RemoteLookup;

import java.rmi.RemoteException;

import unnamed.Region;
import unnamed.Logger;
import unnamed.MessageListener;
import unnamed.SessionManager;
import unnamed.TitleJumper;
import unnamed.FeatureState;
import unnamed.PlayerController;
import unnamed.ScreenManager;
import unnamed.ScreenRenderer;

public class StandardMenuXletRemote implements IXletMessenger, MessageListener {

	
	private int[] notificiation = { 4557,
			4556 };
	/**
	 * Deliver message.
	 * 
	 * @param messageCode the message Code used to indicate a title being started or stopped
	 * @param title the value of player status register 4
	 * @throws RemoteException the remote exception
	 */
	public void deliverMessage(int messageCode, int title) throws RemoteException {
		
		switch (messageCode) {
		case MessageCodes.TITLE_START:
			onTitleStart(title);
			break;
		case MessageCodes.TITLE_STOP:
			ScreenRenderer.getInstance().reset();
			PlayerController.getInstance().stop();
			if(!ScreenManager.autoResume) SessionManager.getInstance().close();
			break;

		default:
			break;
		}
	}
	
	public boolean receive(int code, Object data) {
		
		switch (code) {
		case 4556:
			onTitleStart((Integer) data);
			return false;
		case 4557:
			PlayerController.getInstance().stop();
			return false;
		} 
		
		// Returns false for the two codes handled above and true for any other code.
		return true;
	}

	public int[] listeningOn() {
		return notificiation;
	}
	
	private void onTitleStart(int title){
		ScreenManager.focusScreen();
		
		Logger.log("TITLE: " + title);
		
		if(Region.isOnPC && title == RemoteLookup.menuTitleId){
			// on PC, the menu title jumps to title 3
			TitleJumper.getInstance().jumpToTitle(RemoteLookup.menuTitleId - 85);
			// Returning here skips the resume at the end of this method.
			return;
		}
		
		// For title 0 with a current state, the two forced-trailer states move to
		// TOP_MENU_CHECKPOINT and then resume. Any other state whose required title is not 0 goes
		// to MAIN_MENU without resuming. Otherwise, and for every other title, the player resumes.
		if(title == 0){
			FeatureState fs = PlayerController.getInstance().getCurrentState();
			
			if(fs != null){
				if("FORCED_TRAILER".equals(fs.getStateName()) || "INTL_FORCED_TRAILER".equals(fs.getStateName())){
					PlayerController.getInstance().enterState("TOP_MENU_CHECKPOINT");
				} else {
					if(fs.getRequiredTitle() != 0){
						PlayerController.getInstance().navigateTo("MAIN_MENU");
						return;
					}
				}
			}
			
			
		} 
		
		PlayerController.getInstance().resume();
		
	}
}
