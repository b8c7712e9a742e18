// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A background image, loaded from its file when created. */
public class HBackgroundImage {
    private BufferedImage image;

    public HBackgroundImage(String filename) {
        try {
            image = ImageIO.read(new File(filename));
        } catch (IOException e) {
            System.out.println("HBackgroundImage: cannot load " + filename + ": " + e);
        }
    }

    public void flush() {
        image = null;
    }
}
