/*
 * Defines what the service needs from the hosting disc application: its player, visual pane, key
 * handler and focused element, layout and playlist text, organization and application ids, path
 * resolution, and decisions on logins, custom packets, sign-in replies and file transfers.
 */
package com.evrarel.bdtouch;

import java.util.Properties;

public interface IBDTouchApplication extends NBBDTSDK {
    void callrepaint();
    boolean allowLogin(IBDTouchRemoteApplication bdconnectClient);
    String convertRelativePathToFullPath(String subPath);
    void fileSentComplete();
    void fileSentError();
    IBDTouchPlayer getBDTouchPlayer();
    IBDTouchElement getFocusedButton();
    IBDTouchKeyHandler getKeyHandler();
    String getLayout();
    IBDTouchVisualPane getPane();
    String getPlaylist();
    String getOrganizationId();
    String getApplicationId();
    /**
     * The returned object's pass flag and payload type decide what goes back to the sender of the
     * packet.
     */
    BDTouchCustomResponse handleCustomResponse(String packetId, Properties extraProperties);
    void remoteApplicationSignOff(IBDTouchRemoteApplication bdTouchserverRemoteApplication);
    BDTouchCustomResponse sendValidSignIn(String ipAddress, StringBuffer requestSource);
    boolean requestToSendFile(String identification);
}
