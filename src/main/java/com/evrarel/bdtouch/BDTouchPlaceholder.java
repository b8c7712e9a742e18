/*
 * Declares an empty final class with no members.
 */
package com.evrarel.bdtouch;

public final class BDTouchPlaceholder {
}
