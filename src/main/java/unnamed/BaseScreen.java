package unnamed;

import java.util.LinkedList;

/**
 * A full-screen root container that holds its controller and its parent
 * screen (submenus close back to it). Its id is the screen's getId().
 */
public abstract class BaseScreen extends ControlContainer implements ControllerHost, PresentationNode
{
	/** The child list itself, under the names the controllers use. */
	public LinkedList children;
	public LinkedList items;

	private BindableObject controller;
	BaseScreen parentScreen;

	public BaseScreen()
	{
		super();
		// children and items are the container's own list, so adding through any of the three
		// names changes the screen's children.
		children = getChildren();
		items = children;
	}

	public void setParent(BaseScreen parent)
	{
		// Sets only the screen to close back to, not the scene-graph parent.
		parentScreen = parent;
	}

	public BindableObject getController()
	{
		return controller;
	}

	public void setController(BindableObject controller)
	{
		this.controller = controller;
	}
}
