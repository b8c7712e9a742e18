package unnamed;

import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Control holding a list of controls, one of which is the selected (focused)
 * one. A change of the selection sends "&lt;id&gt;_onSelection" to the
 * controller of the screen holding the container.
 */
public class ControlContainer extends ListComponent
{
	private static final Comparator BY_DEPTH = new Comparator() {
		public int compare(Object a, Object b)
		{
			// Ascending depth, so higher depths are painted last and end up in front.
			return ((Control) a).depth - ((Control) b).depth;
		}
	};

	private LinkedList elements = new LinkedList();
	private int selectedIndex;
	private boolean selectionEnabled = true;
	private boolean opaque;
	private Texture background;

	public ControlContainer(String id, int w, int h)
	{
		super(id, w, h);
	}

	/** for the screens, which are full size and name themselves */
	protected ControlContainer()
	{
		// Screens are 1920x1080 and start with a null id.
		this(null, 1920, 1080);
	}

	public void add(Control c)
	{
		c.parent = this;
		elements.add(c);
	}

	public LinkedList getChildren() { return elements; }

	public LinkedList getItems() { return elements; }

	public LinkedList getElements() { return elements; }

	public Control getChild(int i) { return (Control) elements.get(i); }

	public Control getItem(int i) { return getChild(i); }

	public Control getItemAt(int i) { return getChild(i); }

	public Control getElementAt(int i) { return getChild(i); }

	public int getSelectedIndex() {	return selectedIndex; }

	/**
	 * A control not in the list gives -1, which setFocusIndex ignores.
	 */
	public void setSelected(Control c) {	setFocusIndex(elements.indexOf(c)); }

	public void select(Control c) { setSelected(c); }

	public void setFocusItem(Control c) { setSelected(c); }

	/**
	 * Moves the selection to the item at index; the item is drawn selected
	 * while the selection is enabled.
	 */
	public void setFocusIndex(int index)
	{
		// Out-of-range indexes are ignored, so an empty container never selects anything.
		if (index < 0 || index >= elements.size())
			return;
		boolean changed = index != selectedIndex;
		// selectedIndex starts at 0 before any selection. The bound check skips a stale index
		// after the list shrank.
		if (changed && selectedIndex < elements.size())
			getChild(selectedIndex).setSelected(false);
		selectedIndex = index;
		Control item = getChild(index);
		// With selection disabled the index still moves and the old item is still cleared, but the
		// new one is not drawn selected.
		if (selectionEnabled)
			item.setSelected(true);
		// onSelection is sent only on a change; choosing the same index again only redraws it
		// selected.
		if (changed)
			notifyController("onSelection", item);
	}

	public void clearSelection()
	{
		for (int i = 0; i < elements.size(); i++)
			getChild(i).setSelected(false);
	}

	public void setSelectionEnabled(boolean enabled) { selectionEnabled = enabled; }

	/** moves the selection to the next selectable item; stops at the end */
	public void stepNext(int keyCode)
	{
		// No wrap-around: non-selectable items are skipped, and at the end the selection stays.
		// The key code is not used.
		for (int i = selectedIndex + 1; i < elements.size(); i++)
		{
			if (getChild(i).isSelectable())
			{
				setFocusIndex(i);
				return;
			}
		}
	}

	/** moves the selection to the previous selectable item; stops at the start */
	public void stepPrevious(int keyCode)
	{
		for (int i = selectedIndex - 1; i >= 0; i--)
		{
			if (getChild(i).isSelectable())
			{
				setFocusIndex(i);
				return;
			}
		}
	}

	/** the children keep their own positions (0, the only alignment used) */
	public void setAlignment(int alignment) { }

	/** an opaque container paints its background image behind the children */
	public void setOpaque(boolean opaque) {	this.opaque = opaque; }

	public void setBackgroundImage(String resName)
	{
		background = ResourceLoader.getImage(resName);
		background.parent = this;
	}

	/** the children keep their own positions */
	public void setSpacing(int spacing) { }

	protected void draw(Graphics2D g, int x, int y, float alpha)
	{
		if (opaque && background != null)
			background.paint(g, x, y, alpha);
		// Sorting a copy keeps the list, and so the selection indexes, in add order. The sort is
		// stable, so equal depths paint in add order.
		Object[] children = elements.toArray();
		Arrays.sort(children, BY_DEPTH);
		for (int i = 0; i < children.length; i++)
			((SceneNode) children[i]).paint(g, x, y, alpha);
	}

	/**
	 * Sends "&lt;id&gt;_&lt;event&gt;" to the controller of the screen
	 * holding this container.
	 */
	protected void notifyController(String event, Object data)
	{
		// Walks up to the nearest ControllerHost; with none above, the event is dropped.
		for (SceneNode c = this; c != null; c = c.getParent())
		{
			if (c instanceof ControllerHost)
			{
				EventDispatcher dispatcher = new EventDispatcher();
				dispatcher.setController(((ControllerHost) c).getController());
				// The container itself is the target, so the handler is "<containerId>_<event>".
				dispatcher.sendEvent(this, data, event);
				return;
			}
		}
	}
}
