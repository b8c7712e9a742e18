package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Base node of the menu scene graph (not an AWT component). The position is
 * relative to the parent; the node is painted into the back buffer by
 * paint(Graphics2D, int, int, float).
 */
public class SceneNode
{
	/**
	 * Set by the node that takes this one as a child (Layer, ProgressBar); null at the root.
	 */
	protected SceneNode parent;

	protected int x;
	protected int y;
	protected int width;
	protected int height;

	// fade factor, driven by both setAlpha and setScale
	protected float alpha = 1f;
	/**
	 * Multiplies with alpha and the parent's alpha in paint, so either one at 0 hides the node.
	 */
	protected float opacity = 1f;
	protected float value = 1f;
	protected boolean visible = true;

	public SceneNode()
	{
	}

	public SceneNode(int w, int h)
	{
		width = w;
		height = h;
	}

	public SceneNode getParent() {	return parent; }

	public int getX() { return x; }

	public int getY() { return y; }

	public void setX(int x) { this.x = x; }

	public int getLocalX() { return x; }

	public int getLocalY() { return y; }

	public void setLocalX(int x) { this.x = x; }

	public void setLocalY(int y) { this.y = y; }

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setLocation(int x, int y) { setPosition(x, y); }

	public void placeAt(int x, int y) { setPosition(x, y); }

	public int getWidth() {	return width; }

	public int getHeight() { return height; }

	public void setHeight(int h) { height = h; }

	/**
	 * @return the absolute position (the sum of the parents' positions)
	 */
	public Point getScreenPosition()
	{
		Point p = new Point(getX(), getY());
		// Adds every ancestor's offset: a node at (10,5) under a parent at (100,20) is at
		// (110,25).
		for (SceneNode c = parent; c != null; c = c.parent)
			p.translate(c.getX(), c.getY());
		return p;
	}

	public float getOpacity() { return opacity; }

	public void setOpacity(float opacity) { this.opacity = clamp(opacity); }

	public void setAlpha(float alpha) {	this.alpha = clamp(alpha); }

	/**
	 * The scale is the fade factor of the menu animations: the same value as
	 * the alpha.
	 */
	public void setScale(float scale) {	setAlpha(scale); }

	/** fill fraction 0..1 used by the progress drawables */
	public void setValue(float value) {	this.value = clamp(value); }

	public void setVisible(boolean visible) { this.visible = visible; }

	public boolean isVisible() { return visible; }

	/**
	 * Paints the node when it is visible and not transparent.
	 *
	 * @param x the parent's absolute x
	 * @param y the parent's absolute y
	 * @param alpha the parent's effective alpha
	 */
	public void paint(Graphics2D g, int x, int y, float alpha)
	{
		// The fade is inherited: a parent at 0.5 and this node's alpha at 0.5 paint at 0.25.
		float a = alpha * this.alpha * opacity;
		// Returning here also skips all children, since they are painted from draw.
		if (!visible || a <= 0f)
			return;
		// From here x and y are this node's absolute position, for draw and for its children.
		draw(g, x + getX(), y + getY(), a);
	}

	/**
	 * Draws the node itself at its absolute position; overridden by the
	 * drawables and controls.
	 */
	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
	}

	protected static void setAlphaComposite(Graphics2D g, float alpha)
	{
		// Clamped because AlphaComposite.getInstance rejects values outside 0..1.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, clamp(alpha)));
	}

	static float clamp(float f)
	{
		// Keeps values in 0..1: -0.2 gives 0 and 1.5 gives 1.
		return f < 0f ? 0f : (f > 1f ? 1f : f);
	}
}
