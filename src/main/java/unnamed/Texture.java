package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Image drawable. The image is looked up by its resource name when it is
 * first needed, so a texture made before the resource index is read still
 * shows; a missing image draws nothing. The value (0..1) cuts the width.
 */
public class Texture extends SceneNode
{
	private String name;
	private Image image;

	public Texture(String name)
	{
		this.name = name;
	}

	private Image getImage()
	{
		// A failed lookup is retried on every call, so a texture made before the index is read
		// picks its image up later.
		if (image == null)
			image = ResourceLoader.findImage(name);
		return image;
	}

	public int getWidth()
	{
		Image img = getImage();
		// A size that was set wins; 0 means the image's own size.
		return width == 0 && img != null ? img.getWidth(null) : width;
	}

	public int getHeight()
	{
		Image img = getImage();
		return height == 0 && img != null ? img.getHeight(null) : height;
	}

	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		Image img = getImage();
		if (img == null)
			return;
		// The value cuts the width from the left: a 200 px image at 0.25 draws 50 px.
		int w = Math.round(img.getWidth(null) * value);
		int h = img.getHeight(null);
		// Nothing is drawn at value 0 or while the image size is unknown (-1).
		if (w <= 0 || h <= 0)
			return;
		setAlphaComposite(g, alpha);
		// Source and destination are the same size, so the cut part is not scaled.
		g.drawImage(img, x, y, x + w, y + h, 0, 0, w, h, null);
	}
}
