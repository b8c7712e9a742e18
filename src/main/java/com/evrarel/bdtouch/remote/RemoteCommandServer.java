package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.BDTouchCustomResponse;
import com.evrarel.bdtouch.IBDTouchRemoteApplication;
import com.evrarel.bdtouch.playlist.VfsRootConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.bluray.ti.DiscManager;

/**
 * Handles routing of HTTP requests.
 */
public final class RemoteCommandServer extends HttpServer {
    // The command name for a metadata list request:
    private static final String METADATA_LIST_COMMAND="list_bdtouchmetadata";

    /**
     * This is set once by the constructor. Every handler dereferences it without a null check.
     */
    private BDTouch bdTouch=null;
    // Map is used for the case of custom actions
    private HashMap registeredCommands=new HashMap();

    /**
     * This is changed only through enableCustomSignIn. It switches signInResponse over to the
     * reply built by bdTouch.
     */
    private boolean customSignInAccepted=false;
    private static String verifyResponse=null;

    // cached disc id
    private String discId="";

    /**
     * Creates a server listening on the given port.
     * @param   bdTouch   The instance of BDTouch.java
     * @param   port      The port to listen to for connections.
     *
     * @exception IOException   if the server cannot be started.
     */
    public RemoteCommandServer(BDTouch bdTouch,int port) throws IOException {
        // The port is bound in super before anything is logged. If binding throws IOException,
        // nothing is logged and bdTouch is never set.
        super(port);
        Log.info(new StringBuffer().append("Started on port: ").append(port).toString());
        // verifyResponse is static, so each constructor call overwrites the value that every
        // instance returns for verification.
        verifyResponse=new Verifier(false).toString();
        this.bdTouch=bdTouch;
    }

    /**
     * Creates a server listening on port 2420.
     * @param   bdTouch   The instance of BDTouch.java
     *
     * @exception IOException   if the server cannot be started.
     */
    private RemoteCommandServer(BDTouch bdTouch) throws IOException {
        // This uses the fixed port 2420 and, unlike the public constructor, logs nothing.
        super(2420);
        verifyResponse=new Verifier(false).toString();
        this.bdTouch=bdTouch;
    }

    /**
     * Used to return the entered command as a flag value.
     * @param  command       The value to be converted.
     * @param  default_value Not used.
     *
     * @return int           1 if the value is true, otherwise 0.
     *
     * @see BDTouch
     */
     private static int parseFlag(String command,int default_value){
        int code=-1;
        try{
            // Boolean.valueOf gives true only for "true" in any letter case. Null or any other
            // text therefore yields 0, never an exception.
            if(Boolean.valueOf(command).booleanValue()){code=1;}
            else{code=0;}
        }catch(Exception e){}            
        return code;
     }

    /**
     * Used to return the entered command as an int.
     * @param  command       The number to be converted.
     * @param  default_value The default value to use if the number is not correct.
     *
     * @return int           The value as a valid code. 
     *
     * @see BDTouch
     */
     private static int convertToNumber(String command,int default_value){
        // A missing or non-numeric value gives default_value. When -1 is the default, a client
        // that sends "-1" is treated the same as one that sent nothing.
        int code=default_value;
        try{code=Integer.parseInt(command);}catch(Exception e){}
        return code;
     }

