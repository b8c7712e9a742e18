package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.BDTouchCustomResponse;
import com.evrarel.bdtouch.IBDTouchApplication;
import com.evrarel.bdtouch.IBDTouchElement;
import com.evrarel.bdtouch.IBDTouchEventListener;
import com.evrarel.bdtouch.IBDTouchLogger;
import com.evrarel.bdtouch.IBDTouchRemoteApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

/**
 * Connects the remote command server and the Bonjour advertisement to the BD Touch application.
 * isStarted turns true only after both the server and the service have reported that they started.
 */
public final class LGBDTouch implements IBDTouchEventListener,
		BDTouchStatusListener {

	// exclusive reference to Bonjour
	private BonjourService bonjour = null;
	// exclusive reference to BDTouch Server (for iPod)
	private RemoteCommandHandler server = null;

	// the singleton reference to the BDTouch Application
	private IBDTouchApplication bdTouchApplication = null;
	
	// the current source
	private String discName = null;

	private HashMap remoteApplications = new HashMap();
	private HashMap remoteApplicationsBySession = new HashMap();
	private IBDTouchRemoteApplication[] list = null;

	/**
	 * Defaults used by the two constructors that do not set a port or Bonjour settings.
	 */
	private String newServiceTag = "_bdconnect._tcp.local.", newServiceName = "BD Touch";
	private int newPort = 2420;

	// status if the application has begun
	private boolean started = false, startedServer = false, startedService = false;

	/**
	 * Constructor using the default player and application.
	 * 
	 * @param port
	 * @param discName
	 * @param logger
	 */
	public LGBDTouch(int port, String discName, IBDTouchLogger logger) {
		newPort = port;
		this.discName = discName;
		
		// The logger is set before the player's Log is created.
		Log.setLogger(logger);
	    
		DefaultIBDTouchPlayer player = new DefaultIBDTouchPlayer(new Log());

		bdTouchApplication = new LGDefaultIBDTouchApplication(player);
	}

	/**
	 * Default constructor.
	 * 
	 * @param application
	 *            - the BD Touch application
	 * @param mediaFolder
	 *            - the disc name
	 */
	public LGBDTouch(IBDTouchApplication application, String mediaFolder) {
		bdTouchApplication = application;
		discName = mediaFolder;
	}

	/**
	 * Constructor that allows the port and bonjour settings to be set.
	 * 
	 * @param application
	 * @param mediaFolder
	 * @param port
	 * @param bonjourTag
	 * @param serviceName
	 */
	public LGBDTouch(IBDTouchApplication application, String mediaFolder,
			int port, String bonjourTag, String serviceName) {
		bdTouchApplication = application;
		discName = mediaFolder;
		newPort = port;
		newServiceName = serviceName;
		newServiceTag = bonjourTag;
	}

	public final static boolean CanStart() {
		return true;
	}
	
	/**
	 * Starts the BDTServer and the Bonjour service without a given address.
	 */
	public final synchronized boolean startBDTouch() {
		boolean success = false;
		
		try {
			Log.info("Starting LG BD Touch.");

			server = new RemoteCommandHandler(this, newPort);
			// startedServer is set as soon as the handler is built. A true return only means
			// nothing threw; started still waits for the service notification.
			startedServer = true;
			bonjour = new BonjourService(newServiceTag, newServiceName, this,
					newPort);
			bonjour.start(null);
			success = true;

			Log.info("Please Wait.");
		} catch(Exception e) {
			// If Bonjour fails, the command server created above is left running and false is
			// returned.
			Log.error(e);
		}
		
		return success;
	}
	
	public final synchronized boolean hasBDTouchRunning() {
		
		new HttpClient("http://127.0.0.1:" + newPort + "/bdconnect.bdt");
	    
		// Probes the local server on newPort. Any non-null reply without "Error" counts as
		// running; no reply or an "Error" reply gives false.
		String ok = HttpClient.send("http://127.0.0.1:"+ newPort + "/bdconnect.bdt?COMMAND=nbvadmverifybdt2");
		if(ok != null) {
			if(ok.indexOf("Error") != -1) {
				return false;
			}
			else if(ok.indexOf("") != -1)
				return true;
		}
	    else {
	    	return false;
	    }
		return false;
	}

	/**
	 * Starts the BDTServer with a given InetAddress
	 * 
	 * @param address
	 * @return boolean
	 */
	public final boolean startBDTouch(InetAddress address) {
		boolean success = false;
		try {

			server = new RemoteCommandHandler(this, newPort);
			startedServer = true;
			bonjour = new BonjourService(newServiceTag, newServiceName, this,
					newPort);
			bonjour.start(address);
			success = true;

		} catch(Exception e) {
			Log.error(e);
		}
		return success;
	}

	/**
	 * Ends the BDTServer and sets all listeners and threads to NULL.
	 * 
	 * @return boolean
	 */
	public final boolean endBDTouch() {

		if(bonjour != null) {
			// Only started is reset. startedServer and startedService stay true, so after a
			// restart one notification is enough to set started again.
			bonjour.close();
		}
		bonjour = null;
		if(server != null) server.end();
		server = null;
		started = false;
		// Always returns false.
		return false;
	}
	
	/**
	 * Returns the signed-in Remote Application stored under the given key.
	 * 
	 * @param key
	 * @return the remote application, or null
	 */
	public final IBDTouchRemoteApplication getRemoteApplication(String key) {
		// Keys have the form remote IP + "." + session key, as built in login.
		if(key != null) {
			return (IBDTouchRemoteApplication) remoteApplications.get(key);
		}
		return null;
	}

	/**
	 * Returns the signed-in Remote Applications.
	 * 
	 * @return the list of remote applications, or null
	 */
	public final IBDTouchRemoteApplication[] listRemoteApplications() {
		// Returns the internal array itself. It is null until the first login.
		return list;
	}

	/**
	 * Sending files is not supported.
	 * 
	 * @param output
	 * @return always false
	 */
	public final boolean sendFile(OutputStream output) {
		return false;
	}

	/**
	 * Returns this instance as the event listener.
	 * 
	 * @return IBDTouchEventListener
	 */
	public final IBDTouchEventListener getEventListener() {
		return this;
	}

	/**
	 * Indiactes whether the BDTServer has been started or not.
	 * 
	 * @return boolean
	 */
	public final boolean isStarted() {
		return started;
	}

	/**
	 * A remote key was pressed from the Remote Control.
	 * 
	 * @param key
	 */
	public final void keyPressed(int key) {
	}

	/**
	 * A remote key was pressed from the Remote Control for a specific Remote
	 * Application.
	 * 
	 * @param key
	 * @param application
	 */
	public final void keyPressed(int key, IBDTouchRemoteApplication application) {
	}

	/**
	 * The current titles speed has been changed.
	 * 
	 * @param speed
	 */
	public final void playSpeedChanged(int speed) {
	}

	/**
	 * The current titles speed has been changed for a specific Remote
	 * Application.
	 * 
	 * @param speed
	 * @param application
	 */
	public final void playSpeedChanged(int speed, IBDTouchRemoteApplication application) {
	}

	/**
	 * The current title has ended.
	 * 
	 * @param titleNumber
	 */
	public final void titleEnd(int titleNumber) {
	}

	/**
	 * The current title has ended for a specific Remote Application.
	 * 
	 * @param titleNumber
	 * @param application
	 */
	public final void titleEnd(int titleNumber, IBDTouchRemoteApplication application) {
	}

	/**
	 * The current title has started.
	 * 
	 * @param titleNumber
	 */
	public final void titleStart(int titleNumber) {
	}

	/**
	 * The current title has started for a specific Remote Application.
	 * 
	 * @param titleNumber
	 * @param application
	 */
	public final void titleStart(int titleNumber, IBDTouchRemoteApplication application) {
	}

	/**
	 * Overrides the commands that will be accepted by the applications current
	 * message parser.
	 * 
	 * @param command -
	 *            the name of the command will be enabled
	 */
	public final void addOverrideCommand(String command) {
		// Needs the server to exist, so it must follow a successful startBDTouch.
		if(command == null)
			return;
		
		// This command also switches on sign-in handling before it is allowed.
		if("is_signed_in".equals(command)) {
			server.enableSignIn(true);
		}
		server.allowCommand(command);
	}

	/**
	 * Allows a remote control to send a custom message to an associated remote
	 * application.
	 * 
	 * Must provide a RemoteApplication Object that was returned either from
	 * getRemoteApplication() or listRemoteApplications().
	 * 
	 * @param application -
	 *            the remoteApplication to which the message will be sent
	 * @param message -
	 *            the message that will be sent
	 * 
	 * @return the response that the device will send back
	 */
	public final String sendCustomMessage(IBDTouchRemoteApplication application,
			String message) {
		// The application must be a RemoteApplication, or the cast fails.
		RemoteApplication remoteApp = (RemoteApplication) application;

		UrlEncoder encoder = new UrlEncoder();
		// The whole message is URL-encoded and becomes the entire query string.
		String msg = encoder.encode(message);

		// Always targets port 2420 on the device, whatever newPort is. Returns null when the
		// request fails.
		return sendHttpGetRequest("http://" + remoteApp.getRemoteIp()
				+ ":2420/bdtouch.ipod?" + msg);
	}

	final boolean play() {
		
		bdTouchApplication.getBDTouchPlayer().play();
		return true;
	}


	final boolean pause() {
		bdTouchApplication.getBDTouchPlayer().pause();
		return true;
	}


	final boolean rewind() {
		bdTouchApplication.getBDTouchPlayer().rewind();
		return true;
	}


	final boolean fastForward() {
		bdTouchApplication.getBDTouchPlayer().fastForward();
		return true;
	}
	
	/**
	 * Plays the title at a specified chapter number.
	 * 
	 * @param title
	 * @param chapter
	 * @return boolean
	 */
	final boolean playChapter(int title, int chapter) {
		bdTouchApplication.getBDTouchPlayer().playTitleAtChapter(title, chapter);
		return true;
	}

	
	/**
	 * Presses the Previous Chapter button.
	 * 
	 * @return boolean
	 */
	final boolean previousChapter() {
		bdTouchApplication.getBDTouchPlayer().previousChapter();
		return true;
	}

	
	/**
	 * Sets the chapter to the next chapter.
	 * 
	 * @return boolean
	 */
	final boolean nextChapter() {
		bdTouchApplication.getBDTouchPlayer().nextChapter();
		return true;
	}

	/**
	 * Sets the subtitle to a specific subtitle.
	 * 
	 * @param subtitleNumber
	 * @return boolean
	 */
	final boolean setSubtitle(final int subtitleNumber) {
		bdTouchApplication.getBDTouchPlayer().setSubtitle(subtitleNumber);
		return true;
	}

	/**
	 * Indicates whether subtitles will be shown or not.
	 * 
	 * @param show
	 * @return boolean
	 */
	final boolean showSubtitle(boolean show) {
		bdTouchApplication.getBDTouchPlayer().showSubtitle(show);
		return true;
	}

	/**
	 * Sets the angle to a specified angle.
	 * 
	 * @param angleNumber
	 * @return boolean
	 */
	final boolean setAngle(final int angleNumber) {
		bdTouchApplication.getBDTouchPlayer().setAngle(angleNumber);
		return true;
	}

	/**
	 * Sets the audio to a specified audio.
	 * 
	 * @param audioNumber
	 * @return boolean
	 */
	final boolean setAudio(final int audioNumber) {
		bdTouchApplication.getBDTouchPlayer().setAudio(audioNumber);
		return true;
	}

	
	/**
	 * Calls the framework to hide all menu elements or popups.
	 * 
	 * @return boolean
	 */
	final boolean hideAll() {
		bdTouchApplication.getPane().hideAll();
		return true;
	}

	
	final boolean showMainMenu(int setNum, int focusedElementNum) {
		// Element 0 is the main menu block. The set is switched and focus is moved only while it
		// is off screen, so calling this again while it is shown changes nothing.
		IBDTouchElement element = bdTouchApplication.getPane().getElement(0);
		if(!element.isOnScreen()) {
			element.switchSet(setNum);
			bdTouchApplication.getPane().getElement(focusedElementNum).setFocus();
			element.moveOnScreen();
		}
		
		return true;
	}

	
	final boolean hideMainMenu() {
		IBDTouchElement element = bdTouchApplication.getPane().getElement(0);
		element.moveOffScreen();
		
		return true;
	}

	
	final boolean hideSubMenu(int hideElementIndex, int setFocusedElementIndex) {
		IBDTouchElement element = bdTouchApplication.getPane().getElement(hideElementIndex);
		element.moveOffScreen();
		
		// Selection is cleared before focus is set, so the element regains plain focus rather than
		// a selected state.
		if(bdTouchApplication.getPane().getElement(setFocusedElementIndex).isSelected())
			bdTouchApplication.getPane().getElement(setFocusedElementIndex).setUnSelection();
		
		bdTouchApplication.getPane().getElement(setFocusedElementIndex).setFocus();
		
		return true;
	}

	final boolean showSubMenu(int setElementIndex, int setNum, int focusedElementNum) {
		IBDTouchElement element = bdTouchApplication.getPane().getElement(setElementIndex);
		if(!element.isOnScreen()) {
			element.switchSet(setNum);
			bdTouchApplication.getPane().getElement(focusedElementNum).setFocus();
			element.moveOnScreen();
		}
		
		return true;
	}

	/**
	 * Changes the currently loaded set and focuses on an element.
	 * 
	 * @return boolean
	 */
	final boolean loadSetInMenuBlock(int menuBlock, int setNum, int focusedElementNum) {
		
		bdTouchApplication.getPane().getElement(menuBlock).switchSet(setNum);
		bdTouchApplication.getPane().getElement(focusedElementNum).setFocus();
		
		return true;
	}

	final boolean playSound(int sound) {
		bdTouchApplication.getBDTouchPlayer().playSound(sound);
		return true;
	}

	final boolean turnSoundEffectsOnOff(boolean on) {
		bdTouchApplication.getBDTouchPlayer().turnOnSoundEffects(on);
		return true;
	}

	final boolean allowLogin(RemoteApplication remoteApp) {
		boolean allow = bdTouchApplication.allowLogin(remoteApp);
		
		if(allow) {
			// The application is entered in the maps before it is flagged as logged in.
			login(remoteApp);
			remoteApp.setLoggedIn(true);
		}
		
		return allow;
	}

	final boolean login(IBDTouchRemoteApplication remoteApp) {
		// The same key format is used by getRemoteApplication and SignOff.
		String key = remoteApp.getRemoteIp() + "." + remoteApp.getSessionKey();
		
		// This map is keyed by session key alone, so the same session from another IP replaces the
		// earlier entry.
		remoteApplicationsBySession.put(remoteApp.getSessionKey(), remoteApp);
		
		// A repeated login replaces the map entry but leaves the array as it is, so the array may
		// still hold the earlier object.
		if(remoteApplications.get(key) != null) {
			remoteApplications.put(key, remoteApp);
			return true;
		}
		
		remoteApplications.put(key, remoteApp);
		
		if(list == null) {
			list = new IBDTouchRemoteApplication[remoteApplications.size()];
			list[0] = remoteApp;
		}
		else {
			// The array grows to the new map size, with the new application last. Example: with 2
			// listed, a third login builds a 3-slot array and puts it at index 2.
			IBDTouchRemoteApplication[] newList = new IBDTouchRemoteApplication[remoteApplications.size()];
			
			for(int i=0,len=list.length;i<len;i++)
				newList[i] = list[i];
			newList[list.length] = remoteApp;
			
			list = newList;
			
			}
		
		return true;
	}
	
	final boolean sendKey(int keyCode) {
		bdTouchApplication.getKeyHandler().handleKey(keyCode);
		return true;
	}

	public final void discInserted() {
		MetaDataFiles.getInstance().discInserted();
	}

	final InputStream getFileInputStreamForFile(String fullPath) {
		return MetaDataFiles.getInstance().getInputStream(fullPath);
	}

	final String getFullPathToFile(String fileName) {
		return bdTouchApplication.convertRelativePathToFullPath(fileName);
	}

	final boolean requestToSendFile(String fileName) {
		return bdTouchApplication.requestToSendFile(fileName);
	}

	final void fileSentComplete() {
		bdTouchApplication.fileSentComplete();
	}

	final void fileSentError() {
		bdTouchApplication.fileSentError();
	}

	final String getPlaylist() {
		return bdTouchApplication.getPlaylist();
	}

	final String getLayout() {
		return bdTouchApplication.getLayout();
	}
	
	final void SignOff(RemoteApplication remoteApp) {
		remoteApp.setLoggedIn(false);
		bdTouchApplication.remoteApplicationSignOff(remoteApp);
		remoteApplicationsBySession.remove(remoteApp.getSessionKey());
		String key = remoteApp.getRemoteIp() + "." + remoteApp.getSessionKey();
		remoteApplications.remove(key);
		
		// The rebuilt array is sized from the map after the removal, so it has one slot fewer when
		// this application was listed.
		IBDTouchRemoteApplication[] newList = new IBDTouchRemoteApplication[remoteApplications.size()];
		
		// keep every listed application except the one signing off
		int count = 0;
		// count stops the copy once the new array is full. Null entries are kept.
		for(int i=0,len=list.length;i<len && count<newList.length;i++) {
			if(list[i] == null || !key.equals(list[i].getRemoteIp() + "." + list[i].getSessionKey()))
				newList[count++] = list[i];
		}

		list = newList;
	}
	
	final String getOrganizationId() {
		return bdTouchApplication.getOrganizationId();
	}
	
	final String getAppId() {
		return bdTouchApplication.getApplicationId();
	}
	
	final BDTouchCustomResponse handleCustomResponse(String command, Properties params) {
		return bdTouchApplication.handleCustomResponse(command, params);
	}
	
	final BDTouchCustomResponse sendValidSignIn(String sessionId, StringBuffer buffer) {
		return bdTouchApplication.sendValidSignIn(sessionId, buffer);
	}
	
	private String sendHttpGetRequest(String address) {

		String s = null;

		// Response lines are joined without any line separators.
		StringBuffer response = new StringBuffer();

		try {
			String request = address;
			URL url = new URL(request);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestProperty("Accept", "text/text");

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(con.getInputStream()));

			String line;
			while((line = bufferedReader.readLine()) != null) {
				response.append(line);
			}
			bufferedReader.close();

			s = response.toString();

		} catch(Exception e) {
			Log.error(e);
		}
		return s;
	}

	public final void notifyBDTouchServiceStarted() {
		startedService = true;
		
		// started turns true only once both notifications have arrived, in either order.
		if(startedServer)
			started = true;
		
	}
	
	public final void notifyBDTouchServerStarted() {
		startedServer = true;
		
		if(startedService)
			started = true;
		
	}
	
	

}
