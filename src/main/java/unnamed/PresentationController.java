package unnamed;

/**
 * The playback menu controller under the name PlaybackMenu extends.
 */
public abstract class PresentationController extends PlaybackMenuController
{
}
