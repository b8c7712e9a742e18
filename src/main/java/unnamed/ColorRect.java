/*
 * Drawable that fills its whole width-by-height area with one colour, at the alpha it is painted
 * with.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Drawable filling its rectangle with one colour.
 */
public class ColorRect extends SceneNode
{
	private Color color;

	public ColorRect(int w, int h, Color color)
	{
		super(w, h);
		this.color = color;
	}

	/** @param color "#RRGGBB" */
	public ColorRect(int w, int h, String color)
	{
		// Color.decode throws NumberFormatException when the string is not a valid number.
		this(w, h, Color.decode(color));
	}

	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		setAlphaComposite(g, alpha);
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}
