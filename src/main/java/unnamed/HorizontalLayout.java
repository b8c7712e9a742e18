package unnamed;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class HorizontalLayout implements Layout {

    private int spacing;
    private LinkedList items;
    
    public HorizontalLayout(int spacing) {
        this.spacing = spacing;
        items = new LinkedList();
    }

    /**
     * Updates the visibility of the menu item depending on whether it is 
     * visible or not in the passed rectangle area.
     * 
     * @param area Rectangle area to check for the item
     * @param comp Component to check for visibility in the passed area
     */
    private void updateVisibility(Rectangle area, Component2 comp) {
        if (!area.contains(comp.getScreenPosition())) {
            comp.setOpacity(0);
        } else {
            comp.setOpacity(1);
        }
    }
    
    /**
     * Layouts the items horizontally.
     * 
     * @param containerRect Rectangle to place the items in
     * @param anchorComponent Component to start off the horizontal 
     * placement. If no anchor component is specified the first item in
     * owned list is anchor.
     */
    public void arrangeItems(Rectangle containerRect, Component2 anchorComponent) {
        int index = 0;
        int anchorX = 0;
        
        if (anchorComponent != null) {
            index = items.indexOf(anchorComponent);
            anchorX = anchorComponent.getLocalX();
        }
        
        ListIterator it = items.listIterator(index);
        ListIterator it1 = items.listIterator(index);

        // put forward items
        int xco = anchorX;
        while (it.hasNext()) {
            Component2 item = (Component2) it.next();
            item.setLocalY((containerRect.height - item.getHeight()) / 2);
            if (item != anchorComponent) {
                item.setLocalX(xco);
            }

            xco += item.getWidth() + spacing;
            updateVisibility(containerRect, item);
        }
        
        // put backward items
        xco = anchorX;
        while (it1.hasPrevious()) {
            Component2 item = (Component2) it1.previous();
            xco -= item.getWidth() + spacing;
            item.setLocalX(xco);
            item.setLocalY((containerRect.height - item.getHeight()) / 2);
            updateVisibility(containerRect, item);
        }
    }
    
    /**
     * @see unnamed.Layout#removeItem(Component2)
     */
    public void removeItem(Component2 comp) {
        items.remove(comp);
    }
    
    /**
     * @see unnamed.Layout#insertAfter(Component2, Component2)
     */
    public void insertAfter(Component2 brother, Component2 comp) {
        int index = items.indexOf(brother);
        items.add(index+1, comp);
    }
    
    /**
     * @see unnamed.Layout#addItem(Component2)
     */
    public void addItem(Component2 comp) {
        if (comp.getId().startsWith("nglogo")) {
            comp.setShown(false);            
        } else {
            items.add(comp);
        }
    }
    
    /**
     * @see unnamed.Layout#getItems()
     */
    public List getItems() {
        return items;
    }
    
    /**
     * @see unnamed.Layout#updateLayout(Rectangle, Component2)
     */
    public void updateLayout(Rectangle containerRect, Component2 anchorComp) {
        if (items.size() > 0) {
            anchorComp.setLocalX(0);
            arrangeItems(containerRect, anchorComp);
            
            int centerOfItems = 0;
            int centerOfContainer = 0;
            boolean first = true;
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                SceneNode comp = (Component2) it.next();
                if (comp.getOpacity() > 0) {
                    if (first) {
                        first = false;
                        centerOfItems = comp.getX();
                        centerOfContainer = comp.getX() + comp.getWidth();
                    } else {
                        if (comp.getX() < centerOfItems) {
                            centerOfItems = comp.getX();
                        }
                        
                        int xposPlusWidth = comp.getX() + comp.getWidth();
                        if (xposPlusWidth > centerOfContainer) {
                            centerOfContainer = xposPlusWidth;
                        }
                    }
                }
            }
            int borders = containerRect.x + (containerRect.width - (centerOfContainer - centerOfItems)) / 2;
            centerOfItems = borders - centerOfItems;
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                Component2 comp = (Component2) it.next();
                comp.shift(centerOfItems, 0);
            }
        }        
    }
    
    /**
     * Retrieves the spacing between the items.
     * 
     * @return spacing between the items.
     */
    public int getSpacing() {
        return spacing;
    }
}
