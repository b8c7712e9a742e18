package com.evrarel.bdtouch.remote;

/**
 * The state of a BD Touch service, as kept by a lifecycle handler.
 */
public interface ServiceState {
}
