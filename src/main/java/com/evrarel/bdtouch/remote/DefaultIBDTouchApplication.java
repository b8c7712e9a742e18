/*
 * Serves as an IBDTouchApplication that turns custom commands into key presses sent through the
 * Log object passed in. It resolves relative paths under the directory in the system property
 * bluray.vfs.root. It also builds the sign-in XML reply. The constructor may replace the empty
 * metadata list with the contents of BDMV/AUXDATA/bdtmdlist.xml. Several interface getters return
 * null.
 */
package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.BDTouchCustomResponse;
import com.evrarel.bdtouch.IBDTouchApplication;
import com.evrarel.bdtouch.IBDTouchElement;
import com.evrarel.bdtouch.IBDTouchKeyHandler;
import com.evrarel.bdtouch.IBDTouchPlayer;
import com.evrarel.bdtouch.IBDTouchRemoteApplication;
import com.evrarel.bdtouch.IBDTouchVisualPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Properties;

public final class DefaultIBDTouchApplication implements IBDTouchApplication, BDTouchAppCallbacks {
    private DefaultIBDTouchPlayer defaultPlayer = null;
    /**
     * Keyed by remote IP only, so a second application from the same IP replaces the first.
     */
    private HashMap loggedInRemoteApps = new HashMap();
    private Log privateRemoteControl;
    private String xmlMetaDataFileList;
    private String discID;
    private String appID;

    protected DefaultIBDTouchApplication(DefaultIBDTouchPlayer defaultPlayer, Log privateRemoteControl) {
        // This empty BDTMDList document stays in place when the metadata list is disabled or the
        // file cannot be read.
        this.xmlMetaDataFileList = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><BDTMDList></BDTMDList>";
        this.discID = null;
        this.appID = null;
        this.defaultPlayer = defaultPlayer;
        this.privateRemoteControl = privateRemoteControl;
        String bdmdListXmlString;
        if (this.privateRemoteControl.metadataListEnabled && (bdmdListXmlString = this.getBDMDListXmlString()) != null) {
            this.xmlMetaDataFileList = bdmdListXmlString;
        }

    }

    /**
     * Any non-null application is recorded by its IP and allowed. Null gives false.
     */
    public boolean allowLogin(IBDTouchRemoteApplication application) {
        if (application == null) {
            return false;
        } else {
            this.loggedInRemoteApps.put(application.getRemoteIp(), application);
            return true;
        }
    }

    public String convertRelativePathToFullPath(String path) {
        // With root /disc and separator "/", "BDMV/x" becomes "/disc//BDMV/x". A path ending in
        // "/", such as "a/", becomes "/disc/a/" with no extra leading separator. A null path stays
        // null.
        String fullPath = path == null ? null : System.getProperty("bluray.vfs.root") + File.separator + (path.endsWith(File.separator) ? path : File.separator + path);
        // a path leading out of the disc root gets no full path
        return fullPath != null && MetaDataFiles.isWithin(System.getProperty("bluray.vfs.root") + File.separator, fullPath) ? fullPath : null;
    }

    /**
     * Starts from a failure response. pop_up_menu, hide_main_menu and show_main_menu all send the
     * pop-up key. list_bdtouchmetadata returns the stored XML, and send_text and send_key send
     * keys. The other listed names are acknowledged without any action.
     */
    public BDTouchCustomResponse handleCustomResponse(String command, Properties properties) {
        BDTouchCustomResponse response = new BDTouchCustomResponse(false, "The command, " + command + ", is not valid.");
        if (!"pop_up_menu".equals(command) && !"hide_main_menu".equals(command) && !"show_main_menu".equals(command)) {
            if ("list_bdtouchmetadata".equals(command)) {
                response = new BDTouchCustomResponse(true, this.xmlMetaDataFileList);
            } else {
                int key;
                if ("send_text".equals(command)) {
                    String text;
                    // When the text property is missing, the "not valid" failure response is
                    // returned.
                    if ((text = properties.getProperty("text")) != null) {
                        response = new BDTouchCustomResponse(true, "Processed " + command + ".");
                        this.sendTextToRemoteControl(text);
                    }
                } else if ("send_key".equals(command)) {
                    // -9999 marks a missing or unparsable key. A key property that is literally
                    // -9999 is therefore also reported as a failure.
                    if ((key = this.convertToNumber(properties.getProperty("key"), -9999)) == -9999) {
                        response = new BDTouchCustomResponse(false, "Could not process" + command + ".");
                    } else {
                        response = new BDTouchCustomResponse(true, "Processed " + command + ".");
                        this.privateRemoteControl.sendKey(key);
                    }
                } else if ("show_main_menu".equals(command) || "hide_main_menu".equals(command) || "show_submenu".equals(command) || "hide_submenu".equals(command) || "switch_set".equals(command) || "hide_all".equals(command) || "toggle_subtitle".equals(command) || "set_subtitle_track".equals(command) || "set_audio_track".equals(command) || "play_chapter".equals(command) || "request_layout".equals(command) || "request_playlist".equals(command) || "play_sound_effect".equals(command) || "send_key".equals(command)) {
                    response = new BDTouchCustomResponse(true, "Processed " + command + ".");
                }
            }
        } else {
            // 461 is the pop-up menu key
            this.privateRemoteControl.sendKey(IBDTouchKeyHandler.VK_POPUP_MENU);
            response = new BDTouchCustomResponse(true, "Processed " + command + ".");
        }

        return response;
    }

