package unnamed;

import java.awt.Graphics2D;
import java.util.LinkedList;

/**
 * Drawable made of sub-drawables, drawn in the order they were added,
 * relative to the layer's position.
 */
public class Layer extends SceneNode
{
	private LinkedList layers = new LinkedList();

	public Layer(int w, int h)
	{
		super(w, h);
	}

	public void addLayer(String name, SceneNode child)
	{
		// The parent link lets the child's getScreenPosition include this layer's offset.
		child.parent = this;
		layers.add(child);
	}

	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		// Painted in the order added, so a later child covers an earlier one.
		for (int i = 0; i < layers.size(); i++)
			((SceneNode) layers.get(i)).paint(g, x, y, alpha);
	}
}
