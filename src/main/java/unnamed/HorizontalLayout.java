package unnamed;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Places items in a row, each centred vertically in the container, and hides items whose screen
 * position falls outside it.
 */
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
    private void updateVisibility(Rectangle area, Control comp) {
        // Only the item's screen position is tested, so an item starting inside but reaching past
        // the edge stays opaque.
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
    public void arrangeItems(Rectangle containerRect, Control anchorComponent) {
        // The anchor keeps its x; later items follow to the right and earlier ones to the left.
        // With anchor x 0, widths 100 and spacing 20, the next items get 120 and 240 and the
        // previous one -120. A non-null anchor must be in the list, as listIterator rejects index
        // -1. With no anchor, the first item goes to x 0.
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
            Control item = (Control) it.next();
            item.setLocalY((containerRect.height - item.getHeight()) / 2);
            if (item != anchorComponent) {
                item.setLocalX(xco);
            }

            xco += item.getWidth() + spacing;
            updateVisibility(containerRect, item);
        }
        
        // put backward items
        xco = anchorX;
        // it1 starts at the anchor, so previous() first yields the item before it and the anchor
        // is not moved twice.
        while (it1.hasPrevious()) {
            Control item = (Control) it1.previous();
            xco -= item.getWidth() + spacing;
            item.setLocalX(xco);
            item.setLocalY((containerRect.height - item.getHeight()) / 2);
            updateVisibility(containerRect, item);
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
        // When brother is not in the list, indexOf gives -1 and comp goes to the front.
        int index = items.indexOf(brother);
        items.add(index+1, comp);
    }
    
    /**
     * @see unnamed.Layout#addItem(Control)
     */
    public void addItem(Control comp) {
        // Items whose id starts with nglogo are hidden and never join the list, so layouts and
        // transitions skip them.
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
        // Returns the live list, not a copy. Transitions read their indices from it.
        return items;
    }
    
    /**
     * @see unnamed.Layout#updateLayout(Rectangle, Control)
     */
    public void updateLayout(Rectangle containerRect, Control anchorComp) {
        // anchorComp must be non-null when items exist. The row is laid out from the anchor at x
        // 0, then shifted so the span of opaque items is centred in the container.
        if (items.size() > 0) {
            anchorComp.setLocalX(0);
            arrangeItems(containerRect, anchorComp);
            
            int centerOfItems = 0;
            int centerOfContainer = 0;
            boolean first = true;
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                SceneNode comp = (Control) it.next();
                if (comp.getOpacity() > 0) {
                    if (first) {
                        first = false;
                        // centerOfItems collects the leftmost x and centerOfContainer the
                        // rightmost edge of the opaque items.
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
            // Example: opaque items span x 100 to 500 in a container at x 0 with width 1000. Then
            // borders = 0 + (1000 - 400) / 2 = 300 and the shift is 300 - 100 = 200. With no
            // opaque item both stay 0 and the row moves by x + width / 2.
            int borders = containerRect.x + (containerRect.width - (centerOfContainer - centerOfItems)) / 2;
            centerOfItems = borders - centerOfItems;
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                Control comp = (Control) it.next();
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
