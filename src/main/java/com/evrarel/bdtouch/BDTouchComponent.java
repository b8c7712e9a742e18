package com.evrarel.bdtouch;

/**
 * Marker interface for SDK components.
 */
public interface BDTouchComponent {}
