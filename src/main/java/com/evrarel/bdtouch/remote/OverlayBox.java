/*
 * Paints a fixed black rectangle with one line of white text on it; its position and size are set
 * once, and only the text changes.
 */
package com.evrarel.bdtouch.remote;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The box of the on-screen log overlay: a dark rectangle with one line of
 * text.
 */
final class OverlayBox {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    /**
     * Starts empty, so painting before any setText draws just the rectangle.
     */
    private String text = "";

    OverlayBox(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    void paint(Graphics g) {
        g.setColor(Color.black);
        g.fillRect(x, y, width, height);
        g.setColor(Color.white);
        // The baseline is the box's middle plus half the font ascent, which roughly centres the
        // text vertically: y=10, height=40, ascent=12 gives 10+20+6=36.
        g.drawString(text, x + 4, y + height / 2 + g.getFontMetrics().getAscent() / 2);
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    void setText(String text) {
        this.text = text;
    }
}
