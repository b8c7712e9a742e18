package com.evrarel.bdtouch;

/**
 * The rule (a list type) a client address is checked against; handed to
 * BDTouchManager as the client listener of a session.
 */
public interface AccessRule {
}
