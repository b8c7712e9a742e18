package com.evrarel.bdtouch.remote;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Where the log overlay paints: the first window on screen, or an offscreen
 * 1920x1080 image while none is shown.
 */
final class ScreenPainter {
    private static BufferedImage offscreen;

    static synchronized Graphics getGraphics() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isShowing()) {
                return frames[i].getGraphics();
            }
        }
        if (offscreen == null) {
            offscreen = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
        }
        return offscreen.getGraphics();
    }
}
