package com.evrarel.bdtouch;

import java.awt.Component;

/**
 * Describes one on-screen element, such as a button, that the service can move on or off screen,
 * focus, select, show or hide, and navigate away from through the four direction methods; images
 * are added under a set id, and switchSet picks a set by number.
 */
public interface IBDTouchElement extends NBBDTSDK {
    void addImage(String setId, Component component);
    boolean isOnScreen();
    boolean isSelected();
    void moveOffScreen();
    void moveOnScreen();
    void setFocus();
    void setFocusByParent();
    void fireDownButton();
    void fireRightButton();
    void fireLeftButton();
    void fireUpButton();
    void setLeaveFocus();
    void setSelection();
    void setUnSelection();
    void setVisibility(boolean argument);
    void setSetVisibility(boolean argument);
    void setInitVisibility(boolean argument);
    void switchSet(int setNumber);
}
