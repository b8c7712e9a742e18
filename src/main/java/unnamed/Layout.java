package unnamed;

import java.awt.Rectangle;
import java.util.List;

/**
 * Places the items of a list inside a rectangle; the transitions move the
 * items it holds.
 */
public interface Layout
{
	/**
	 * Places the items of getItems() inside containerRect; the transitions then move those items.
	 */
	void arrangeItems(Rectangle containerRect, Control anchorComponent);

	List getItems();
}
