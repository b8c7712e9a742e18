package com.evrarel.bdtouch;

// Marker interface with no methods of its own
public interface BDTouchFlag {}
