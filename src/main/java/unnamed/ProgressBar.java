package unnamed;

import java.awt.Graphics2D;

/**
 * Control drawing its fill drawable cut to the progress (0..1); the bar and
 * its fill show while there is progress.
 */
public class ProgressBar extends Control
{
	private SceneNode fill;

	public ProgressBar(String id, int w, int h, SceneNode fill)
	{
		super(id, w, h);
		this.fill = fill;
		// The fill may be null; then the bar draws nothing.
		if (fill != null)
			fill.parent = this;
	}

	public void setProgress(float progress)
	{
		super.setValue(progress);
		// The bar hides at zero progress, so an empty bar shows nothing at all.
		setVisible(value > 0f);
		if (fill != null)
		{
			fill.setValue(value);
			fill.setVisible(value > 0f);
		}
	}

	/**
	 * Every setValue goes through setProgress, so the visibility always follows the value.
	 */
	public void setValue(float value) { setProgress(value); }

	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		if (fill != null)
			fill.paint(g, x, y, alpha);
	}
}
