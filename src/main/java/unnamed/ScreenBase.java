package unnamed;

import java.util.LinkedList;

/**
 * The root of a menu screen: init() builds its tree, the lookups find its
 * parts by id, and it knows the container that has the key focus.
 */
public abstract class ScreenBase extends BaseScreen
{
	/** Set by BackgroundService while the screen is shown. */
	boolean open;

	private boolean ready;
	private ControlContainer activeContainer;

	public abstract void init();

	public Control findControl(String id)
	{
		// All the lookups search the whole tree depth first and return the first match.
		return find(this, id);
	}

	public Control findComponent(String id)
	{
		return find(this, id);
	}

	public Control getComponent(String id)
	{
		return find(this, id);
	}

	public Control getControl(String id)
	{
		return find(this, id);
	}

	public SceneNode findItem(String id)
	{
		return find(this, id);
	}

	private static Control find(ControlContainer container, String id)
	{
		// A null id matches nothing.
		if (id == null)
			return null;
		LinkedList list = container.getChildren();
		for (int i = 0; i < list.size(); i++)
		{
			// Children that are not controls, such as plain drawables, are skipped.
			if (!(list.get(i) instanceof Control))
				continue;
			Control c = (Control) list.get(i);
			// A container's own id is checked before its children's.
			if (id.equals(c.getId()))
				return c;
			if (c instanceof ControlContainer)
			{
				// Recurses into containers; with duplicate ids the one earliest in child order
				// wins.
				c = find((ControlContainer) c, id);
				if (c != null)
					return c;
			}
		}
		return null;
	}

	public ScreenBase getParentScreen()
	{
		return (ScreenBase) parentScreen;
	}

	/** The container that receives the arrow keys and OK. */
	public ControlContainer getActiveContainer()
	{
		// Without an explicit choice, the first direct ControlContainer child takes the keys; null
		// when there is none.
		if (activeContainer != null)
			return activeContainer;
		LinkedList list = getChildren();
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i) instanceof ControlContainer)
				return (ControlContainer) list.get(i);
		}
		return null;
	}

	public void setActiveContainer(ControlContainer container)
	{
		activeContainer = container;
	}

	public void setFocus(Control control)
	{
		// Only containers can take the focus; focusing any other control changes nothing.
		if (control instanceof ControlContainer)
			setActiveContainer((ControlContainer) control);
	}

	public Control getFocusedControl()
	{
		return getActiveContainer();
	}

	public Control getRootItem()
	{
		return getActiveContainer();
	}

	public boolean isInputEnabled()
	{
		// Input needs all three: ready, open (set by BackgroundService) and visible.
		return ready && open && isVisible();
	}

	public boolean isOpen()
	{
		return open;
	}

	public boolean isShown()
	{
		return open;
	}

	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

	/** Unhandled keys are never swallowed, so this changes nothing. */
	public void setInteractive(boolean interactive)
	{
	}

	/** Positions are always absolute (set by the layout). */
	public void setAutoLayout(boolean autoLayout)
	{
	}
}
