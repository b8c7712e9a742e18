package com.evrarel.bdtouch;

/**
 * Lists the key codes that handleKey accepts. The digit, arrow, enter and pause values equal the
 * java.awt.event.KeyEvent codes.
 */
public interface IBDTouchKeyHandler extends NBBDTSDK {
    int VK_ENTER = 10;
    int VK_PAUSE = 19;
    int VK_LEFT = 37;
    int VK_UP = 38;
    int VK_RIGHT = 39;
    int VK_DOWN = 40;
    int VK_0 = 48;
    int VK_1 = 49;
    int VK_2 = 50;
    int VK_3 = 51;
    int VK_4 = 52;
    int VK_5 = 53;
    int VK_6 = 54;
    int VK_7 = 55;
    int VK_8 = 56;
    int VK_9 = 57;
    /**
     * The six colored keys run from 0x193 to 0x198, which is 403 to 408, so colored key n is
     * VK_COLORED_KEY_0 plus n.
     */
    int VK_COLORED_KEY_0 = 0x193;
    int VK_COLORED_KEY_1 = 0x194;
    int VK_COLORED_KEY_2 = 0x195;
    int VK_COLORED_KEY_3 = 0x196;
    int VK_COLORED_KEY_4 = 0x197;
    int VK_COLORED_KEY_5 = 0x198;
    int VK_PLAY = 415;
    int VK_POPUP_MENU = 0x1CD;
    int VK_TRACK_PREV = 424;
    int VK_TRACK_NEXT = 425;
    void handleKey(int keyCode);
}
