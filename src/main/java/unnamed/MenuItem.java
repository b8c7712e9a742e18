package unnamed;

import java.awt.Rectangle;

/**
 * A menu item as the item transitions see it; every Control is one.
 */
public interface MenuItem
{
	String getId();

	/**
	 * Bounds on the screen, as opposed to the offsets below.
	 */
	Rectangle getAbsoluteBounds();

	int getOffsetX();

	int getOffsetY();

	int getWidth();

	int getHeight();

	void setInteractive(boolean interactive);

	void setOpacity(float opacity);

	void setVisible(boolean visible);
}
