package unnamed;

import java.awt.Graphics2D;

/**
 * Control showing one drawable. It may also be attached straight to the
 * render root as an overlay, ordered by its z-order.
 */
public class ImageWidget extends BackgroundComponent
{
	private SceneNode drawable;
	private int zOrder;

	public ImageWidget(String id, int w, int h, SceneNode drawable)
	{
		super(id, w, h);
		this.drawable = drawable;
		// Takes over the drawable's parent link. A drawable passed to two widgets keeps the one
		// created last as its parent.
		if (drawable != null)
			drawable.parent = this;
	}

	public void attachTo(ScreenRenderer renderer) { renderer.attach(this); }

	public void detachFrom(ScreenRenderer renderer) { renderer.detach(this); }

	/** overlays with a lower z-order are drawn behind the others */
	public void setZOrder(int z) { zOrder = z; }

	public int getZOrder() { return zOrder; }

	/** the drawable is drawn at its own size */
	public void setMaxSize(int size) { }

	/**
	 * Draws nothing when the widget has no drawable.
	 */
	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		if (drawable != null)
			drawable.paint(g, x, y, alpha);
	}
}
