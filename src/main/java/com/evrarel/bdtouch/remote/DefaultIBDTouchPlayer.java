package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.IBDTouchCorePlayer;
import com.evrarel.bdtouch.IBDTouchKeyHandler;
import com.evrarel.bdtouch.IBDTouchPlayer;
import com.evrarel.bdtouch.playlist.VfsRootConfig;

/**
 * Fallback player that drives the BD-J players directly. Each transport call goes to the core
 * player if one is set. Otherwise it acts on the players found by updatePlayerList and then
 * forwards a key command through remoteControl.
 */
public class DefaultIBDTouchPlayer implements IBDTouchPlayer {

	private Log remoteControl = null;
	private java.util.ArrayList players = new java.util.ArrayList();
	private javax.media.Player activePlayer = null;
	private IBDTouchCorePlayer playerInstance = null;
	private javax.tv.xlet.XletContext xletContext = null;

	/**
	 * remoteControl is used by every fallback transport command, so it must not be null once those
	 * are called.
	 */
	protected DefaultIBDTouchPlayer(Log remoteControl) {
		this.remoteControl = remoteControl;

	}
	
	/**
	 * Allows an active player/handler to be set that will get used instead
	 * of searching for active players.
	 * 
	 * @param player
	 */
	protected void setActivePlayer(javax.media.Player player) {
		activePlayer = player;
		
	}
	
	/**
	 * Sets the BD-J Core player instance for use by BD-Touch.
	 * 
	 * @param player
	 */
	protected void setBDTCorePlayer(IBDTouchCorePlayer player) {
		playerInstance = player;
		
	}
	
	/**
	 * Set the XletContext that will be used to restrict theservice contexts 
	 * and serice handlers.  If this is set, then only the services/video 
	 * associated with the Xlet will be used.
	 * 
	 * @param context
	 */
	protected void setXletContext(javax.tv.xlet.XletContext context) {
		xletContext = context;
	}

	/**
	 * Configure the list of available BD-J players.
	 */
	private void updatePlayerList() {
		// Sources are tried in a fixed order and only the first that applies is used: the explicit
		// active player, then the Xlet's own service context, then every service context on
		// screen.
		players.clear();

		// first check if they have set an active player
		if(activePlayer != null) {
			// An explicit active player replaces any search, even if other players are presenting.
			players.add(activePlayer);
			return;
		}
		
		// if a context is set, put in only the associated players
		if(xletContext != null) {
			try {
				 javax.tv.service.selection.ServiceContext serviceContext = javax.tv.service.selection.ServiceContextFactory.getInstance().getServiceContext(xletContext);
				 
				 javax.tv.service.selection.ServiceContentHandler[] handlers = serviceContext.getServiceContentHandlers();
				 for (javax.tv.service.selection.ServiceContentHandler currentContentHandler : handlers) {
						// Only handlers that are JMF Players are kept here, because every caller
						// casts list entries to javax.media.Player.
						if(currentContentHandler instanceof javax.media.Player) {
							players.add(currentContentHandler);
						}
					}
				return;
				
			}
			catch(Exception e) {
				// If the Xlet's service context cannot be read, the list stays empty and the
				// on-screen contexts are not searched as a fallback.
				return;
			}
		}
		
		// get a list of players currently active on the screen
		javax.tv.service.selection.ServiceContext[] serviceContexts = javax.tv.service.selection.ServiceContextFactory.getInstance().getServiceContexts();
		if (serviceContexts == null)
			return;
		javax.tv.service.selection.ServiceContext serviceContext = null;
		javax.tv.service.selection.ServiceContentHandler[] handlers = null;
		javax.tv.service.selection.ServiceContentHandler currentContentHandler = null;
		for (int i = 0; i < serviceContexts.length; i++) {
			serviceContext = serviceContexts[i];			
			handlers = serviceContext.getServiceContentHandlers();
			// A null handler array ends the whole scan. Players found in earlier contexts are
			// kept; later contexts are not examined.
			if(handlers == null)
				return;
			for (int j = 0; j < handlers.length; j++) {
				if (handlers[j] instanceof javax.tv.service.selection.ServiceMediaHandler) {
					currentContentHandler = handlers[j];
					if (currentContentHandler == null)
						continue;
					players.add(currentContentHandler);
				}
			}
		}
	}

	
	public void fastForward() {
		
		// if core player is set - use it
		if(playerInstance != null) {
			// Exceptions from the core player are swallowed and the fallback path is not tried.
			// The same holds for every transport method below.
			try {
				playerInstance.fastForward();
			}
			catch(Exception e) {
				
			}
			return;
		}
		
		// default BDT behavior
		
		this.updatePlayerList();
		
		javax.media.Player currentPlayer = null;
		float nextRate = 0f;
		float currentRate = 0f;
		
		boolean canFF = true;
		
		// for each player step the rate up until the player accepts a new rate
		for (int i = 0; i < players.size(); i++) {
			
			currentPlayer = (javax.media.Player) players.get(i);
			
			// determine if this uses a locator which cannot be fast forwarded
			if(currentPlayer instanceof javax.tv.service.selection.ServiceMediaHandler) {
				
				javax.tv.locator.Locator[] locators;
				javax.tv.service.selection.ServiceMediaHandler sMediaHandler = (javax.tv.service.selection.ServiceMediaHandler) currentPlayer;
				locators = sMediaHandler.getServiceContentLocators();
				
				for(int l=0;l<locators.length;l++) {
					if(!VfsRootConfig.canFastForward(locators[l].toExternalForm())) {
						canFF = false;
						break;
					}
				}
				
				// A blocked locator returns at once, so players later in the list keep their rate
				// and no fast-forward command is sent.
				if(!canFF)
					return;
			}
			
			if(!canFF)
				break;
			
			currentRate = 0f;
			nextRate = 0f;
			
			
			currentRate = currentPlayer.getRate();
			
			// A paused player is treated as rate 1, so the first rate attempted is 2.
			if(currentRate == 0)
				currentRate = 1;
			
			// Steps up one whole rate at a time until the player reports the rate just requested.
			// Example: at rate 1 it asks for 2; if the player stays elsewhere it asks for 3, and
			// so on. No rate above 33 is requested.
			for (nextRate = currentRate; nextRate <= 32; nextRate++) {
				currentPlayer.setRate(nextRate + 1);
				if (currentPlayer.getRate() == nextRate + 1)
					break;
				
				if(nextRate+1 > 33)
						break;
			}
		}
		
		if(canFF) {
			// Sent only when no player's locator forbade fast forward.
			remoteControl.sendCommand(417);
		}
		
	}