    /**
     * Passes each character to sendKey in order, so "AB" sends 'A' then 'B'.
     */
    private void sendTextToRemoteControl(String text) {
        int length = text.length();

        for(int i = 0; i < length; ++i) {
            this.privateRemoteControl.sendKey(text.charAt(i));
        }

    }

    /**
     * Returns null when the file is absent or a read fails. Each line gets "\r\n" appended, so the
     * result ends with a line break.
     */
    private String getBDMDListXmlString() {
        File file;
        if (!(file = new File(this.convertRelativePathToFullPath("BDMV" + File.separatorChar + "AUXDATA" + File.separatorChar + "bdtmdlist.xml"))).exists()) {
            return null;
        } else {
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader(file));
                String line = reader.readLine();

                StringBuffer buffer;
                for(buffer = new StringBuffer(); line != null; line = reader.readLine()) {
                    buffer.append(line + "\r\n");
                }

                reader.close();
                return buffer.toString();
            } catch (Exception e) {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception closeError) {
                }

                return null;
            }
        }
    }

    /**
     * Null is ignored. Removal is by IP, the same key allowLogin uses.
     */
    public void remoteApplicationSignOff(IBDTouchRemoteApplication application) {
        if (application == null) {
            return;
        }

        this.loggedInRemoteApps.remove(application.getRemoteIp());
    }

    /**
     * True only when the path resolves inside the disc root and the file exists.
     */
    public boolean requestToSendFile(String path) {
        String fullPath = this.convertRelativePathToFullPath(path);
        return fullPath != null && new File(fullPath).exists();
    }

    public IBDTouchPlayer getBDTouchPlayer() {
        return this.defaultPlayer;
    }

    public String getApplicationId() {
        return this.appID;
    }

    /**
     * The organization id and the disc id both return discID.
     */
    public String getOrganizationId() {
        return this.discID;
    }

    public String getDiscId() {
        return this.discID;
    }

    public void callrepaint() {
    }

    public void fileSentComplete() {
    }

    public void fileSentError() {
    }

    public IBDTouchElement getFocusedButton() {
        return null;
    }

    public IBDTouchKeyHandler getKeyHandler() {
        return null;
    }

    public String getLayout() {
        return null;
    }

    public IBDTouchVisualPane getPane() {
        return null;
    }

    public String getPlaylist() {
        return null;
    }

    /**
     * A null or unparsable value returns defaultValue.
     */
    private int convertToNumber(String value, int defaultValue) {
        int number = defaultValue;

        try {
            number = Integer.parseInt(value);
        } catch (Exception e) {
        }

        return number;
    }

    public void setDiscId(String discID) {
        this.discID = discID;
    }

    public void setApplicationId(String appID) {
        this.appID = appID;
    }

    /**
     * The skin tag is added only when BDMV/AUXDATA/bdt.skin exists. A discID that was never set
     * appears as the text "null" inside DISCID.
     */
    public BDTouchCustomResponse sendValidSignIn(String sessionId, StringBuffer buffer) {
        String skinTag = "<BDTSKIN>BDMV/AUXDATA/bdt.skin</BDTSKIN>";
        String skin = "";
        if (new File(this.convertRelativePathToFullPath("BDMV" + File.separatorChar + "AUXDATA" + File.separatorChar + "bdt.skin")).exists()) {
            skin = skinTag;
        }

        String message = null;
        message = "<BDTOUCH><RESPONSE TYPE=\"OK\"><SESSIONID>" + sessionId + "</SESSIONID><MESSAGE>You are now signed into the bd touch disc.</MESSAGE><DISCID>" + this.discID + "</DISCID>" + skin + "</RESPONSE></BDTOUCH>";
        return new BDTouchCustomResponse(true, message);
    }
}
