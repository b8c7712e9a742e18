package com.quarator.pixel.xlet;

import org.dvb.application.AppID;
import org.dvb.application.AppsDatabase;
import org.dvb.application.XletProxy;

import com.quarator.pixel.TitleBoundXlet;

import unnamed.Application;
import unnamed.BackgroundService;
import unnamed.MenuRegistry;
import unnamed.Region;
import unnamed.ScreenBase;

/**
 * Example: does the Blu-ray player's part for the two xlets, on the desktop
 * stand-in of the player (stubs/). The menu xlet gets its XletContext, initXlet
 * and startXlet, and shows in the stand-in's scene; the title-bound xlet of each
 * title starts and is destroyed with its title and tells the menu so over IXC;
 * once the top menu is shown the menu xlet is destroyed.
 */
public class PlayerExample {

    /** the titles of the disc: 0 top menu, 1 feature, 2 extras, 3 trailers, 4 warnings */
    private static final int TITLES = 5;

    public static void main(String[] args) throws Exception {
        // the disc's files, which a player finds in the xlet's own directory
        Region.RESOURCES_PATH = Region.PLAYLIST_DIR_PATH = "resources/";

        AppsDatabase db = AppsDatabase.getAppsDatabase();
        for (int title = 0; title < TITLES; title++) {
            db.addXlet(new TitleBoundXlet(), new AppID(0x7fff5343, 0x4010 + title), title);
        }

        XletProxy menu = db.addXlet(new StandardMenuXlet(), new AppID(0x7fff5343, 0x4003), -1);
        menu.launch();
        System.out.println("menu xlet started");

        for (int i = 0; i < 600 && !isTopMenuShown(); i++) {
            Thread.sleep(100);
        }
        System.out.println("state: " + Application.getInstance().getCurrentState().getStateName());
        Thread.sleep(5000); // the top menu stays on the screen a moment

        menu.destroy();
        System.out.println("menu xlet destroyed");
        System.exit(0);
    }

    private static boolean isTopMenuShown() {
        ScreenBase bar = BackgroundService.getInstance().getScreen(MenuRegistry.firstTierMenuName);
        return bar != null && bar.isShown() && bar.isVisible();
    }
}
