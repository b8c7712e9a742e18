/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.evrarel.bdtouch.remote;

final class EmptyHolder {
}