     /**
      * play request
      * @param command       The command.
      *
      * @return Response     The Response.
      *
      */
     private Response play(final String command){
        if(bdTouch.play()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * pause request
      * @param command       The command.
      *
      * @return Response     The Response.
      *
      */
     private Response pause(final String command){
        if(bdTouch.pause()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * sign off request
      * @param command         The command.
      * @param  remoteApp      The valid remote application.
      *
      * @return Response     The Response.
      *
      */
     private Response signOff(final String command,IBDTouchRemoteApplication remoteApp){
        // This always reports success, because SignOff gives no result to check.
        bdTouch.SignOff((RemoteApplication)remoteApp);
        return commandAllowed(command);         
     }    
     /**
      * The disc id and applciation id request
      *
      * @return Response     The Response.
      *
      */
     private Response discIdAndAppIdResponse(){
        return discAppResponse(discId,bdTouch.getAppId());
     }
     /**
      * The organization id request
      *
      * @return Response     The Response.
      *
      */
     private Response organizationIdResponse(){
        final String app_id=bdTouch.getAppId();
        return organizationResponse(bdTouch.getOrganizationId());
     }
     /**
      * The fast forward request
      * @param command       The command.
      *
      * @return Response     The Response.
      *
      */
     private Response fastForward(final String command){
        if(bdTouch.fastForward()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * The rewind request
      * @param command       The command.
      *
      * @return Response     The Response.
      *
      */
     private Response rewind(final String command){
        if(bdTouch.rewind()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * The next chapter request
      * @param command       The command.
      *
      * @return Response     The Response.
      *
      */
     private Response nextChapter(final String command){
        if(bdTouch.nextChapter()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * The previous chapter request
      * @param command       The command.
      *
      * @return Response     The Response.
      *
      */
     private Response previousChapter(final String command){
        if(bdTouch.previousChapter()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * The play chapter request
      * @param  command       The command.
      * @param  parameters    The property list.
      *
      * @return Response     The Response.
      *
      */
     private Response playChapter(final String command,final Properties parameters){
         int chapter=convertToNumber(parameters.getProperty("chapter_number"),-1);
         int title=convertToNumber(parameters.getProperty("title_number"),-1);
         // Both title and chapter are required. A missing or unparsable value in either one is
         // refused before playChapter is called.
         if((chapter==-1)||(title==-1)){return commandNotAllowed(command);}
         if(bdTouch.playChapter(title,chapter)){return commandAllowed(command);}
         return commandNotAllowed(command);
     }
     /**
      * set audio track request
      * @param  command        The command.
      * @param  parameters     The property list.
      *
      * @return Response     The Response.
      *
      */
     private Response setAudioTrack(final String command,final Properties parameters){
         int audio_number=convertToNumber(parameters.getProperty("audio_track_number"),-1);
         if(audio_number==-1){return commandNotAllowed(command);} //Error audio track has not been given.
         if(bdTouch.setAudio(audio_number)){return commandAllowed(command);}
         return commandNotAllowed(command);
     }
     /**
      * set subtitle track request
      * @param  command        The command.
      * @param  parameters     The property list.
      *
      * @return Response     The Response.
      *
      */
     private Response setSubtitleTrack(final String command,final Properties parameters){
         int subtitle_number=convertToNumber(parameters.getProperty("subtitle_track_number"),-1);
         if(subtitle_number==-1){return commandNotAllowed(command);} //Error subtitle track has not been given.
         if(bdTouch.setSubtitle(subtitle_number)){return commandAllowed(command);}
         return commandNotAllowed(command);
     }
     /**
      * toggle subtitle request
      * @param  command        The command.
      * @param  parameters     The property list.
      *
      * @return Response     The Response.
      *
      */
     private Response toggleSubtitle(final String command, final Properties parameters){
        int toggle_subtitle=parseFlag(parameters.getProperty("toggle_subtitle"),-1);
        if(toggle_subtitle==-1){return commandNotAllowed(command);}
        if(bdTouch.showSubtitle((toggle_subtitle==1))){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * The layout request
      *
      * @return Response     The Response.
      *
      */
     private Response layoutResponse(){
        final String message=bdTouch.getLayout();
        return plainOkResponse(message);
     }
     /**
      * The playlist request
      *
      * @return Response     The Response.
      *
      */
     private Response playlistResponse(){
        final String message=bdTouch.getPlaylist();
        return plainOkResponse(message);
     }
    /**
     * play sound effect request
     * @param  command        The command.
     * @param  parameters     The property list.
     *
     * @return Response     The Response.
     *
     */
     private Response playSoundEffect(final String command, final Properties parameters){
        int button_number=convertToNumber(parameters.getProperty("button_number"),-1);
        if(button_number==-1){return commandNotAllowed(command);} //Error button has not been given.
        if(bdTouch.playSound(button_number)){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
     /**
      * show main menu request
      * @param  command        The command.
      * @param  parameters     The property list.
      *
      * @return Response     The Response.
      *
      */
     private Response showMainMenu(final String command,final Properties parameters){
        int set_number=convertToNumber(parameters.getProperty("set_number"),-1);
        int button_number=convertToNumber(parameters.getProperty("button_number"),-1);
        // button_number is not checked here, so -1 reaches showMainMenu when it is absent.
        if((set_number==-1)||(set_number==-1)){return commandNotAllowed(command);} //error set has not been given.
        if(bdTouch.showMainMenu(set_number,button_number)){return commandAllowed(command);}
        return commandNotAllowed(command);         
     }
     /**
      * hide main menu request
      * @param command       The command.
      *
      * @return Response     The Response.
      *
      */
     private Response hideMainMenu(final String command){
        if(bdTouch.hideMainMenu()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
    /**
     * show submenu request
     * @param  command        The command.
     * @param  parameters     The property list.
     *
     * @return Response     The Response.
     *
     */
     private Response showSubMenu(final String command, final Properties parameters){
        int submenu_number=convertToNumber(parameters.getProperty("submenu_number"),-1);
        int set_number=convertToNumber(parameters.getProperty("set_number"),-1);
        int button_number=convertToNumber(parameters.getProperty("button_number"),-1);
        if((submenu_number==-1)||(set_number==-1)||(set_number==-1)){return commandNotAllowed(command);} //error submenu or set has not been given.
        if(bdTouch.showSubMenu(submenu_number,set_number,button_number)){return commandAllowed(command);}
        return commandNotAllowed(command);       
     }
    /**
     * hide submenu request
     * @param  command        The command.
     * @param  parameters     The property list.
     *
     * @return Response     The Response.
     *
     */
     private Response hideSubMenu(final String command, final Properties parameters){
        int submenu_number=convertToNumber(parameters.getProperty("submenu_number"),-1);
        int set_number=convertToNumber(parameters.getProperty("set_number"),-1);
        int button_number=convertToNumber(parameters.getProperty("button_number"),-1);
        if((submenu_number==-1)||(set_number==-1)||(set_number==-1)){return commandNotAllowed(command);} //error submenu or set has not been given.
        // set_number is required by the check above but is not passed to hideSubMenu.
        if(bdTouch.hideSubMenu(submenu_number,button_number)){return commandAllowed(command);}
        return commandNotAllowed(command); 
     }
    /**
     * switch set request
     * @param  command        The command.
     * @param  parameters     The property list.
     *
     * @return Response     The Response.
     *
     */
     private Response switchSet(final String command, final Properties parameters){
        int mb_number=convertToNumber(parameters.getProperty("menu_number"),-1);
        int set_number=convertToNumber(parameters.getProperty("set_number"),-1);
        int button_number=convertToNumber(parameters.getProperty("button_number"),-1);
        // menu_number and button_number are not checked, so -1 reaches loadSetInMenuBlock for
        // either one when it is absent.
        if((set_number==-1)||(set_number==-1)){return commandNotAllowed(command);} //error set has not been given.
        if(bdTouch.loadSetInMenuBlock(mb_number,set_number,button_number)){return commandAllowed(command);}
        return commandNotAllowed(command); 
     }
     /**
      * hide all request
      * @param  command        The command.
      *
      * @return Response     The Response.
      *
      */
     private Response hideAll(final String command){
        if(bdTouch.hideAll()){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
    /**
     * send key request
     * @param  command        The command.
     * @param  parameters     The property list.
     *
     * @return Response     The Response.
     *
     */
     private Response sendKey(final String command, final Properties parameters){
        final String key="key";
        // -9999 is used as the "missing" marker here because key codes can be negative. Any other
        // negative number is passed on to sendKey.
        int the_key=convertToNumber(parameters.getProperty(key),-9999);
        if(the_key==-9999){return commandNotAllowed(command);} //Error key has not been given.
        if(bdTouch.sendKey(the_key)){return commandAllowed(command);}
        return commandNotAllowed(command);
     }
    /**
     * request file request
     * @param  command        The command.
     * @param  parameters     The property list.
     *
     * @return Response     The Response.
     *
     */
     private Response requestFile(final String command, final Properties parameters){
         final String file_path=parameters.getProperty("file_path");
         if(file_path==null){return commandNotAllowed(command);} //file path not found.
         final String full_path;
         // The client path is resolved through bdTouch. A null result means there is no such
         // mapping, and it is refused before any file is touched.
         if((full_path=bdTouch.getFullPathToFile(file_path))==null){return commandNotAllowed(command);}
         FileInputStream in;
         File f;
         if(!(f=new File(full_path)).exists()){return commandNotAllowed(command);} //error file not found.
         // The open stream is handed to the Response and is not closed here.
         try{in=new FileInputStream(f);return new Response("200 OK","application/octet-stream",in);}catch(Exception e){return commandNotAllowed(command);} //the file could not be sent.
     }
    /**
     * html file request
     * @param  command        The command.
     * @param  parameters     The property list.
     *
     * @return Response     The Response.
     *
     */
    private Response htmlFile(final String command, final Properties parameters){
        final String file_path=parameters.getProperty("file_path");
        if(file_path==null){return commandNotAllowed(command);}
        final String full_path;
        if((full_path=bdTouch.getFullPathToFile(file_path))==null){return commandNotAllowed(command);}
        FileInputStream in;
        File f;
        if(!(f=new File(full_path)).exists()){return commandNotAllowed(command);}
        try{
            in=new FileInputStream(f);
            final String lowerCaseFullPath=full_path.toLowerCase();
            // The extension test ignores case, so "Index.HTML" is sent as text/html and everything
            // else as a binary stream.
            if((lowerCaseFullPath.endsWith(".htm"))||(lowerCaseFullPath.endsWith(".html"))){return new Response("200 OK","text/html",in);}        
            return new Response("200 OK","application/octet-stream",in); //used to catch a non-html file request
        }catch(Exception e){return commandNotAllowed(command);}
    }
    /**
     * list bdtouchmetadata request
     * @param  command        The command.
     *
     * @return Response     The Response.
     *
     */
    private Response metadataList(final String command){
         final String file_path;
         // This is a fixed relative path, BDMV/JAR/00000/BDT/bdtmdlist.xml, built with the
         // platform separator. Only getFullPathToFile decides where it actually points.
         if((file_path=bdTouch.getFullPathToFile(new StringBuffer().append("BDMV").append(File.separatorChar).append("JAR").append(File.separatorChar).append("00000").append(File.separatorChar).append("BDT").append(File.separatorChar).append("bdtmdlist.xml").toString()))==null){return commandNotAllowed(command);} //file path not found.
         FileInputStream in;
         File f;
         if(!(f=new File(file_path)).exists()){return commandNotAllowed(command);} //error file not found.
         try{in=new FileInputStream(f);return new Response("200 OK","application/octet-stream",in);}catch(Exception e){return commandNotAllowed(command);} //the file could not be sent.
    }
    /**
     * - notifies the remote application that the file has been sent successfully
     *
     *
     */
     protected final void fileSentComplete(){
         // This is forwarded straight to bdTouch. No state is kept here about which file was sent.
         bdTouch.fileSentComplete();
     }
    /**
     * - notifies the remote application that the file was not sent successfully
     *
     *
     */
     protected final void fileSentError(){
         bdTouch.fileSentError();
     }    
    /**
     * This method is used to add custom value pair commands for the remote
     * application.
     *
     * @param      command       The command.
     *
     */
     public final void registerCommand(final String command){
         if(command==null){return;}
         // A null command is ignored. Registering the same name twice leaves a single entry.
         registeredCommands.put(command,command);
     }
    /**
     * This method is used to handle requests from the remote application.
     *
     * @param      host          The address of the remote application.
     * @param      method        Not used.
     * @param      uri           Not used.
     * @param      headers       Not used.
     * @param      parameters    The parameters of the request.
     *
     * @return     Response
     *
     */
    protected final Response handle(final String host, final String method, final String uri, final Properties headers, final Properties parameters){
        Response response=null;
        try{
            // A null command matches none of the literals below. A logged-in session then passes
            // it on to the dispatcher, which refuses it.
            final String command=parameters.getProperty("COMMAND");
            // The verification command is answered before any session lookup, so it works with no
            // sign-in at all.
            if("nbvadmverifybdt2".equals(command)){
                return verificationRequest();
            }
            else if("htmlfile".equals(command)&&(bdTouch.getRemoteApplication(new StringBuffer().append(host).append(".").append(parameters.getProperty("SESSION_ID")).toString())!=null)){
                return htmlFile(command,parameters);
            }
            else{
                final IBDTouchRemoteApplication remoteApp;
                String session_id=parameters.getProperty("SESSION_ID");
                // The session lookup key is the host, a dot, then the client's SESSION_ID. For
                // example, host "h" with session "s1" looks up "h.s1". A null SESSION_ID becomes
                // the text "null" in the key. The app must also be logged in to reach the
                // dispatcher.
                if(((remoteApp=bdTouch.getRemoteApplication(new StringBuffer().append(host).append(".").append(session_id).toString()))!=null)&&(remoteApp.isLoggedIn())){
                    if("is_signed_in".equals(command)){
                        final StringBuffer sb=new StringBuffer();
                        sb.append(new StringBuffer().append(bdTouch.getPlaylist()).append(bdTouch.getLayout()).toString());
                        // An already signed-in app gets the same sign-in reply again, echoing the
                        // SESSION_ID it sent.
                        return signInResponse(session_id,sb);
                    }
                    else{response=dispatchCommand(remoteApp,host,method,uri,headers,parameters);}
                }
                else{
                    // When there is no logged-in session, every command other than is_signed_in is
                    // treated as a sign-in attempt, including unknown commands.
                    if("is_signed_in".equals(command)){return viewerDenied();}
                    else{return signIn(host,parameters);}
                }
            }
        }catch(Exception e){response=new Response("403 Forbidden","text/xml","<BDTOUCH><RESPONSE TYPE=\"INVALID\"><MESSAGE>The player is out of synch with your application. Please close your application and sign back in.</MESSAGE></RESPONSE></BDTOUCH>");}
        return response;
    }
    /**
     * This method is used to dispatch remote application commands.
     *
     * @param      remoteApp     The signed in remote application.
     * @param      host          The address of the remote application.
     * @param      method        Not used.
     * @param      uri           Not used.
     * @param      headers       Not used.
     * @param      parameters    The parameters of the request.
     *
     * @return     Response
     *
     */
    private Response dispatchCommand(final IBDTouchRemoteApplication remoteApp,final String host, final String method, final String uri,final Properties headers,final Properties parameters){
        final String command;
        // A request without COMMAND is refused with the text "empty command" in place of a name.
        if((command=parameters.getProperty("COMMAND"))==null){return commandNotAllowed("empty command");}
        // Registered names are checked before any built-in command, so registering a built-in name
        // such as "play" sends that command to the custom handler instead of the built-in action.
        // A registered "send_key" goes to the custom handler whatever key it carries.
        if(registeredCommands.containsKey(command)){
            if(command.equals("send_key")){
               final String key="key";
               String the_key;
               the_key=parameters.getProperty(key);
               the_key=null;
               return handleCustomResponse(command,parameters);              
            }
            else{return handleCustomResponse(command,parameters);}         
        }
        else if(command.equals("send_key")){// key 417 is handled as fast forward, key 412 as rewind
            final String key="key";
            String the_key;
            the_key=parameters.getProperty(key);
                if((the_key!=null)&&("417".equals(the_key))){return fastForward(command);}
                else if((the_key!=null)&&("412".equals(the_key))){return rewind(command);}
                else{return handleCustomResponse(command,parameters);}
        }
        else if(command.equals("fast_forward")){return fastForward(command);}
            else if(command.equals("play")){return play(command);}
                else if(command.equals("pause")){return pause(command);}
                    else if(command.equals("rewind")){return rewind(command);}
                        else if(command.equals("next_chapter")){return nextChapter(command);} 
                            else if(command.equals("previous_chapter")){return previousChapter(command);}
                                else if(command.equals("play_chapter")){return playChapter(command,parameters);}
                                    else if(command.equals("set_audio_track")){return setAudioTrack(command,parameters);}
                                        else if(command.equals("set_subtitle_track")){return setSubtitleTrack(command,parameters);}
                                            else if(command.equals("toggle_subtitle")){return toggleSubtitle(command,parameters);}  
                                                else if(command.equals("show_main_menu")){return showMainMenu(command,parameters);}
                                                    else if(command.equals("hide_main_menu")){return hideMainMenu(command);}
                                                        else if(command.equals("show_submenu")){return showSubMenu(command,parameters);}
                                                            else if(command.equals("hide_submenu")){return hideSubMenu(command,parameters);}
                                                                else if(command.equals("switch_set")){return switchSet(command,parameters);}
                                                                        else if(command.equals("hide_all")){return hideAll(command);}
                                                                            else if(command.equals("send_key")){return sendKey(command,parameters);}
                                                                                else if(command.equals("request_file")){return requestFile(command,parameters);}  
                                                                                    else if(command.equals("request_layout")){return layoutResponse();}  
                                                                                        else if(command.equals("request_playlist")){return playlistResponse();}
                                                                                            else if(command.equals("play_sound_effect")){return playSoundEffect(command,parameters);}
                                                                                                else if(command.equals("sign_out")){return signOff(command,remoteApp);}
                                                                                                    else if(command.equals("disc_id")){return discIdAndAppIdResponse();}
                                                                                                        else if(command.equals("org_id")){return organizationIdResponse();}
                                                                                                            else if(command.equals(METADATA_LIST_COMMAND)){return metadataList(command);}// get the metadata file 
                                                                                                                else{return handleCustomResponse(command,parameters);} // This is used as a catch all for the custom requests.
       
    }
    /**
     * This method is used to answer a verification request; the verification
     * text is sent as both the content type and the body.
     *
     * @return     Response
     *
     */
    private Response verificationRequest(){
        // The same string is sent as both the content type and the body.
        return new Response("200 OK",verifyResponse,verifyResponse);
    }    
    /**
     * This method is used to sign the remote application into the disc.
     *
     * @param      host          The address of the remote application.
     * @param      parameters    The parameters of the request.
     *
     * @return     Response
     *
     */
    private Response signIn(final String host,final Properties parameters){
        try{
            // The VFS root config is set up lazily on the first sign-in attempt. It uses the
            // bluray.vfs.root property followed by BDMV and PLAYLIST. Failures are swallowed, so
            // sign-in continues either way.
            if(!VfsRootConfig.isInitialized()){
                final StringBuffer sb=new StringBuffer();
                sb.append(System.getProperty("bluray.vfs.root")).append(File.separator).append("BDMV").append(File.separator).append("PLAYLIST");
                VfsRootConfig.initialize(sb.toString());
            }
        }catch(Exception e){}
        final RemoteApplication remoteApp=new RemoteApplication(host);
        final String application_company="application_company";
        final String application_name="application_name";
        final String application_guid="application_guid";
        final String bdconnect_version="bdconnect_version";
        final String application_version="application_version";
        final String application_port="application_port"; 
        final String event_server_path="event_server_path";  
        final String company=parameters.getProperty(application_company);
        final String app_name=parameters.getProperty(application_name);
        final String guid=parameters.getProperty(application_guid);
        final String bd_connect=parameters.getProperty(bdconnect_version);
        final String app_ver=parameters.getProperty(application_version);
        final String app_port=parameters.getProperty(application_port);
        final String evt_svr_path=parameters.getProperty(event_server_path);
        final String lowercase_receives_events="recieves_events";
        final String uppercase_receives_events="recieves_events";
        final String sv_can_rcv_evt=parameters.getProperty(lowercase_receives_events);
        final String up_sv_can_rcv_evt=parameters.getProperty(uppercase_receives_events);
        // All five values are required. If any one is absent, the reply is the 403 "Missing
        // required" response and no session is created.
        if((company!=null)&&(app_name!=null)&&(guid!=null)&&(bd_connect!=null)&&(app_ver!=null)){
            // The SDK version must be exactly "1.0". Strings such as "1.0.0" or " 1.0" are
            // rejected.
            if(!(bd_connect.equals("1.0"))){return invalidResponse("Only verision 1.0 fo the Connect SDK is valid.");} // invalid version.
            remoteApp.setApplicationCompany(company);
            remoteApp.setApplicationName(app_name);
            remoteApp.setApplicationGUID(guid);
            remoteApp.setApplicationVersion(app_ver);
            remoteApp.setBdConnectSDKVersion(bd_connect);
            if(sv_can_rcv_evt!=null){
                remoteApp.setAbleToReceiveEvents("yes".equals(sv_can_rcv_evt.toLowerCase()));
            }
            else{
                remoteApp.setAbleToReceiveEvents(false);
            }
            // This block runs after the one above and reads the same key, so its assignment is the
            // one that decides the event flag.
            if(up_sv_can_rcv_evt!=null){
                remoteApp.setAbleToReceiveEvents("yes".equals(up_sv_can_rcv_evt.toLowerCase()));
            }
            else{
                remoteApp.setAbleToReceiveEvents(false);
            }            
            // Sending a port forces both events and file delivery on, whatever recieves_events
            // said.
            if(app_port!=null){
                remoteApp.setAbleToReceiveEvents(true);
                remoteApp.setAbleToRecieveFiles(true);
                if(evt_svr_path==null){
                    final StringBuffer sb=new StringBuffer();
                    sb.append("http://").append(host).append(":").append(app_port);
                    remoteApp.setEventServerPath(sb.toString());
                }
                else if (evt_svr_path!=null){
                    final StringBuffer sb=new StringBuffer();
                    sb.append("http://").append(host).append(":").append(app_port).append("/").append(evt_svr_path);
                    remoteApp.setEventServerPath(sb.toString());
                }
            }            
            if(bdTouch.allowLogin(remoteApp)){
                final StringBuffer sb=new StringBuffer();
                sb.append(bdTouch.getPlaylist()).append(bdTouch.getLayout());
                // The reply carries the session key produced by the new RemoteApplication, not any
                // SESSION_ID the client sent.
                return signInResponse(remoteApp.getSessionKey(),sb);
            }
            else{return viewerDenied();}
        }
        else{return invalidResponse("Missing required paramater(s).");} //invalid response
    }
    /**
     * This method is used to format the response of an invalid command
     * request.
     *
     * @param      command       The command.
     *
     * @return     Response     Containing the command not allowed.
     *
     */
     private Response notPermitted(final String command){return commandNotAllowed(command);}
    /**
     * This method is used to format the response of a command not allowed
     * request.
     *
     * @param      command       The command.
     *
     * @return     Response     Containing the command not allowed.
     *
     */
     private Response commandNotAllowed(final String command){
        final StringBuffer response=new StringBuffer();
        response.append("<BDTOUCH>").append("<RESPONSE ");
        // The command text is inserted as given, without XML escaping. Every refusal uses 403 with
        // TYPE "INVALID", and success replies use 200 with TYPE "OK".
        response.append("TYPE=\"INVALID\">").append("<MESSAGE>").append("The command: ").append(command).append(" you are sending is not allowed.").append("</MESSAGE>").append("</RESPONSE>");
        response.append("</BDTOUCH>");
        return new Response("403 Forbidden","text/xml",response.toString()); //<RESPONSE TYPE="INVALID">...</RESPONSE>
     }
    /**
     * This method is used to format the response of not allowed viewer
     * request.
     *
     * @return     Response     Containing the viewer does not want you to log in.
     *
     */
     private Response viewerDenied(){
        final StringBuffer response=new StringBuffer();
        response.append("<BDTOUCH>").append("<RESPONSE ");
        response.append("TYPE=\"INVALID\">").append("<MESSAGE>").append("The viewer does not want you to access the player.").append("</MESSAGE>").append("</RESPONSE>");
        response.append("</BDTOUCH>");
        return new Response("403 Forbidden","text/xml",response.toString());
     }
    /**
     * This method is used to format the response of an invalid
     * request.
     *
     * @param      info          The message to be sent.
     *
     * @return     Response     Containing the omited info.
     *
     */
     private Response invalidResponse(final String info){
        final StringBuffer response=new StringBuffer();
        response.append("<BDTOUCH>").append("<RESPONSE ");
        response.append("TYPE=\"INVALID\">").append("<MESSAGE>").append(info).append("</MESSAGE>").append("</RESPONSE>");
        response.append("</BDTOUCH>");
        return new Response("403 Forbidden","text/xml",response.toString());
     }
    /**
     * This method is used to format the response of an allowed
     * request.
     *
     * @param      command       The command.
     *
     * @return     Response     Containing the command allowed.
     *
     */
     private Response commandAllowed(String command){
        final StringBuffer response=new StringBuffer();
        response.append("<BDTOUCH>").append("<RESPONSE ");
        response.append("TYPE=\"OK\">").append("<MESSAGE>").append("The command: ").append(command).append(" you are sending is allowed.").append("</MESSAGE>").append("</RESPONSE>");
        response.append("</BDTOUCH>");
        return new Response("200 OK","text/xml",response.toString());
     }

    /**
     * This method is used to format the response of a valid
     * sign in.
     *
     * @param      sessionId        The session id.
     * @param      message          The playlist and layout; only sent with custom or fallback responses.
     *
     * @return     Response     Containing the valid sign in info.
     *
     */
     private Response signInResponse(final String sessionId,final StringBuffer message){     
        // With custom sign-in enabled, the whole reply comes from bdTouch. The disc id is then not
        // refreshed here, and the playlist and layout go only to bdTouch.
        if(customSignInAccepted){
            final BDTouchCustomResponse bdtc_response;
            bdtc_response=bdTouch.sendValidSignIn(sessionId,message);
            return new Response("200 OK","text/xml",bdtc_response.getResponseMessage());
        }
        try{
            String skin_tag="";
            // If getFullPathToFile returns null, the File constructor throws NullPointerException.
            // That lands in the fallback catch below, which is the only reply that includes the
            // playlist and layout.
            File skin_xml_file=new File(bdTouch.getFullPathToFile(new StringBuffer().append("BDMV").append(File.separatorChar).append("JAR").append(File.separatorChar).append("00000").append(File.separatorChar).append("BDT").append(File.separatorChar).append("bdt.skin").toString()));
            if(skin_xml_file.exists()){
                skin_tag="<BDTSKIN>BDMV/AUXDATA/BDT/bdt.skin</BDTSKIN>";
            }
            // A failed disc lookup is ignored, so discId keeps its previous value. That is "" if
            // no lookup has yet succeeded.
            try{
                DiscManager discManager=DiscManager.getDiscManager();
                org.bluray.ti.Disc discContainer=discManager.getCurrentDisc();
                // discId is cached in a field. The disc_id command later returns this cached
                // value, so it stays "" until a sign-in has read it.
                discId=discContainer.getId();
            }catch(Exception e){}
            final String[] keyParts_part1={"<BDTOUCH><RESPONSE TYPE=\"OK\"><SESSIONID>",sessionId,"</SESSIONID>",
            "<MESSAGE>You are now signed into the bd touch disc.</MESSAGE>",
            "<DISCID>",discId,"</DISCID>",
            "<ORGID>","",         //part 8: organization id
            "</ORGID>"};
            final String[] keyParts_part1_1={skin_tag};
            final String[] keyParts_part2={"</RESPONSE></BDTOUCH>"};
            final StringBuffer reply=new StringBuffer();
            // Index 8 is the empty organization slot. It is replaced by getOrganizationId when
            // that is non-null, and left empty otherwise. Moving entries in the array would shift
            // this slot.
            for(int i=0;i<keyParts_part1.length;i++){
                if(i==0){reply.append(keyParts_part1[i]);}
                else if(i==8){
                    final String org_id=bdTouch.getOrganizationId();
                    if(org_id!=null){
                        reply.append(org_id);
                    }
                    else{reply.append(keyParts_part1[i]);}
                }
                else{reply.append(keyParts_part1[i]);}
            }
            for(int i=0;i<keyParts_part1_1.length;i++){reply.append(keyParts_part1_1[i]);}
            for(int i=0;i<keyParts_part2.length;i++){reply.append(keyParts_part2[i]);}
            return new Response("200 OK","text/xml",reply.toString());

        }catch(Exception e){
            final StringBuffer response=new StringBuffer();
            response.append("<BDTOUCH>").append("<RESPONSE ");
            response.append("TYPE=\"OK\">").append("<SESSIONID>").append(sessionId).append("</SESSIONID>").append("<MESSAGE>").append("You are now signed into the bd touch disc.").append("</MESSAGE>");
            response.append(message.toString());
            response.append("</RESPONSE>").append("</BDTOUCH>");
            return new Response("200 OK","text/xml",response.toString());
        }
     }
    /**
     * This method is used to format the response of a plain OK message.
     *
     * @param      message        The message to be sent.
     *
     * @return     Response     Containing the message.
     *
     */
     private Response plainOkResponse(final String message){
        final StringBuffer response=new StringBuffer();
        response.append("<BDTOUCH>").append("<RESPONSE ");
        // The message is inserted as raw XML between the RESPONSE tags, so the caller must supply
        // well-formed content.
        response.append("TYPE=\"OK\">").append(message).append("</RESPONSE>").append("</BDTOUCH>");
        return new Response("200 OK","text/xml",response.toString());
     }

    /**
     * This method is used to format the response of a plain OK message.
     *
     * @param      message        The message to be sent.
     *
     * @return     Response     Containing the message.
     *
     */
     private Response textOkResponse(final String message){
        final StringBuffer response=new StringBuffer();
        response.append("<BDTOUCH>").append("<RESPONSE ");
        response.append("TYPE=\"OK\">").append(message).append("</RESPONSE>").append("</BDTOUCH>");
        return new Response("200 OK","text/xml",response.toString());
     }

 /**
  * This method is used to format the response of a plain 
  * OK message containing the disc and application id message.
  *
  * @param      disc_id        The disc id.
  * @param      app_id         The application id.
  *
  * @return     Response     Containing the disc and application id.
  *
  */
  private Response discAppResponse(final String disc_id,final String app_id){
     final String[] keyParts={"<BDTOUCH><RESPONSE TYPE=\"OK\"><DiscId>",disc_id,"</DiscId><ApplicationId>",app_id,"</ApplicationId></RESPONSE></BDTOUCH>"};
     final StringBuffer buf=new StringBuffer();
     for(int i=0;i<keyParts.length;i++){buf.append(keyParts[i]);}
     return new Response("200 OK","text/xml",buf.toString());
  }


 /**
  * This method is used to format the response of a plain 
  * OK message.
  *
  * @param      organization_id        The organization id.
  *
  * @return     Response     Containing the organization info.
  *
  */
  private Response organizationResponse(final String organization_id){
     final String[] keyParts={"<BDTOUCH><RESPONSE TYPE=\"OK\"><OrganizationnId>",organization_id,"</OrganizationnId></RESPONSE></BDTOUCH>"};
     final StringBuffer buf=new StringBuffer();
     for(int i=0;i<keyParts.length;i++){buf.append(keyParts[i]);}
     return new Response("200 OK","text/xml",buf.toString());
  }


    /**
     * This method is used to handle custom requests.
     *
     * @param      command       The remote application command.
     * @param      parameters    The parameters of the request.
     *
     * @return     Response     Containing the handle info.
     *
     */
    private Response handleCustomResponse(final String command,final Properties parameters){
        final BDTouchCustomResponse response;
        // A null result from bdTouch means the command is unknown and gives a 403. A result that
        // is not passed gives a 400 but still sends its content.
        if((response=bdTouch.handleCustomResponse(command,parameters))==null){return commandNotAllowed(command);}
        String status="200 OK";
        if(!response.isPassed()){status="400 Bad Request";}
        // Only the text content type is sent as a plain message. Every other type is sent as a
        // stream.
        if(response.getContentType()==BDTouchCustomResponse.RESPONSE_CONTENT_TYPE_TEXT){return new Response(status,"text/plain",response.getResponseMessage());}// plain text message.
        else{ return new Response(status,"application/octet-stream",response.getResponseStream());}// returning a file.
    }

    /**
     * This method is used to set the flag indicating that the custom responses are
     * used.
     *
     * @param      active_ex         Whether the custom sign in response is used.
     *
     */
    final void enableCustomSignIn(final boolean active_ex){customSignInAccepted=active_ex;}


}
