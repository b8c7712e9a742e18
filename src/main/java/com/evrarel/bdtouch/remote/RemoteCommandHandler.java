/*
 * Runs an HTTP command server that lets signed-in remote applications control the player and turns
 * each result into an XML reply. dispatch is the entry point: it answers a fixed verify command,
 * then looks up the remote application by client and session id, and sends unknown or signed-out
 * callers through sign-in. For signed-in callers most commands are first forwarded to the disc
 * application over a local HTTP call; when that fails they fall back to dispatchCommand.
 * dispatchCommand then picks either a player handler or the player's custom response hook. Each
 * player handler maps the player's boolean result to a 200 OK or 403 Forbidden reply.
 */
package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.BDTouchCustomResponse;
import com.evrarel.bdtouch.IBDTouchRemoteApplication;
import com.evrarel.bdtouch.playlist.VfsRootConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public final class RemoteCommandHandler extends HttpServer
{
	/**
	 * Every handler calls this player, so it must be set before any request is served; the
	 * constructor sets it right after the server base is built.
	 */
	private LGBDTouch player = null;
	/**
	 * Command names registered through allowCommand, each stored as both key and value;
	 * dispatchCommand checks this map before its built-in command names.
	 */
	private HashMap allowedCommands = new HashMap();
	/**
	 * Set only through enableSignIn; when true, signInResponse hands the whole sign-in reply to
	 * player.sendValidSignIn instead of building it here.
	 */
	private boolean signInEnabled = false;
	/**
	 * Static, so every new handler overwrites the token for all instances and the last one built
	 * wins; dispatch returns it as both the content type and the body of the verify reply.
	 */
	private static String verifyToken = null;
	@SuppressWarnings("unused")
	private String lastCommand;
	@SuppressWarnings("unused")
	private boolean loggedIn;

	/**
	 * @param bdTouch the player the commands are forwarded to
	 * @param port the port the server listens on
	 * @throws IOException
	 */
	public RemoteCommandHandler(LGBDTouch bdTouch, int port) throws IOException
	{
		// The server base must be built with the port before anything else, as Java requires the
		// superclass call first.
		super(port);

		// The token is made once per construction and then only read by dispatch.
		verifyToken = new Verifier(false).toString();

		player = bdTouch;
	}

	/**
	 * parse the string as a boolean toggle: 1 for true, 0 otherwise.
	 */
	private static int parseToggle(String string, int defaultValue)
	{
		// Boolean.valueOf yields true only for "true" in any letter case, so "TRUE" gives 1 while
		// "yes", "1" or null give 0.
		int result = -1;
		
		try
		{
			boolean b = Boolean.valueOf(string).booleanValue();
			if (b == true)
			{
				result = 1;
			}
			else
			{
				result = 0;
			}
		}
		catch (Exception ex)
		{
			;
		}
		
		return result;
	}

	/**
	 * convert the string to a int (number), or the default value if it cannot be parsed.
	 */
	private static int convertToNumber(String string, int defaultValue)
	{
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so "12"
		// gives 12 while "abc" or a missing value give defaultValue; a real "-1" cannot be told
		// apart from a missing value when -1 is the default.
		int result = defaultValue;
		try
		{
			result = Integer.parseInt(string);
		}
		catch (Exception ex)
		{
			;
		}
		
		return result;
	}

	/**
	 * response to a play command
	 */
	private Response handlePlay(String string)
	{
		// The player's boolean decides the status: true gives 200 with the allowed message, false
		// gives 403 with the not-allowed message, the pattern every simple handler below follows.
		if (player.play() == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response to a pause command
	 */
	private Response handlePause(String string)
	{
		if (player.pause() == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * revoke the access of specific application remotely.
	 */
	private Response signOffAndRespond(String string, IBDTouchRemoteApplication iBDTouchRemoteApplication)
	{
		// The cast needs the looked-up application to really be a RemoteApplication; a
		// ClassCastException would reach dispatch's catch and become the 403 out-of-synch reply.
		// The OK reply does not depend on whether sign-off did anything.
		player.SignOff((RemoteApplication)iBDTouchRemoteApplication);
		return okResponse(string);
	}

	/**
	 * response contains the DiscID and the ApplicationID
	 */
	private Response discIdResponse()
	{
		// The organization id fills the DiscId element and the app id fills ApplicationId, both
		// appended as given with no XML escaping.
		String appId = player.getAppId();
		String organizationId = player.getOrganizationId();
		
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<BDTOUCH>");
		stringBuffer.append("<RESPONSE TYPE=\"OK\">");
		stringBuffer.append("<DiscId>");
		stringBuffer.append(organizationId);
		stringBuffer.append("</DiscId>");
		stringBuffer.append("<ApplicationId>");
		stringBuffer.append(appId);
		stringBuffer.append("</ApplicationId>");
		stringBuffer.append("</RESPONSE></BDTOUCH>");
		
		// Every Response here is built as (server, status line, content type, body); a 200 status
		// marks the command as accepted.
		Response response = new Response(this, "200 OK", "text/xml", stringBuffer.toString());
		
		return response;
	}

	/**
	 * response to the fast forward command
	 */
	private Response handleFastForward(String string)
	{
		Response response = null;
		
		// Same mapping as handlePlay; both the fast_forward command and send_key with key 417 end
		// up here.
		if (player.fastForward() == true)
		{
			response = okResponse(string);
		}
		else
		{
			response = forbiddenResponse(string);
		}
		
		return response;
	}

	/**
	 * response to the rewind command
	 */
	private Response handleRewind(String string)
	{
		Response response = null;
		
		// Reached both by the rewind command and by send_key with key 412.
		if (player.rewind() == true)
		{
			response = okResponse(string);
		}
		else
		{
			response = forbiddenResponse(string);
		}
		
		return response;
	}

	/**
	 * response to the nextChapter command
	 */
	private Response handleNextChapter(String string)
	{
		Response response = null;
		
		if (player.nextChapter() == true)
		{
			response = okResponse(string);
		}
		else
		{
			response = forbiddenResponse(string);
		}
		
		return response;
	}

	/**
	 * response to the previousChapter command
	 */
	private Response handlePreviousChapter(String string)
	{
		Response response = null;
		
		if (player.previousChapter() == true)
		{
			response = okResponse(string);
		}
		else
		{
			response = forbiddenResponse(string);
		}
		
		return response;
	}

	/**
	 * response to the playChapter command
	 */
	private Response handlePlayChapter(String string, Properties properties)
	{
		Response response = null;

		// Both numbers are required; a missing or unparsable one becomes -1 and is rejected before
		// the player is called. Note the player takes title first, then chapter.
		int chapterNumber = convertToNumber(properties.getProperty("chapter_number"), -1);
		int titleNumber = convertToNumber(properties.getProperty("title_number"), -1);
		
		if ((chapterNumber == -1) || (titleNumber == -1))
		{
			return forbiddenResponse(string);
		}
		
		if (player.playChapter(titleNumber, chapterNumber) == true)
		{
			response = okResponse(string);
		}
		else
		{
			response = forbiddenResponse(string);
		}
		
		return response;
	}

	/**
	 * response to the setAudio command
	 */
	private Response handleSetAudio(String string, Properties properties)
	{
		int n;
		
		// For example audio_track_number=2 calls player.setAudio(2); a missing parameter gives 403
		// without calling the player.
		n = convertToNumber(properties.getProperty("audio_track_number"), -1);
		if (n == -1)
		{
			return forbiddenResponse(string);
		}
		
		if (player.setAudio(n) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response to the setSubtitle command
	 */
	private Response handleSetSubtitle(String string, Properties properties)
	{
		int n;
		
		// Parsed the same way as the audio track, so a missing or non-numeric
		// subtitle_track_number gives 403.
		n = convertToNumber(properties.getProperty("subtitle_track_number"), -1);
		if (n == -1)
		{
			return forbiddenResponse(string);
		}
		
		if (player.setSubtitle(n) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response to the toggle subtitle command
	 */
	private Response handleToggleSubtitle(String string, Properties properties)
	{
		int n;
		
		n = parseToggle(properties.getProperty("toggle_subtitle"), -1);
		if (n == -1)
		{
			return forbiddenResponse(string);
		}
		
		// Only a toggle of 1 (the text "true") asks the player to show subtitles; 0 asks it to
		// hide them.
		if (player.showSubtitle(n == 1) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	protected final void fileSentComplete()
	{
		// Passes the completion notice straight to the player and keeps no state here.
		player.fileSentComplete();
	}

	protected final void fileSentError()
	{
		player.fileSentError();
	}

	/**
	 * registers a command that is passed to the player's custom response handler.
	 */
	public final void allowCommand(String string)
	{
		// A null name is ignored, so the map never holds a null key.
		if (string == null)
		{
			return;
		}
		// Registering the same name twice just overwrites the entry, so duplicates are harmless.
		allowedCommands.put(string, string);
	}

	/**
	 * build the string URL
	 * http://127.0.0.1:2420 + uri + ?key=value&key=value...
	 */
	private static String buildUrl(String uri, Properties properties)
	{
		// Builds the fixed local base plus uri and the URL-encoded parameters; for example uri
		// "/cmd" with COMMAND=play gives base + "/cmd?COMMAND=play". Pair order follows Properties
		// key enumeration rather than request order, and empty properties leave a trailing "?".
		StringBuffer stringBuffer = new StringBuffer();
		
		String testDisc = new StringBuffer().append("http://127.0.0.1:2420").append(uri).append("?").toString();
		stringBuffer.append(testDisc);
		String key = null;
		String value = null;
		String string = null;
		int n = 0;
		// n counts the pairs already written, so "&" goes only between pairs and never before the
		// first.
		for (Enumeration<?> keys = properties.keys(); keys.hasMoreElements(); ++n)
		{
			if (n > 0)
			{
				stringBuffer.append("&");
			}
			// The keys are cast to String, so a non-String key put into the Properties would throw
			// ClassCastException.
			key = (String)keys.nextElement();
			value = properties.getProperty(key);
			string  = new StringBuffer().append(new UrlEncoder().encode(key)).append("=").append(new UrlEncoder().encode(value)).toString();
			stringBuffer.append(string);
		}
		
		return stringBuffer.toString();
	}

	/**
	 * forwards the command to the disc application and wraps its reply.
	 */
	private Response sendToDisc(String string, Properties properties)
	{
		Response response = null;
		StringBuffer stringBuffer = new StringBuffer();

		// Builds the same URL as buildUrl does, but inline.
		String testDisc = new StringBuffer().append("http://127.0.0.1:2420").append(string).append("?").toString();
		stringBuffer.append(testDisc);
		String key = null;
		String value = null;
		String pair = null;
		String reply = null;
		int n = 0;
		for (Enumeration<?> keys = properties.keys(); keys.hasMoreElements(); ++n)
		{
			if (n > 0)
			{
				stringBuffer.append("&");
			}
			key = (String)keys.nextElement();
			value = properties.getProperty(key);
			pair = new StringBuffer().append(new UrlEncoder().encode(key)).append("=").append(new UrlEncoder().encode(value)).toString();
			stringBuffer.append(pair);
		}
		HttpClient client = new HttpClient("");
		try
		{
			// A null reply is turned into an empty string so indexOf works; an empty reply then
			// becomes 400.
			reply = HttpClient.send(stringBuffer.toString());
			if (reply == null)
			{
				reply = "";
			}
			// Any reply that contains the BDTOUCH tag anywhere counts as a disc answer and passes
			// through as 200; other text is passed through as 400.
			n = reply.indexOf("<BDTOUCH>");
			if (n != -1)
			{
				response = new Response(this, "200 OK", "text/xml", reply);
			}
			else
			{
				response = new Response(this, "400 Bad Request", "text/xml", reply);
			}
		}
		catch (Exception exception)
		{
			// Any failure of the local HTTP call becomes the 403 out-of-synch reply, which tells
			// dispatch that the disc did not answer.
			response = new Response(this, "403 Forbidden", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"INVALID\"><MESSAGE>The player is out of synch with your application. Please close your application and sign back in.</MESSAGE></RESPONSE></BDTOUCH>");
		}

		return response;
	}

	/**
	 * dispatch the command to the server.
	 */
	protected final Response dispatch(
			String clientId, String uri, String method, Properties header, Properties params)
	{
		// responseA holds the disc's answer; only an exact "200 OK" status stops the local
		// fallback.
		Response response = null;
		Response responseA = null;

		try
		{
			String command = params.getProperty("COMMAND");
			// The verify command is checked before any session lookup, so it is answered without
			// being signed in.
			if ("nbvadmverifybdt2".equals(command) == true)
			{
				return new Response(this, "200 OK", verifyToken, verifyToken);
			}
			String sessionId = params.getProperty("SESSION_ID");
			IBDTouchRemoteApplication iBDTouchRemoteApplication;
			// Applications are keyed as clientId + "." + sessionId; a missing SESSION_ID yields a
			// key ending in ".null", which normally finds no application.
			iBDTouchRemoteApplication = player.getRemoteApplication(new StringBuffer().append(clientId).append(".").append(sessionId).toString());

			if ((iBDTouchRemoteApplication == null) || (iBDTouchRemoteApplication.isLoggedIn() == false))
			{
				// An unknown or signed-out caller asking whether it is signed in is denied at
				// once, without contacting the disc.
				if ("is_signed_in".equals(command) == true)
				{
					return viewerDeniedResponse();
				}
				
				String url = buildUrl(uri, params);
				// The request is first forwarded to the disc; a null reply throws
				// NullPointerException at indexOf, and a SESSIONID without its closing tag makes
				// substring throw, and the catch below turns both into the 403 reply.
				String reply = HttpClient.send(url);
				int n = reply.indexOf("<SESSIONID>");
				// If the disc reply carries a session id, that id and the client id form a
				// RemoteApplication, and when the player accepts it the disc reply is passed back
				// unchanged.
				if ((n != -1) && (player.allowLogin(new RemoteApplication(clientId, reply.substring(n + "<SESSIONID>".length(), reply.indexOf("</SESSIONID>")))) == true))
				{
					return new Response(this, "200 OK", "text/xml", reply);
				}
				// Otherwise the caller signs in locally; sign_in and every other command get the
				// same sign-in result.
				response = handleSignIn(clientId, params);
				if ("sign_in".equals(command) == true)
				{
					return response;
				}
				else
				{
					return response;
				}
			}
			
			if ("is_signed_in".equals(command) == true)
			{
				// A signed-in caller asking again gets a fresh sign-in reply for its current
				// session, built from the playlist followed by the layout.
				return signInResponse(sessionId, new StringBuffer(new StringBuffer().append(player.getPlaylist()).append(player.getLayout()).toString()));
			}
			else if ("request_file".equals(command) == true)
			{
				// File requests and metadata listings are served locally and never sent to the
				// disc first.
				return dispatchCommand(iBDTouchRemoteApplication, clientId, uri, method, header, params);
			}
			else if ("list_bdtouchmetadata".equals(command) == true)
			{
				return dispatchCommand(iBDTouchRemoteApplication, clientId, uri, method, header, params);
			}

			// Every other command is tried on the disc first; a 400 or 403 from sendToDisc falls
			// through to local dispatch.
			responseA = sendToDisc(uri, params);
			if ("200 OK".equals(responseA.status) == true)
			{
				Log.info(new StringBuffer().append("Response A is ").append(responseA.status).toString());
				return responseA;
			}
			else
			{
				Log.info("Response A could not connect to the disc.");
				return dispatchCommand(iBDTouchRemoteApplication, clientId, uri, method, header, params);
			}
		}
		catch (Exception exception)
		{
			// Any exception during lookup, forwarding or dispatch becomes the same out-of-synch
			// 403 reply.
			return new Response(this, "403 Forbidden", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"INVALID\"><MESSAGE>The player is out of synch with your application. Please close your application and sign back in.</MESSAGE></RESPONSE></BDTOUCH>");
		}
	}

	/**
	 * handle the startup sign-on
	 */
	private Response handleSignIn(String string, Properties properties)
	{
		try
		{
			// The playlist root is set up lazily on the first sign-in from the bluray.vfs.root
			// system property plus BDMV/PLAYLIST; any failure is swallowed so sign-in still goes
			// on.
			if (VfsRootConfig.isInitialized() == false)
			{
				String playlistPath;
				playlistPath = new StringBuffer().append(System.getProperty("bluray.vfs.root")).append(File.separator).append("BDMV").append(File.separator).append("PLAYLIST").toString();
				VfsRootConfig.initialize(playlistPath);
			}
		}
		catch (Exception ex)
		{
			;
		}
		
		// The application is built from the client id alone; the session key used in the reply
		// comes from this object.
		RemoteApplication remoteApplication = new RemoteApplication(string);
		String applicationCompany = properties.getProperty("application_company");
		String applicationName = properties.getProperty("application_name");
		String applicationGUID = properties.getProperty("application_guid");
		// bdconnect_version is the SDK version and application_version is the store version, so
		// they are stored crosswise to their parameter names below.
		String applicationVersion = properties.getProperty("bdconnect_version");
		String applicationStoreVersion = properties.getProperty("application_version");
		// All five parameters are required; any missing one returns 403 before the player is
		// asked.
		if ((applicationCompany == null) || (applicationName == null) || (applicationGUID == null) || (applicationVersion == null) || (applicationStoreVersion == null))
		{
			return invalidResponse("Missing required paramater(s).");
		}

		// Only the exact string "1.0" passes; "1.0.0" or "1" are rejected.
		if (applicationVersion.equals("1.0") == false)
		{
			return invalidResponse("Only verision 1.0 fo the Connect SDK is valid.");
		}
		
		remoteApplication.setApplicationCompany(applicationCompany);
		remoteApplication.setApplicationName(applicationName);
		remoteApplication.setApplicationGUID(applicationGUID);
		remoteApplication.setApplicationVersion(applicationStoreVersion);
		remoteApplication.setBdConnectSDKVersion(applicationVersion);
		
		// The player decides whether the viewer accepts this application; only then does the reply
		// carry the session key with the playlist and layout content.
		if (player.allowLogin(remoteApplication) == true)
		{
			StringBuffer contentBuffer = new StringBuffer(new StringBuffer().append(player.getPlaylist()).append(player.getLayout()).toString());
			return signInResponse(remoteApplication.getSessionKey(), contentBuffer);
		}
		else
		{
			return viewerDeniedResponse();
		}
	}
	
	/**
	 * dispatch the commands to the handler.
	 */
	private Response dispatchCommand(IBDTouchRemoteApplication iBDTouchRemoteApplication, String clientId, String uri, String method, Properties header, Properties params)
	{
		String command = params.getProperty("COMMAND");
		// A request without COMMAND is rejected with "empty command" as the message text.
		if (command == null)
		{
			return forbiddenResponse("empty command");
		}

		// registered commands go to the custom response handler
		if (allowedCommands.containsKey(command))
		{
			// Registered commands skip the built-in names, except that send_key with key 417 or
			// 412 still goes to fast forward or rewind.
			if (command.equals("send_key"))
			{
				String key = params.getProperty("key");
				if ((key != null) && ("417".equals(key)))
				{
					return handleFastForward(command);
				}
				else if ((key != null) && ("412".equals(key)))
				{
					return handleRewind(command);
				}

				// Any other registered send_key key goes to the player's custom response hook.
				return handleCustomResponse(command, params);
			}
			else
			{
				return handleCustomResponse(command, params);
			}
		}
		
		// An unregistered send_key is routed the same way: 417 to fast forward, 412 to rewind, and
		// every other key to the custom response hook.
		if (command.equals("send_key"))
		{
			String key = params.getProperty("key");
			if ((key != null) && ("417".equals(key)))
			{
				return handleFastForward(command);
			}
			else if ((key != null) && ("412".equals(key)))
			{
				return handleRewind(command);
			}

			return handleCustomResponse(command, params);
		}
		else if (command.equals("fast_forward"))
		{
			return handleFastForward(command);
		}
		else if (command.equals("play"))
		{
			return handlePlay(command);
		}
		else if (command.equals("pause"))
		{
			return handlePause(command);
		}
		else if (command.equals("rewind"))
		{
			return handleRewind(command);
		}
		else if (command.equals("next_chapter"))
		{
			return handleNextChapter(command);
		}
		else if (command.equals("previous_chapter"))
		{
			return handlePreviousChapter(command);
		}
		else if (command.equals("play_chapter"))
		{
			return handlePlayChapter(command, params);
		}
		else if (command.equals("set_audio_track"))
		{
			return handleSetAudio(command, params);
		}
		else if (command.equals("set_subtitle_track"))
		{
			return handleSetSubtitle(command, params);
		}
		else if (command.equals("toggle_subtitle"))
		{
			return handleToggleSubtitle(command, params);
		}
		else if (command.equals("show_main_menu"))
		{
			return handleShowMainMenu(command, params);
		}
		else if (command.equals("hide_main_menu"))
		{
			return handleHideMainMenu(command);
		}
		else if (command.equals("show_submenu"))
		{
			return handleShowSubMenu(command, params);
		}
		else if (command.equals("hide_submenu"))
		{
			return handleHideSubMenu(command, params);
		}
		else if (command.equals("switch_set"))
		{
			return handleSwitchSet(command, params);
		}
		else if (command.equals("hide_all"))
		{
			return handleHideAll(command);
		}
		else if (command.equals("send_key"))
		{
			//FF 417
			// rewind 412
			return handleSendKey(command, params);
		}
		else if (command.equals("request_file"))
		{
			// Reached only by local dispatch, which dispatch uses for request_file straight away.
			return handleRequestFile(command, params);
		}
		else if (command.equals("request_layout"))
		{
			return layoutResponse();
		}
		else if (command.equals("request_playlist"))
		{
			return playlistResponse();
		}
		else if (command.equals("play_sound_effect"))
		{
			return handlePlaySound(command, params);
		}
		else if (command.equals("sign_out"))
		{
			// Signs off the application found by dispatch for this client and session.
			return signOffAndRespond(command, iBDTouchRemoteApplication);
		}
		else if (command.equals("disc_id"))
		{
			// The reply carries the player's organization and app ids.
			return discIdResponse();
		}
		else
		{
			// Unknown commands go to the player's custom hook, which returns 403 when the player
			// gives no response.
			return handleCustomResponse(command, params);
		}
	}

	/**
	 * response to the invalid command
	 */
	private Response rejectCommand(String string)
	{
		return forbiddenResponse(string);
	}

	/**
	 * response to the forbidden access
	 */
	private Response forbiddenResponse(String string)
	{
		// The command text is placed into the message as given, with no XML escaping.
		return new Response(this, "403 Forbidden", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"INVALID\"><MESSAGE>The command: "+ string +" you are sending is not allowed.</MESSAGE></RESPONSE></BDTOUCH>");
	}

	/**
	 * response to the viewer forbidden access
	 */
	private Response viewerDeniedResponse()
	{
		return new Response(this, "403 Forbidden", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"INVALID\"><MESSAGE>The viewer does not want you to access the player.</MESSAGE></RESPONSE></BDTOUCH>");
	}

	/**
	 * response sends the invalid feedback
	 */
	private Response invalidResponse(String string)
	{
		// Used for sign-in parameter problems; the given text becomes the MESSAGE element.
		return new Response(this, "403 Forbidden", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"INVALID\"><MESSAGE>"+ string +"</MESSAGE></RESPONSE></BDTOUCH>");
	}

	/**
	 * response sends the command is allowed to the application
	 */
	private Response okResponse(String string)
	{
		return new Response(this, "200 OK", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"OK\"><MESSAGE>The command: "+ string +" you are sending is allowed.</MESSAGE></RESPONSE></BDTOUCH>");
	}

	/**
	 * response on sign in
	 */
	private Response signInResponse(String sessionId, StringBuffer stringBuffer)
	{
		// When enabled, the player builds the whole reply from the session id and the playlist and
		// layout content; the local skin lookup below is skipped.
		if (signInEnabled)
		{
			BDTouchCustomResponse signInResponse = player.sendValidSignIn(sessionId, stringBuffer);
			return new Response(this, "200 OK", "text/xml", signInResponse.getResponseMessage());
		}

		// The skin is searched on the fixed USB path first and then under the disc root's
		// BDMV/AUXDATA; the USB hit reports an absolute path, the disc hit a relative one, and if
		// neither exists the BDTSKIN element is left out.
		String string = "<BDTSKIN>/mnt/usb/BDTouch/bdt.skin</BDTSKIN>";
		String selectedSkin = "";
		File file = new File("/mnt/usb/BDTouch/bdt.skin");
		if (file.exists() == true)
		{
			Log.info(new StringBuffer().append("The Skin File is found at ").append(file.getAbsolutePath()).toString());
			selectedSkin = string;
		}
		else
		{
			Log.info(new StringBuffer().append("The Skin File is NOT found at ").append(file.getAbsolutePath()).toString());
			Log.info("Trying to use the BDMV/AUXDATA/bdt.skin location.");
			
			if (MetaDataFiles.bdVfsRoot != null)
			{
				// bdVfsRoot is joined without a separator, so it must already end with one for the
				// path to resolve.
				file = new File(new StringBuffer().append(MetaDataFiles.bdVfsRoot).append("BDMV/AUXDATA/bdt.skin").toString());
				
				if (file.exists())
				{
					string = "<BDTSKIN>BDMV/AUXDATA/bdt.skin</BDTSKIN>";
					selectedSkin = string;
				}
				else
				{
					Log.info(new StringBuffer().append("The alternative skin location ( ").append(file.getAbsolutePath()).append(" does not contain a file called bdt.skin").toString());
				}
			}
			else
			{
				Log.info("The disc Path is not set up yet to use BDMV/AUXDATA/bdt.skin");
			}
		}

		Log.info(new StringBuffer().append("Telling the iPod Touch to use the skin file: ").append(selectedSkin).toString());

		// The reply carries the session id, a fixed message and the chosen skin element, if any;
		// the content buffer passed in is not used on this path.
		StringBuffer replyBuffer = new StringBuffer();
		replyBuffer.append("<BDTOUCH>");
		replyBuffer.append("<RESPONSE TYPE=\"OK\">");
		replyBuffer.append("<SESSIONID>");
		replyBuffer.append(sessionId);
		replyBuffer.append("</SESSIONID>");
		replyBuffer.append("<MESSAGE>You are now signed into the bd touch disc.</MESSAGE>");
		replyBuffer.append(selectedSkin);
		replyBuffer.append("</RESPONSE>");
		replyBuffer.append("</BDTOUCH>");

		return new Response(this, "200 OK", "text/xml", replyBuffer.toString());
	}

	/**
	 * wraps the content in an OK response.
	 */
	private Response wrapOkResponse(String string)
	{
		// The given text is placed between the RESPONSE tags as is, so it must already be
		// well-formed XML.
		return new Response(this, "200 OK", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"OK\">"+ string +"</RESPONSE></BDTOUCH>");
	}

	/**
	 * wraps the content in an OK response.
	 */
	private Response okContentResponse(String string)
	{
		return new Response(this, "200 OK", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"OK\">"+ string +"</RESPONSE></BDTOUCH>");
	}

	/**
	 * response contains the given DiscID and ApplicationID
	 */
	private Response buildDiscIdResponse(String discId, String applicationId)
	{
		// Both ids are placed into their elements with no escaping.
		return new Response(this, "200 OK", "text/xml", "<BDTOUCH><RESPONSE TYPE=\"OK\"><DiscId>"+ discId +"</DiscId><ApplicationId>"+ applicationId +"</ApplicationId></RESPONSE></BDTOUCH>");
	}

	/**
	 * response to the playSound command
	 */
	private Response handlePlaySound(String string, Properties properties)
	{
		// For example button_number=3 calls player.playSound(3); a missing or non-numeric value
		// gives 403.
		int n = convertToNumber(properties.getProperty("button_number"), -1);
		if (n == -1)
		{
			return forbiddenResponse(string);
		}
		
		if (player.playSound(n) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response to the command showMainMenu
	 */
	private Response handleShowMainMenu(String string, Properties properties)
	{
		int set_number = convertToNumber(properties.getProperty("set_number"), -1);
		int button_number = convertToNumber(properties.getProperty("button_number"), -1);
		if ((set_number == -1) || (set_number == -1))
		{
			return forbiddenResponse(string);
		}
		
		// The player receives the set and button numbers in that order.
		if (player.showMainMenu(set_number, button_number) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response to the command hideMainMenu
	 */
	private Response handleHideMainMenu(String string)
	{
		Response response = null;
		
		if (player.hideMainMenu() == true)
		{
			response = okResponse(string);
		}
		else
		{
			response = forbiddenResponse(string);
		}
		
		return response;
	}

	/**
	 * response to the command showSubMenu
	 */
	private Response handleShowSubMenu(String string, Properties properties)
	{
		int subMenu = convertToNumber(properties.getProperty("submenu_number"), -1);
		int set_number = convertToNumber(properties.getProperty("set_number"), -1);
		int button_number = convertToNumber(properties.getProperty("button_number"), -1);
		if ((subMenu == -1) || (set_number == -1) || (set_number == -1))
		{
			return forbiddenResponse(string);
		}
		
		// The player receives submenu, set and button numbers in that order.
		if (player.showSubMenu(subMenu, set_number, button_number) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response to the command hideSubMenu
	 */
	private Response handleHideSubMenu(String string, Properties properties)
	{
		int subMenu = convertToNumber(properties.getProperty("submenu_number"), -1);
		int set_number = convertToNumber(properties.getProperty("set_number"), -1);
		int button_number = convertToNumber(properties.getProperty("button_number"), -1);
		if ((subMenu == -1) || (set_number == -1) || (set_number == -1))
		{
			return forbiddenResponse(string);
		}
		
		// The player receives the submenu and button numbers.
		if (player.hideSubMenu(subMenu, button_number) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response the switch set command
	 */
	private Response handleSwitchSet(String string, Properties properties)
	{
		int menu_number = convertToNumber(properties.getProperty("menu_number"), -1);
		int set_number = convertToNumber(properties.getProperty("set_number"), -1);
		int button_number = convertToNumber(properties.getProperty("button_number"), -1);
		if ((set_number == -1) || (set_number == -1))
		{
			return forbiddenResponse(string);
		}
		
		// The player receives menu, set and button numbers in that order.
		if (player.loadSetInMenuBlock(menu_number, set_number, button_number) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response the hide all command
	 */
	private Response handleHideAll(String string)
	{
		Response response = null;
		
		if (player.hideAll() == true)
		{
			response = okResponse(string);
		}
		else
		{
			response = forbiddenResponse(string);
		}
		
		return response;
	}

	/**
	 * response to the send key command.
	 */
	private Response handleSendKey(String string, Properties properties)
	{
		// -9999 is used as the missing marker so that a key code of -1 can still be sent; a
		// missing or non-numeric key gives 403.
		int key = convertToNumber(properties.getProperty("key"), -9999);
		if (key == -9999)
		{
			return forbiddenResponse(string);
		}
		
		if (player.sendKey(key) == true)
		{
			return okResponse(string);
		}
		else
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response to the request file command
	 */
	private Response handleRequestFile(String string, Properties properties)
	{
		// The requested path comes from file_path; without it the request is rejected.
		String filePath = properties.getProperty("file_path");
		if (filePath == null)
		{
			return forbiddenResponse(string);
		}
		
		// The player's own stream is tried first; only when it gives none is the path resolved to
		// a file on disk.
		InputStream inputStream = player.getFileInputStreamForFile(filePath);
		if (inputStream == null)
		{
			String fullPath = player.getFullPathToFile(filePath);
			if (fullPath == null)
			{
				return forbiddenResponse(string);
			}

			File file = new File(fullPath);
			// A resolved path that does not exist, or a file that cannot be opened, gives 403.
			if (file.exists() == true)
			{
				try
				{
					inputStream = new FileInputStream(file);
				}
				catch (Exception exception)
				{
					return forbiddenResponse(string);
				}
			}
			else
			{
				return forbiddenResponse(string);
			}
		}
		
		try
		{
			// The stream is sent as raw octet-stream content; a failure while building the
			// Response gives 403.
			return new Response(this, "200 OK", "application/octet-stream", inputStream);
		}
		catch (Exception exception)
		{
			return forbiddenResponse(string);
		}
	}

	/**
	 * response contains the layout of the player
	 */
	private Response layoutResponse()
	{
		// The layout text is placed inside RESPONSE unescaped, so the player must return valid XML
		// for the reply to parse.
		String playList = player.getLayout();

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<BDTOUCH>");
		stringBuffer.append("<RESPONSE TYPE=\"OK\">");
		stringBuffer.append(playList);
		stringBuffer.append("</RESPONSE>");
		stringBuffer.append("</BDTOUCH>");

		return new Response(this, "200 OK", "text/xml", stringBuffer.toString());
	}

	/**
	 * response contains the playlist of the player
	 */
	private Response playlistResponse()
	{
		// Built the same way as the layout reply, from the player's playlist text.
		String playList = player.getPlaylist();

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<BDTOUCH>");
		stringBuffer.append("<RESPONSE TYPE=\"OK\">");
		stringBuffer.append(playList);
		stringBuffer.append("</RESPONSE>");
		stringBuffer.append("</BDTOUCH>");

		return new Response(this, "200 OK", "text/xml", stringBuffer.toString());
	}

	/**
	 * pass the command to the player's custom response handler
	 */
	private Response handleCustomResponse(String command, Properties properties)
	{
		String string;
		Response response;
		
		String status = "200 OK";
		BDTouchCustomResponse customResponse;
		
		// The player decides how to answer; a null result means it does not handle this command
		// and gives 403.
		customResponse = player.handleCustomResponse(command, properties);
		if (customResponse == null)
		{
			return forbiddenResponse(command);
		}

		if (customResponse.isPassed() == false)
		{
			// A failed custom response still sends its content, but with a 400 status instead of
			// 200.
			status = "400 Bad Request";
		}
		
		int contentFlag = customResponse.getContentType();
		// content type 2 is a text message, anything else is a stream
		if (contentFlag == BDTouchCustomResponse.RESPONSE_CONTENT_TYPE_TEXT)
		{
			string = customResponse.getResponseMessage();
			response = new Response(this, status, "text/plain", string);
		}
		else
		{
			response = new Response(this, status, "application/octet-stream", customResponse.getResponseStream());
		}

		return response;
	}

	final void enableSignIn(boolean enabled)
	{
		// Package-private switch for signInResponse; it takes effect on the next sign-in reply.
		this.signInEnabled = enabled;
	}
}
