package unnamed;

// Holds the scene or menu target selected during menu navigation and scene selection.
public class SceneMenuTarget {
    public static String savedTargetName = null;
    public static String savedAlternateName = null;

    // Name prefixes for the scene menus
    public static String deletedScenesMenuPrefix = "deletedScenesMenu_";
    public static String extendedAlternateScenesPrefix = "extendedAlternateScenes_";
    public static String targetName = "";
    public static int targetIndex = -1;
    public static boolean targetActive = false;
    public static byte savedTargetPlayMode;
    public static boolean savedPlayAllModeFlag;
    public static String playAllTargetName;

    public static void setTarget(String targetName, int index) {
        SceneMenuTarget.targetName = targetName;
        targetIndex = index;
    }

    public static void clearTarget() {
        targetName = "";
        targetIndex = -1;
    }
}
