/*
 * Holds only public static final int constants and has no methods or instance state. As
 * compile-time constants, their values are inlined by javac into any class that reads them, so
 * changing one means recompiling those classes.
 */
package unnamed;

public class PlaybackDefaults {
    public static final int SLOT_COUNT = 88;
    public static final int RETRY_COUNT = 3;
    public static final int RETRY_LIMIT = 3;
    public static final int BUFFER_COUNT = 4;
    public static final int PREVIEW_COUNT = 3;
    public static final int MAX_ATTEMPTS = 3;
    public static final int MIN_INDEX = 0;
    public static final int DEFAULT_INDEX = 1;
    public static final int DEFAULT_LEVEL = 1;
    public static final int DEFAULT_MODE = 1;
    public static final int DEFAULT_STEP = 1;
    public static final int DEFAULT_PRIORITY = 2;
    public static final int DEFAULT_SPEED = 1;
    public static final int DEFAULT_CHANNEL = 4;

}
