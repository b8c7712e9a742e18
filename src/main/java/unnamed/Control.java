package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Identified, focusable control of the menu scene graph; its id names the
 * controller's handlers ("&lt;id&gt;_onOK" and so on).
 */
public class Control extends SceneNode implements EventTarget, MenuItem
{
	protected String id;

	protected boolean selected;
	protected boolean hovered;
	/**
	 * isSelectable needs active, enabled and focusable all true, so any one of them keeps stepping
	 * off this control.
	 */
	protected boolean active = true;
	protected boolean enabled = true;
	protected boolean focusable = true;

	// a higher depth draws in front of the siblings
	protected int depth;

	public Control(String id, int w, int h)
	{
		super(w, h);
		this.id = id;
	}

	public String getId() {	return id; }

	public void setSelected(boolean selected) {	this.selected = selected; }

	public void setHovered(boolean hovered) { this.hovered = hovered; }

	/** an inactive control is not selectable */
	public void setActive(boolean active) {	this.active = active; }

	public void setShown(boolean shown) { setVisible(shown); }

	/** the control is drawn as it moves during a transition, so nothing changes */
	public void setUpdatesEnabled(boolean enabled) { }

	/**
	 * Does nothing, since setUpdatesEnabled is empty.
	 */
	public void setInteractive(boolean interactive) { setUpdatesEnabled(interactive); }

	/**
	 * Moves by an offset, e.g. (10, 20) shifted by (5, -5) ends at (15, 15).
	 */
	public void shift(int dx, int dy) {	setPosition(getX() + dx, getY() + dy); }

	public void setDepth(int depth) { this.depth = depth; }

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public void setFocusable(boolean focusable) { this.focusable = focusable; }

	public int getOffsetX() { return getLocalX(); }

	public int getOffsetY() { return getLocalY(); }

	public Rectangle getAbsoluteBounds()
	{
		// The bounds are in screen coordinates and have the control's own size.
		Point p = getScreenPosition();
		return new Rectangle(p.x, p.y, getWidth(), getHeight());
	}

	boolean isSelectable()
	{
		return active && enabled && focusable;
	}
}
