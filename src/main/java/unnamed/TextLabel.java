package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Text drawable (white); its size is the size of the text.
 */
public class TextLabel extends SceneNode
{
	private String text;
	private Font font;
	private int ascent;

	public TextLabel(String text, Font font)
	{
		this.text = text;
		this.font = font;
		// Measured on a 1x1 scratch image, so the size is known before anything is drawn.
		FontMetrics fm = GraphicsUtil.createImage(1, 1).getGraphics().getFontMetrics(font);
		width = fm.stringWidth(text);
		// The full line height (ascent, descent and leading), not just the glyphs' extent.
		height = fm.getHeight();
		ascent = fm.getAscent();
	}

	public Dimension getTextSize() { return new Dimension(width, height); }

	/** @return the distance from the top to the base line */
	public int getTextOffsetY() { return ascent; }

	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		setAlphaComposite(g, alpha);
		g.setColor(Color.white);
		g.setFont(font);
		// drawString places the base line, so the top is moved down by the ascent.
		g.drawString(text, x, y + ascent);
	}
}
