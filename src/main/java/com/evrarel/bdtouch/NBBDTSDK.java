package com.evrarel.bdtouch;

/*
 * Marker interface shared by the SDK's public types.
 */
public interface NBBDTSDK {
}
