package unnamed;

import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Vertical layout of a list.
 */
public class LinearLayout implements Layout {

    protected int spacing;
    protected LinkedList items;
    /**
     * Set during arrangement when the first or last item lies outside the container. Left
     * unchanged when the list is empty.
     */
    protected boolean firstOutside;
    protected boolean lastOutside;
    // whether the items are centred horizontally
    protected boolean centerCross;
    
    public LinearLayout(int spacing, boolean centerCross) {
        this.spacing = spacing;
        items = new LinkedList();
        this.centerCross = centerCross;
    }
    
    public LinearLayout(int spacing) {
    	this(spacing, true);
    }

    /**
     * Updates the visibility of the menu item depending on whether it is 
     * visible or not in the passed rectangle area.
     * 
     * @param area Rectangle area to check for the item
     * @param comp Component to check for visibility in the passed area
     * @param anchorIndex index of the anchor item
     */
    protected void updateItemVisibility(Rectangle area, Control comp, int anchorIndex) {
        // The index checks keep firstOutside and lastOutside in step with the opacity of the end
        // items. A one-item list sets both.
        if (!area.contains(comp.getScreenPosition())) {
        	if (items.indexOf(comp) == 0) {
        		firstOutside = true;
        	}
        	if (items.indexOf(comp) == items.size()-1) {
        		lastOutside = true;
        	}
        	
            comp.setOpacity(0);
        } else {
        	if (items.indexOf(comp) == 0) {
        		firstOutside = false;
        	}
        	if (items.indexOf(comp) == items.size()-1) {
        		lastOutside = false;
        	}
        	
            comp.setOpacity(1);
        }
    }
    
    /**
     * Layouts the items vertically.
     * 
     * @param containerRect Rectangle to place the items in
     * @param anchorComponent Component to start off the vertical 
     * placement. If no anchor component is specified the first item in
     * owned list is anchor.
     */
    public void arrangeItems(Rectangle containerRect, Control anchorComponent) {
        int index = 0;
        int anchorY = 0;
        
        if (anchorComponent != null) {            
            // The anchor is centred vertically: container height 600 and anchor height 80 give y
            // 260. The other items are stacked from there.
            anchorComponent.setLocalY(containerRect.height / 2 - anchorComponent.getHeight() / 2);
            
            index = items.indexOf(anchorComponent);
            anchorY = anchorComponent.getLocalY();
        }
        
        // A non-null anchor must be in the list, since listIterator rejects -1. With no anchor,
        // index 0 is used and the first item goes to y 0.
        ListIterator it = items.listIterator(index);
        ListIterator it1 = items.listIterator(index);

        // put forward items
        int yco = anchorY;
        while (it.hasNext()) {
            Control item = (Control) it.next();
            
            if (centerCross)
            	item.setLocalX((containerRect.width - item.getWidth()) / 2);
            
            if (item != anchorComponent) {
                item.setLocalY(yco);
            }

            // Example: anchor y 260, heights 80 and spacing 20 put the following items at 360 and
            // 460, and the one before at 160.
            yco += item.getHeight() + spacing;
            updateItemVisibility(containerRect, item, index);
        }
        
        // put backward items
        yco = anchorY;
        // it1 starts at the anchor, so the anchor is not placed twice.
        while (it1.hasPrevious()) {
            Control item = (Control) it1.previous();
            yco -= item.getHeight() + spacing;
            item.setLocalY(yco);
            if (centerCross)            
            	item.setLocalX((containerRect.width - item.getWidth()) / 2);            
            updateItemVisibility(containerRect, item, index);
        }
    }
    
    /**
     * @see unnamed.Layout#removeItem(Control)
     */
    public void removeItem(Control comp) {
        items.remove(comp);
    }
    
    /**
     * @see unnamed.Layout#insertAfter(Control, Control)
     */
    public void insertAfter(Control brother, Control comp) {
        int index = items.indexOf(brother);
        items.add(index+1, comp);
    }
    
    /**
     * @see unnamed.Layout#addItem(Control)
     */
    public void addItem(Control comp) {
        items.add(comp);
    }
    
    /**
     * @see unnamed.Layout#getItems()
     */
    public List getItems() {
        return items;
    }
    
    /**
     * @see unnamed.Layout#updateLayout(Rectangle, Control)
     */
    public void updateLayout(Rectangle containerRect, Control anchorComp) {
        // An empty list is left alone.
        if (items.size() > 0) {
            arrangeItems(containerRect, anchorComp);
        }        
    }	

	public boolean isFirstOutside() {
		return firstOutside;
	}
	
	public boolean isLastOutside() {
		return lastOutside;
	}
}
