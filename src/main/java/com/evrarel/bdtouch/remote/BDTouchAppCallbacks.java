package com.evrarel.bdtouch.remote;

/**
 * The ids a default BD Touch application is handed by its manager.
 */
public interface BDTouchAppCallbacks {
    void setDiscId(String discId);
    void setApplicationId(String appId);
}
