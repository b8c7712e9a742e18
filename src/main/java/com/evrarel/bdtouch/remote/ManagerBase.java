package com.evrarel.bdtouch.remote;

/**
 * Base of the session managers: the hooks for progress and key events.
 */
public abstract class ManagerBase {
    protected abstract void onProgress(int percent);
    protected abstract void onKeyPressed(char keyCode);
}
