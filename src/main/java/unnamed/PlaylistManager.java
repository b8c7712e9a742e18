package unnamed;

/**
 * The FeatureRegistry under the name the chapter tables use.
 */
public class PlaylistManager extends FeatureRegistry {
}
