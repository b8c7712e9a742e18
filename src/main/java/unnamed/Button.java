package unnamed;

import java.awt.Graphics2D;

/**
 * Control drawn with one of its state drawables: normal, selected or hovered.
 */
public class Button extends ListItemComponent
{
	private SceneNode normal;
	private SceneNode selectedState;
	private SceneNode hoverState;

	// the active choice (e.g. the current audio stream) is drawn selected
	private boolean skinActive;

	public Button(String id, int w, int height, SceneNode n, SceneNode s, SceneNode h)
	{
		super(id, w, height);
		normal = adopt(n);
		selectedState = adopt(s);
		hoverState = adopt(h);
	}

	/** the pressed state p is the selected one in every menu here */
	public Button(String id, int w, int height, SceneNode n, SceneNode s, SceneNode h, SceneNode p)
	{
		// The pressed drawable p is ignored; pressing draws like selected.
		this(id, w, height, n, s, h);
	}

	private SceneNode adopt(SceneNode drawable)
	{
		if (drawable != null)
			drawable.parent = this;
		return drawable;
	}

	/**
	 * "activateSkin" draws the button as the active choice; any other key
	 * ("default") clears it.
	 */
	public void sendAction(String skinKey)
	{
		// A null or any other key clears the active look.
		skinActive = MenuNavigation.ACTIVATE_SKIN_KEY.equals(skinKey);
	}

	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		SceneNode d = normal;
		if (hovered && hoverState != null)
			d = hoverState;
		// The selected look wins over the hovered one. A missing state drawable falls back to the
		// normal one.
		if ((selected || skinActive) && selectedState != null)
			d = selectedState;
		if (d != null)
			d.paint(g, x, y, alpha);
	}
}