	public void nextChapter() {
		
		// if core player is set - use it
		if(playerInstance != null) {
			try {
				playerInstance.nextChapter();
			}
			catch(Exception e) {
				
			}
			return;
		}
		
		// default BDT behavior
		
		this.updatePlayerList();
		
		javax.media.Player currentPlayer = null;
		
		boolean canRequest = true;
		
		javax.media.Control[] controls = null;
		org.bluray.media.PlaybackControl control = null;
		// for each player skip to the next mark
		for (int i = 0; i < players.size(); i++) {
			currentPlayer = (javax.media.Player) players.get(i);
			
			controls = currentPlayer.getControls();
			// A player without controls is skipped before its locators are checked, so it can
			// neither block the request nor receive the skip.
			if(controls == null)
				continue;
			
			// determine if this uses a locator which cannot skip to the next chapter
			if(currentPlayer instanceof javax.tv.service.selection.ServiceMediaHandler) {
				
				javax.tv.locator.Locator[] locators;
				javax.tv.service.selection.ServiceMediaHandler sMediaHandler = (javax.tv.service.selection.ServiceMediaHandler) currentPlayer;
				locators = sMediaHandler.getServiceContentLocators();
				
				for(int l=0;l<locators.length;l++) {
					if(!VfsRootConfig.canSkipToNextChapter(locators[l].toExternalForm())) {
						canRequest = false;
						break;
					}
				}
				
				if(!canRequest)
					break;
			}
			
			if(!canRequest)
				break;
			
			
			for(int k=0;k<controls.length;k++) {
				if(controls[k] instanceof org.bluray.media.PlaybackControl) {
					control = (org.bluray.media.PlaybackControl) controls[k];
					// Every PlaybackControl on the player is told to skip one mark, not just the
					// first one.
					control.skipToNextMark(1);
				}
			}
		}
		
		if(canRequest) {
			remoteControl.sendCommand(IBDTouchKeyHandler.VK_TRACK_NEXT);
		}
		
	}

	
	public void pause() {
		
		// if core player is set - use it
		if(playerInstance != null) {
			try {
				playerInstance.pause();
			}
			catch(Exception e) {
				
			}
			return;
		}
		
		// default BDT behavior
		
		this.updatePlayerList();
		
		javax.media.Player currentPlayer = null;
		
		boolean canPause = true;
		
		for (int i = 0; i < players.size(); i++) {
						
			currentPlayer = (javax.media.Player) players.get(i);
			
			// determine if this uses a locator which cannot be paused
			if(currentPlayer instanceof javax.tv.service.selection.ServiceMediaHandler) {
				
				javax.tv.locator.Locator[] locators;
				javax.tv.service.selection.ServiceMediaHandler sMediaHandler = (javax.tv.service.selection.ServiceMediaHandler) currentPlayer;
				locators = sMediaHandler.getServiceContentLocators();
				
				for(int l=0;l<locators.length;l++) {
					if(!VfsRootConfig.canPause(locators[l].toExternalForm())) {
						canPause = false;
						break;
					}
				}
				
				if(!canPause)
					break;
			}
			
			if(!canPause)
				break;
			
			
			// Rate 0 pauses the JMF player.
			currentPlayer.setRate(0f);
		}
		
		if(canPause) {
			remoteControl.sendCommand(IBDTouchKeyHandler.VK_PAUSE);
		}
		
	}

	
	public void play() {
		
		// if core player is set - use it
		if(playerInstance != null) {
			try {
				playerInstance.play();
			}
			catch(Exception e) {
				
			}
			return;
		}
		
		// default BDT behavior
		
		this.updatePlayerList();
		
		javax.media.Player currentPlayer = null;
		
		// Play has no locator check, and the play command is sent even when no player was found.
		for (int i = 0; i < players.size(); i++) {
			
			currentPlayer = (javax.media.Player) players.get(i);
			
			currentPlayer.setRate(1f);
		}
		
		remoteControl.sendCommand(IBDTouchKeyHandler.VK_PLAY);
	}

	
	public void previousChapter() {
		
		// if core player is set - use it
		if(playerInstance != null) {
			try {
				playerInstance.previousChapter();
			}
			catch(Exception e) {
				
			}
			return;
		}
		
		// default BDT behavior
		
		this.updatePlayerList();
		
		javax.media.Player currentPlayer = null;
		
		boolean canRequest = true;
		
		javax.media.Control[] controls = null;
		org.bluray.media.PlaybackControl control = null;
		// for each player skip to the previous mark
		for (int i = 0; i < players.size(); i++) {
			currentPlayer = (javax.media.Player) players.get(i);
			controls = currentPlayer.getControls();
			
			if(controls == null)
				continue;
			
			// determine if this uses a locator which cannot skip to the previous chapter
			if(currentPlayer instanceof javax.tv.service.selection.ServiceMediaHandler) {
				
				javax.tv.locator.Locator[] locators;
				javax.tv.service.selection.ServiceMediaHandler sMediaHandler = (javax.tv.service.selection.ServiceMediaHandler) currentPlayer;
				locators = sMediaHandler.getServiceContentLocators();
				
				for(int l=0;l<locators.length;l++) {
					if(!VfsRootConfig.canSkipToPreviousChapter(locators[l].toExternalForm())) {
						canRequest = false;
						break;
					}
				}
				
				if(!canRequest)
					break;
			}
			
			for(int k=0;k<controls.length;k++) {
				if(controls[k] instanceof org.bluray.media.PlaybackControl) {
					control = (org.bluray.media.PlaybackControl) controls[k];
					control.skipToPreviousMark(1);
				}
			}
		}
		
		if(canRequest) {
			remoteControl.sendCommand(IBDTouchKeyHandler.VK_TRACK_PREV);
		}
		
	}

	
	public void rewind() {
		
		// if core player is set - use it
		if(playerInstance != null) {
			try {
				playerInstance.rewind();
			}
			catch(Exception e) {
				
			}
			return;
		}
		
		// default BDT behavior
		
		this.updatePlayerList();
		
		javax.media.Player currentPlayer = null;
		float nextRate = 0f;
		float currentRate = 0f;
		boolean canRewind = true;
		
		// for each player step the rate down until the player accepts a new rate
		for (int i = 0; i < players.size(); i++) {
			currentPlayer = (javax.media.Player) players.get(i);
			
			// determine if this uses a locator which cannot be rewound
			if(currentPlayer instanceof javax.tv.service.selection.ServiceMediaHandler) {
				
				javax.tv.locator.Locator[] locators;
				javax.tv.service.selection.ServiceMediaHandler sMediaHandler = (javax.tv.service.selection.ServiceMediaHandler) currentPlayer;
				locators = sMediaHandler.getServiceContentLocators();
				
				for(int l=0;l<locators.length;l++) {
					if(!VfsRootConfig.canRewind(locators[l].toExternalForm())) {
						canRewind = false;
						break;
					}
				}
				
				if(!canRewind)
					break;
			}
			
			if(!canRewind)
				break;
			
			currentRate = 0f;
			nextRate = 0f;
			
			currentRate = currentPlayer.getRate();
			// Normal speed is treated as 0, so the first rate attempted is -1 rather than 0.
			if(currentRate == 1)
				currentRate = 0;
			
			// Steps down one whole rate until the player reports the rate requested. Example: at
			// rate -2 it asks for -3, then -4 if refused. Nothing below -33 is requested.
			for (nextRate = currentRate; nextRate >= -32; nextRate--) {
				currentPlayer.setRate(nextRate - 1);
				if (currentPlayer.getRate() == nextRate - 1)
					break;
				
				if(nextRate-1 < -33)
						break;
			}
		}
		
		if(canRewind) {
			// Sent only when no player's locator forbade rewinding.
			remoteControl.sendCommand(412);
		}
		
	}

	public void playSound(int soundID) {
		
	}

	public void playTitleAtChapter(int titleNumber, int chapterNumber) {
		
	}

	public void setAngle(int angleNumber) {
		
	}

	public void setAudio(int audioNumber) {
		
	}

	public void setMediaTime(long time) {
		
	}

	public void setSize(int width, int height) {
		
	}

	public void setSpeed(float speed) {
		
	}

	public void setSubtitle(int subtitleNumber) {
		
	}

	public void showSubtitle(boolean show) {
		
	}

	public void turnOnSoundEffects(boolean on) {
		
	}

	public int getCurrentPlaylist() {
		return 0;
	}
	
	public long getDuration() {
		return 0l;
	}

	public boolean isPlayerCreated() {
		return false;
	}
	
}
