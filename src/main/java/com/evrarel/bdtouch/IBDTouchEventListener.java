package com.evrarel.bdtouch;

/**
 * Receives playback and key events (titleEnd, etc.), optionally together
 * with the remote application they concern.
 */
public interface IBDTouchEventListener extends NBBDTSDK {
    void keyPressed(int keyCode);
    void keyPressed(int keyCode, IBDTouchRemoteApplication remoteApplication);
    void playSpeedChanged(int speed);    
    void playSpeedChanged(int speed, IBDTouchRemoteApplication remoteApplication);    
    void titleEnd(int titleId);
    void titleEnd(int titleId, IBDTouchRemoteApplication remoteApplication);
    void titleStart(int titleId);
    void titleStart(int titleId, IBDTouchRemoteApplication remoteApplication);
}
