package unnamed;

/**
 * The player session under the name the title jump stops it by.
 */
public class SubtitleFlagHolder extends SessionManager {
}
