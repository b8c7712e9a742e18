package unnamed;

/**
 * The player session under the name the screen manager stops it by.
 */
public class MediaService extends SessionManager {
}
