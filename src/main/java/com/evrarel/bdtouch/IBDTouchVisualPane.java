/*
 * Exposes the pane's elements by index and count, plus a call that hides them all.
 */
package com.evrarel.bdtouch;

public interface IBDTouchVisualPane extends NBBDTSDK {
    IBDTouchElement getElement(int elementNumber);
    void hideAll();
    int numElements();
}
