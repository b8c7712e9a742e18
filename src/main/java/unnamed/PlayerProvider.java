package unnamed;

import javax.media.MediaLocator;
import javax.media.Player;

/**
 * Something that creates and destroys the players of the session.
 */
public interface PlayerProvider {

	/**
	 * Pairs with destroyPlayer, which releases a player that createPlayer made.
	 */
	public Player createPlayer(MediaLocator locator);

	public void destroyPlayer(Player player);
}
