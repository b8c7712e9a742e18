/*
 * Declares a final class with no fields or methods.
 */
package com.evrarel.bdtouch.playlist;

public final class EmptyPlayList {
}
