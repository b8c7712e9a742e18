// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.havi.ui;

import java.awt.Frame;

public class HSceneFactory {
    private static final HSceneFactory instance = new HSceneFactory();

    private HSceneFactory() {
    }

    public static HSceneFactory getInstance() {
        return instance;
    }

    /** A full-screen scene in an undecorated 1920x1080 window, ready to draw on (getGraphics() is not null). */
    public HScene getBestScene(HSceneTemplate template) {
        Frame frame = new Frame("BD-J");
        frame.setUndecorated(true);
        frame.setLayout(null);
        frame.setBounds(0, 0, 1920, 1080);
        HScene scene = new HScene(frame);
        scene.setBounds(0, 0, 1920, 1080);
        frame.add(scene);
        frame.addNotify();
        return scene;
    }
}
